// Stand-in for the host game: Vec3d, an immutable vector of three doubles.
package net.minecraft;

public class class_243 implements class_2374 {
	public static final class_243 field_1353 = new class_243(0.0, 0.0, 0.0);

	public final double field_1352;
	public final double field_1351;
	public final double field_1350;

	public class_243(double x, double y, double z) {
		this.field_1352 = x;
		this.field_1351 = y;
		this.field_1350 = z;
	}

	/** ofBottomCenter: the middle of the block's bottom face. */
	public static class_243 method_24955(class_2382 vec) {
		return new class_243(vec.method_10263() + 0.5, vec.method_10264(), vec.method_10260() + 0.5);
	}

	/** fromPolar: the unit look vector for a pitch and yaw in degrees. */
	public static class_243 method_1030(float pitch, float yaw) {
		// Sine and cosine here come from class_3532, which in this stub calls Math.sin and
		// Math.cos exactly, unlike the host's MathHelper, which reads a lookup table, so look
		// vectors from here and from method_1024 can differ slightly from the host's.
		float f = class_3532.method_15362(-yaw * ((float) Math.PI / 180F) - (float) Math.PI);
		float g = class_3532.method_15374(-yaw * ((float) Math.PI / 180F) - (float) Math.PI);
		float h = -class_3532.method_15362(-pitch * ((float) Math.PI / 180F));
		float i = class_3532.method_15374(-pitch * ((float) Math.PI / 180F));
		return new class_243(g * h, i, f * h);
	}

	public class_243 method_1019(class_243 vec) {
		return this.method_1031(vec.field_1352, vec.field_1351, vec.field_1350);
	}

	public class_243 method_1031(double x, double y, double z) {
		return new class_243(this.field_1352 + x, this.field_1351 + y, this.field_1350 + z);
	}

	public class_243 method_1020(class_243 vec) {
		return this.method_1023(vec.field_1352, vec.field_1351, vec.field_1350);
	}

	public class_243 method_1023(double x, double y, double z) {
		return this.method_1031(-x, -y, -z);
	}

	public class_243 method_1021(double value) {
		return this.method_18805(value, value, value);
	}

	public class_243 method_18805(double x, double y, double z) {
		return new class_243(this.field_1352 * x, this.field_1351 * y, this.field_1350 * z);
	}

	public double method_1026(class_243 vec) {
		return this.field_1352 * vec.field_1352 + this.field_1351 * vec.field_1351 + this.field_1350 * vec.field_1350;
	}

	public double method_1027() {
		return this.field_1352 * this.field_1352 + this.field_1351 * this.field_1351 + this.field_1350 * this.field_1350;
	}

	public double method_1033() {
		return Math.sqrt(this.method_1027());
	}

	public double method_37268() {
		return this.field_1352 * this.field_1352 + this.field_1350 * this.field_1350;
	}

	public double method_37267() {
		return Math.sqrt(this.method_37268());
	}

	/** normalize: the unit vector, or zero for a vector shorter than 1.0E-4. */
	public class_243 method_1029() {
		double length = this.method_1033();
		return length < 1.0E-4 ? field_1353 : new class_243(this.field_1352 / length, this.field_1351 / length, this.field_1350 / length);
	}

	public double method_1028(double x, double y, double z) {
		double dx = x - this.field_1352;
		double dy = y - this.field_1351;
		double dz = z - this.field_1350;
		return dx * dx + dy * dy + dz * dz;
	}

	public double method_1025(class_243 vec) {
		return this.method_1028(vec.field_1352, vec.field_1351, vec.field_1350);
	}

	public double method_1022(class_243 vec) {
		return Math.sqrt(this.method_1025(vec));
	}

	/** rotateY: rotates about the vertical axis by an angle in radians. */
	public class_243 method_1024(float angle) {
		float cos = class_3532.method_15362(angle);
		float sin = class_3532.method_15374(angle);
		return new class_243(this.field_1352 * cos + this.field_1350 * sin, this.field_1351, this.field_1350 * cos - this.field_1352 * sin);
	}

	@Override
	public double getX() {
		return this.field_1352;
	}

	@Override
	public double getY() {
		return this.field_1351;
	}

	@Override
	public double getZ() {
		return this.field_1350;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof class_243 v && Double.compare(v.field_1352, this.field_1352) == 0
				&& Double.compare(v.field_1351, this.field_1351) == 0 && Double.compare(v.field_1350, this.field_1350) == 0;
	}

	@Override
	public int hashCode() {
		int h = Double.hashCode(this.field_1352);
		h = 31 * h + Double.hashCode(this.field_1351);
		return 31 * h + Double.hashCode(this.field_1350);
	}
}
