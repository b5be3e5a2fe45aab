// Stand-in for the host game: ParticleTypes, the particle kinds the mod shows.
package net.minecraft;

public final class class_2398 {
	/** BLOCK: the kind taken by block-state particles (class_2388). */
	public static final class_2394 field_11217 = new Simple();
	/** EXPLOSION: a burst at an impact. */
	public static final class_2394 field_11236 = new Simple();
	/** LARGE_SMOKE */
	public static final class_2394 field_11237 = new Simple();
	/** FLAME */
	public static final class_2394 field_11240 = new Simple();
	/** FLASH */
	public static final class_2394 field_17909 = new Simple();
	/** ELECTRIC_SPARK */
	public static final class_2394 field_29644 = new Simple();

	private class_2398() {
	}

	private static final class Simple implements class_2394 {
	}
}
