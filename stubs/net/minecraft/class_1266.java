// Stand-in for the host game: LocalDifficulty, the difficulty at the place a mob spawns.
package net.minecraft;

/** The mod reads nothing from it; the host's value is taken and not kept. */
public class class_1266 {
	public class_1266(float localDifficulty) {
	}
}
