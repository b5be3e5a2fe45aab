// Stand-in for the host game: DamageTypeTags, the host's fixed damage-type tags.
package net.minecraft;

/**
 * Entries are fixed here; the host loads these tags from data.
 */
public final class class_8103 {
	public static final class_6862<class_8110> field_42241 = class_6862.builtIn(class_7924.field_42534, "bypasses_armor",
			"out_of_world", "generic_kill", "fall", "on_fire", "starve", "drown");
	public static final class_6862<class_8110> field_42242 = class_6862.builtIn(class_7924.field_42534, "bypasses_invulnerability",
			"out_of_world", "generic_kill");
	public static final class_6862<class_8110> field_42249 = class_6862.builtIn(class_7924.field_42534, "is_explosion",
			"explosion", "player_explosion");

	private class_8103() {
	}
}
