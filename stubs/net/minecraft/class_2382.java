// Stand-in for the host game: Vec3i, an immutable vector of three ints.
package net.minecraft;

public class class_2382 {
	private final int x;
	private final int y;
	private final int z;

	public class_2382(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/** getX */
	public int method_10263() {
		return this.x;
	}

	/** getY */
	public int method_10264() {
		return this.y;
	}

	/** getZ */
	public int method_10260() {
		return this.z;
	}

	/** getSquaredDistance between the two integer points. */
	public double method_10262(class_2382 vec) {
		double dx = (double) this.x - vec.x;
		double dy = (double) this.y - vec.y;
		double dz = (double) this.z - vec.z;
		return dx * dx + dy * dy + dz * dz;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof class_2382 v && v.x == this.x && v.y == this.y && v.z == this.z;
	}

	@Override
	public int hashCode() {
		return (this.y + this.z * 31) * 31 + this.x;
	}
}
