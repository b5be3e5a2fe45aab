// Stand-in for the host game: BlockView, read access to the blocks of a world (block states and a raycast).
package net.minecraft;

public interface class_1922 {
	/** getBlockState: the state at the position (air where nothing was placed). */
	class_2680 method_8320(class_2338 pos);

	/**
	 * raycast: walks the segment from the context's start to its end voxel by voxel and stops at the
	 * first solid block. A hit carries the entry point, the block and the face entered; a start inside
	 * a solid block hits at the start. Otherwise a miss at the end.
	 */
	default class_3965 method_17742(class_3959 context) {
		class_243 start = context.getStart();
		class_243 end = context.getEnd();
		double dx = end.field_1352 - start.field_1352;
		double dy = end.field_1351 - start.field_1351;
		double dz = end.field_1350 - start.field_1350;
		class_2350 back = facing(-dx, -dy, -dz);
		class_2338 endPos = class_2338.method_49637(end.field_1352, end.field_1351, end.field_1350);
		if (dx == 0 && dy == 0 && dz == 0) {
			return class_3965.createMissed(end, back, endPos);
		}
		int stepX = dx > 0 ? 1 : dx < 0 ? -1 : 0;
		int stepY = dy > 0 ? 1 : dy < 0 ? -1 : 0;
		int stepZ = dz > 0 ? 1 : dz < 0 ? -1 : 0;
		// The first voxel is the one the ray runs into: a start lying on a face belongs to the
		// block on the side the ray is heading.
		int x = startCell(start.field_1352, stepX);
		int y = startCell(start.field_1351, stepY);
		int z = startCell(start.field_1350, stepZ);

		class_2338 first = new class_2338(x, y, z);
		if (method_8320(first).method_51367()) {
			return new class_3965(start, back, first, true);
		}

		double deltaX = stepX == 0 ? Double.POSITIVE_INFINITY : 1.0 / Math.abs(dx);
		double deltaY = stepY == 0 ? Double.POSITIVE_INFINITY : 1.0 / Math.abs(dy);
		double deltaZ = stepZ == 0 ? Double.POSITIVE_INFINITY : 1.0 / Math.abs(dz);
		double maxX = firstBoundary(start.field_1352, x, stepX, dx);
		double maxY = firstBoundary(start.field_1351, y, stepY, dy);
		double maxZ = firstBoundary(start.field_1350, z, stepZ, dz);

		// A face reached exactly at the end of the segment is not a hit.
		while (true) {
			double t;
			class_2350 side;
			double hx;
			double hy;
			double hz;
			if (maxX <= maxY && maxX <= maxZ) {
				t = maxX;
				if (t >= 1.0) break;
				x += stepX;
				maxX += deltaX;
				side = stepX > 0 ? class_2350.WEST : class_2350.EAST;
				hx = stepX > 0 ? x : x + 1;
				hy = start.field_1351 + dy * t;
				hz = start.field_1350 + dz * t;
			} else if (maxY <= maxZ) {
				t = maxY;
				if (t >= 1.0) break;
				y += stepY;
				maxY += deltaY;
				side = stepY > 0 ? class_2350.DOWN : class_2350.UP;
				hx = start.field_1352 + dx * t;
				hy = stepY > 0 ? y : y + 1;
				hz = start.field_1350 + dz * t;
			} else {
				t = maxZ;
				if (t >= 1.0) break;
				z += stepZ;
				maxZ += deltaZ;
				side = stepZ > 0 ? class_2350.NORTH : class_2350.SOUTH;
				hx = start.field_1352 + dx * t;
				hy = start.field_1351 + dy * t;
				hz = stepZ > 0 ? z : z + 1;
			}
			class_2338 pos = new class_2338(x, y, z);
			if (method_8320(pos).method_51367()) {
				return new class_3965(new class_243(hx, hy, hz), side, pos, false);
			}
		}
		return class_3965.createMissed(end, back, endPos);
	}

	private static int startCell(double origin, int step) {
		int cell = (int) Math.floor(origin);
		return step < 0 && cell == origin ? cell - 1 : cell;
	}

	/** Fraction of the segment at which the ray first crosses a voxel boundary on one axis. */
	private static double firstBoundary(double origin, int cell, int step, double delta) {
		if (step > 0) return (cell + 1 - origin) / delta;
		if (step < 0) return (origin - cell) / -delta;
		return Double.POSITIVE_INFINITY;
	}

	/** The direction closest to the given vector (the host's Direction.getFacing). */
	private static class_2350 facing(double x, double y, double z) {
		class_2350 best = class_2350.NORTH;
		double bestDot = Double.NEGATIVE_INFINITY;
		for (class_2350 direction : class_2350.values()) {
			double dot = x * direction.getOffsetX() + y * direction.getOffsetY() + z * direction.getOffsetZ();
			if (dot > bestDot) {
				bestDot = dot;
				best = direction;
			}
		}
		return best;
	}
}
