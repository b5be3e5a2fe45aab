// Stand-in for the host game: SoundCategory, the volume group a sound plays in.
package net.minecraft;

public enum class_3419 {
	/** HOSTILE */
	field_15251,
	NEUTRAL
}
