// Stand-in for the host game: LocalDifficulty, the difficulty at the place a mob spawns.
package net.minecraft;

public class class_1266 {
	private final float localDifficulty;

	public class_1266(float localDifficulty) {
		this.localDifficulty = localDifficulty;
	}

	public float getLocalDifficulty() {
		return this.localDifficulty;
	}
}
