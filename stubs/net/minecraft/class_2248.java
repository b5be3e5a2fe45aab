// Stand-in for the host game: Block, a kind of block with its default state.
package net.minecraft;

public class class_2248 {
	private final String id;
	private final boolean solid;
	private final float blastResistance;
	private final class_2680 defaultState;

	/** A block named {@code id}; solid blocks stop movement, rays and explosions (by their resistance). */
	protected class_2248(String id, boolean solid, float blastResistance) {
		this.id = id;
		this.solid = solid;
		this.blastResistance = blastResistance;
		this.defaultState = new class_2680(this);
	}

	public class_2680 getDefaultState() {
		return this.defaultState;
	}

	public float getBlastResistance() {
		return this.blastResistance;
	}

	boolean isSolid() {
		return this.solid;
	}

	@Override
	public String toString() {
		return "Block{minecraft:" + this.id + "}";
	}
}
