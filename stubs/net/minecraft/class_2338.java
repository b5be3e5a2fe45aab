// Stand-in for the host game: BlockPos, the integer position of a block.
package net.minecraft;

public class class_2338 extends class_2382 {
	public class_2338(int x, int y, int z) {
		super(x, y, z);
	}

	/** ofFloored: the block holding the point. */
	public static class_2338 method_49637(double x, double y, double z) {
		return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	public static class_2338 method_49638(class_2374 pos) {
		return method_49637(pos.getX(), pos.getY(), pos.getZ());
	}

	/** add */
	public class_2338 method_34592(int x, int y, int z) {
		return x == 0 && y == 0 && z == 0 ? this : new class_2338(method_10263() + x, method_10264() + y, method_10260() + z);
	}

	/** up */
	public class_2338 method_10084() {
		return method_34592(0, 1, 0);
	}

	/** down */
	public class_2338 method_10074() {
		return method_34592(0, -1, 0);
	}

	/** offset: the neighbour on the given side. */
	public class_2338 method_10093(class_2350 direction) {
		return method_34592(direction.getOffsetX(), direction.getOffsetY(), direction.getOffsetZ());
	}
}
