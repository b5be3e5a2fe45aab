// Stand-in for the host game: PlayerEntity, a player with a creative mode (no input, no inventory).
package net.minecraft;

public class class_1657 extends class_1309 {
	private boolean creative;

	public class_1657(class_1937 world) {
		this(class_1299.PLAYER, world);
	}

	public class_1657(class_1299<? extends class_1657> type, class_1937 world) {
		super(type, world);
	}

	/** The host's default attributes for players. */
	public static class_5132.class_5133 createPlayerAttributes() {
		return class_1309.method_26827()
				.method_26868(class_5134.field_23721, 1.0)
				.method_26868(class_5134.field_23719, 0.1);
	}

	/** isCreative */
	public boolean method_7337() {
		return this.creative;
	}

	public void setCreative(boolean creative) {
		this.creative = creative;
	}

	/** Creative players are invulnerable unless the damage bypasses invulnerability. */
	@Override
	public boolean method_5679(class_1282 source) {
		return super.method_5679(source)
				|| this.creative && !source.method_48789(class_8103.field_42242);
	}

	@Override
	public boolean method_33190() {
		return !this.creative && super.method_33190();
	}
}
