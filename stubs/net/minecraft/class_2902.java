// Stand-in for the host game: Heightmap, the height columns a spawn position is taken from.
package net.minecraft;

public final class class_2902 {
	private class_2902() {
	}

	/** Heightmap.Type */
	public enum class_2903 {
		/** MOTION_BLOCKING_NO_LEAVES */
		field_13203
	}
}
