// Stand-in for the host game: Box, an axis-aligned bounding box.
package net.minecraft;

public class class_238 {
	public final double minX;
	public final double minY;
	public final double minZ;
	public final double maxX;
	public final double maxY;
	public final double maxZ;

	public class_238(double x1, double y1, double z1, double x2, double y2, double z2) {
		this.minX = Math.min(x1, x2);
		this.minY = Math.min(y1, y2);
		this.minZ = Math.min(z1, z2);
		this.maxX = Math.max(x1, x2);
		this.maxY = Math.max(y1, y2);
		this.maxZ = Math.max(z1, z2);
	}

	public class_238(class_243 pos1, class_243 pos2) {
		this(pos1.field_1352, pos1.field_1351, pos1.field_1350, pos2.field_1352, pos2.field_1351, pos2.field_1350);
	}

	/** expand: grows the box by the given amounts on both sides of each axis. */
	public class_238 method_1009(double x, double y, double z) {
		return new class_238(this.minX - x, this.minY - y, this.minZ - z, this.maxX + x, this.maxY + y, this.maxZ + z);
	}

	public class_238 method_1014(double value) {
		return this.method_1009(value, value, value);
	}

	/** union: the smallest box holding both boxes. */
	public class_238 method_991(class_238 box) {
		return new class_238(Math.min(this.minX, box.minX), Math.min(this.minY, box.minY), Math.min(this.minZ, box.minZ),
				Math.max(this.maxX, box.maxX), Math.max(this.maxY, box.maxY), Math.max(this.maxZ, box.maxZ));
	}

	/** intersects: true when the boxes overlap (touching faces do not count). */
	public boolean method_994(class_238 box) {
		return this.minX < box.maxX && this.maxX > box.minX && this.minY < box.maxY && this.maxY > box.minY
				&& this.minZ < box.maxZ && this.maxZ > box.minZ;
	}

	public class_243 method_1005() {
		return new class_243((this.minX + this.maxX) / 2.0, (this.minY + this.maxY) / 2.0, (this.minZ + this.maxZ) / 2.0);
	}
}
