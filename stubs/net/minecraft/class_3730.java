// Stand-in for the host game: SpawnReason, why a mob is being spawned.
package net.minecraft;

public enum class_3730 {
	/** NATURAL */
	field_16459,
	/** CHUNK_GENERATION */
	field_16472,
	/** SPAWN_EGG */
	field_16465
}
