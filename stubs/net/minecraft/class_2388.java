// Stand-in for the host game: BlockStateParticleEffect, a particle showing a block state.
package net.minecraft;

public class class_2388 implements class_2394 {
	private final class_2394 type;
	private final class_2680 blockState;

	public class_2388(class_2394 type, class_2680 blockState) {
		this.type = type;
		this.blockState = blockState;
	}
}
