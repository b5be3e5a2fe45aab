// Stand-in for the host game: Block, a kind of block with its default state.
package net.minecraft;

public class class_2248 {
	private final boolean solid;
	private final class_2680 defaultState;

	/** Solid blocks stop movement and rays. */
	protected class_2248(boolean solid) {
		this.solid = solid;
		this.defaultState = new class_2680(this);
	}

	/** getDefaultState */
	public class_2680 method_9564() {
		return this.defaultState;
	}

	boolean isSolid() {
		return this.solid;
	}
}
