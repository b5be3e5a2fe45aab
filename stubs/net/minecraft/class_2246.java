// Stand-in for the host game: Blocks, the few blocks the stand-in worlds use.
package net.minecraft;

public final class class_2246 {
	/** AIR */
	public static final class_2248 field_10124 = new class_2248(false);
	/** STONE */
	public static final class_2248 field_10340 = new class_2248(true);
	/** SAND */
	public static final class_2248 field_10102 = new class_2248(true);
	/** RED_SAND */
	public static final class_2248 field_10534 = new class_2248(true);
	/** FIRE */
	public static final class_2248 field_10036 = new class_4770() {
	};

	private class_2246() {
	}
}
