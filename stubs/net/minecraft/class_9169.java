// Stand-in for the host game: SpawnLocationTypes, the kinds of spawn places.
package net.minecraft;

public final class class_9169 {
	/** ON_GROUND */
	public static final class_9168 field_48745 = new class_9168() {
	};

	private class_9169() {
	}
}
