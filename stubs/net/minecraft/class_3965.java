// Stand-in for the host game: BlockHitResult, a hit on a block face (or a miss).
package net.minecraft;

public class class_3965 extends class_239 {
	private final class_2350 side;
	private final class_2338 blockPos;
	private final boolean missed;

	/** A block hit; {@code insideBlock} says the ray started inside the block (nothing here reads it). */
	public class_3965(class_243 pos, class_2350 side, class_2338 blockPos, boolean insideBlock) {
		this(false, pos, side, blockPos);
	}

	private class_3965(boolean missed, class_243 pos, class_2350 side, class_2338 blockPos) {
		super(pos);
		this.missed = missed;
		this.side = side;
		this.blockPos = blockPos;
	}

	public static class_3965 createMissed(class_243 pos, class_2350 side, class_2338 blockPos) {
		return new class_3965(true, pos, side, blockPos);
	}

	/** getBlockPos */
	public class_2338 method_17777() {
		return this.blockPos;
	}

	/** getSide: the face of the block that was entered. */
	public class_2350 method_17780() {
		return this.side;
	}

	@Override
	public class_240 method_17783() {
		return this.missed ? class_240.field_1333 : class_240.field_1332;
	}
}
