// Stand-in for the host game: Blocks, the few blocks the stand-in worlds use.
package net.minecraft;

public final class class_2246 {
	public static final class_2248 AIR = new class_2248("air", false, 0.0F);
	public static final class_2248 STONE = new class_2248("stone", true, 6.0F);
	public static final class_2248 SAND = new class_2248("sand", true, 0.5F);
	public static final class_2248 RED_SAND = new class_2248("red_sand", true, 0.5F);
	public static final class_2248 FIRE = new class_4770("fire") {
	};

	private class_2246() {
	}
}
