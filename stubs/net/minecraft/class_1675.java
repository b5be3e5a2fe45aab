// Stand-in for the host game: ProjectileUtil, where a moving entity's next step hits something.
package net.minecraft;

import java.util.function.Predicate;

public final class class_1675 {
	/** Entity boxes are grown by this much for projectile hits, like the host. */
	private static final double MARGIN = 0.3;

	private class_1675() {
	}

	/**
	 * getCollision: the entity's move for this tick (its velocity) against solid blocks and against
	 * entities that pass the predicate; the nearest hit wins, a miss ends at the full move.
	 */
	public static class_239 method_49997(class_1297 entity, Predicate<class_1297> predicate) {
		class_1937 world = entity.method_37908();
		class_243 start = entity.method_19538();
		class_243 end = start.method_1019(entity.method_18798());
		class_239 blockHit = world.method_17742(new class_3959(start, end, class_3959.class_3960.field_17558,
				class_3959.class_242.field_1348, entity));
		if (blockHit.method_17783() != class_239.class_240.field_1333) {
			end = blockHit.method_17784();
		}
		class_3966 entityHit = getEntityCollision(world, entity, start, end, predicate);
		return entityHit != null ? entityHit : blockHit;
	}

	/** The entity whose grown box the segment enters first (or already starts in). */
	public static class_3966 getEntityCollision(class_1937 world, class_1297 entity, class_243 start, class_243 end,
			Predicate<class_1297> predicate) {
		class_238 own = entity.method_5829();
		class_238 swept = new class_238(
				Math.min(own.minX, own.minX + end.field_1352 - start.field_1352),
				Math.min(own.minY, own.minY + end.field_1351 - start.field_1351),
				Math.min(own.minZ, own.minZ + end.field_1350 - start.field_1350),
				Math.max(own.maxX, own.maxX + end.field_1352 - start.field_1352),
				Math.max(own.maxY, own.maxY + end.field_1351 - start.field_1351),
				Math.max(own.maxZ, own.maxZ + end.field_1350 - start.field_1350)).method_1014(1.0);
		class_1297 nearest = null;
		double nearestT = Double.MAX_VALUE;
		for (class_1297 other : world.method_8390(class_1297.class, swept, e -> e != entity && predicate.test(e))) {
			double t = entry(other.method_5829().method_1014(MARGIN), start, end);
			if (t >= 0.0 && t < nearestT) {
				nearest = other;
				nearestT = t;
			}
		}
		if (nearest == null) {
			return null;
		}
		return new class_3966(nearest, start.method_1019(end.method_1020(start).method_1021(nearestT)));
	}

	/** Fraction 0..1 along start-end where it enters the box (0 when it starts inside), or -1. */
	private static double entry(class_238 box, class_243 start, class_243 end) {
		double[] from = {start.field_1352, start.field_1351, start.field_1350};
		double[] delta = {end.field_1352 - start.field_1352, end.field_1351 - start.field_1351, end.field_1350 - start.field_1350};
		double[] min = {box.minX, box.minY, box.minZ};
		double[] max = {box.maxX, box.maxY, box.maxZ};
		double enter = 0.0;
		double exit = 1.0;
		for (int a = 0; a < 3; a++) {
			if (Math.abs(delta[a]) < 1.0E-12) {
				if (from[a] < min[a] || from[a] > max[a]) {
					return -1.0;
				}
				continue;
			}
			double t1 = (min[a] - from[a]) / delta[a];
			double t2 = (max[a] - from[a]) / delta[a];
			enter = Math.max(enter, Math.min(t1, t2));
			exit = Math.min(exit, Math.max(t1, t2));
			if (enter > exit) {
				return -1.0;
			}
		}
		return enter;
	}
}
