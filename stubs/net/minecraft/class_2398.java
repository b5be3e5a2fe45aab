// Stand-in for the host game: ParticleTypes, the particle kinds the mod shows.
package net.minecraft;

public final class class_2398 {
	/** BLOCK: the kind taken by block-state particles (class_2388). */
	public static final class_2394 field_11217 = new Simple("block");
	/** A burst at an impact. */
	public static final class_2394 field_11236 = new Simple("explosion");
	public static final class_2394 field_11237 = new Simple("large_smoke");
	public static final class_2394 field_11240 = new Simple("flame");
	public static final class_2394 field_17909 = new Simple("flash");
	public static final class_2394 field_29644 = new Simple("electric_spark");

	private class_2398() {
	}

	private record Simple(String name) implements class_2394 {
		@Override
		public String toString() {
			return "minecraft:" + this.name;
		}
	}
}
