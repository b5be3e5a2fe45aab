// Stand-in for the host game: Blocks, the few blocks the stand-in worlds use.
package net.minecraft;

public final class class_2246 {
	public static final class_2248 AIR = new class_2248(false);
	public static final class_2248 STONE = new class_2248(true);
	public static final class_2248 SAND = new class_2248(true);
	public static final class_2248 RED_SAND = new class_2248(true);
	public static final class_2248 FIRE = new class_4770() {
	};

	private class_2246() {
	}
}
