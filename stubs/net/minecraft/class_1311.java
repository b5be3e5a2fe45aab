// Stand-in for the host game: SpawnGroup, the category of a mob for spawning and despawning.
package net.minecraft;

public enum class_1311 {
	/** MONSTER */
	field_6302(128),
	/** MISC */
	field_17715(128);

	private final int immediateDespawnRange;

	class_1311(int immediateDespawnRange) {
		this.immediateDespawnRange = immediateDespawnRange;
	}

	/** Beyond this distance from every player a mob that may despawn is removed at once. */
	public int getImmediateDespawnRange() {
		return this.immediateDespawnRange;
	}
}
