// Stand-in for the host game: SpawnGroup, the category of a mob for spawning and despawning.
package net.minecraft;

public enum class_1311 {
	/** MONSTER */
	field_6302(128, 32),
	MISC(128, 32);

	private final int immediateDespawnRange;
	private final int despawnStartRange;

	class_1311(int immediateDespawnRange, int despawnStartRange) {
		this.immediateDespawnRange = immediateDespawnRange;
		this.despawnStartRange = despawnStartRange;
	}

	/** Beyond this distance from every player a mob that may despawn is removed at once. */
	public int getImmediateDespawnRange() {
		return this.immediateDespawnRange;
	}

	/** Beyond this distance from every player a mob may despawn at random. */
	public int getDespawnStartRange() {
		return this.despawnStartRange;
	}
}
