// Stand-in for the host game: SoundEvent, a sound named by its id.
package net.minecraft;

public record class_3414(class_2960 id) {
	/** of(id) */
	public static class_3414 method_47908(class_2960 id) {
		return new class_3414(id);
	}
}
