// Stand-in for the host game: BlockState, one state of a block (the stand-in blocks have a single state each).
package net.minecraft;

public class class_2680 {
	private final class_2248 block;

	class_2680(class_2248 block) {
		this.block = block;
	}

	public class_2248 getBlock() {
		return this.block;
	}

	/** isAir */
	public boolean method_26215() {
		return this.block == class_2246.field_10124;
	}

	/** isOf */
	public boolean method_27852(class_2248 block) {
		return this.block == block;
	}

	/** isSolid: whether the state is a solid full cube: entities stand on it, collide with it and rays stop at it. */
	public boolean method_51367() {
		return this.block.isSolid();
	}
}
