// Stand-in for the host game: GameRules, the world's rule switches.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1928 {
	/** DO_MOB_GRIEFING: mobs and their shots may break and burn blocks (on by default). */
	public static final class_4313 field_19388 = new class_4313(true);

	private final Map<class_4313, Boolean> values = new HashMap<>();

	/** getBoolean: the rule's value, its default until set. */
	public boolean method_8355(class_4313 key) {
		return this.values.getOrDefault(key, key.defaultValue);
	}

	/** Sets a rule, as the game-rule command would. */
	public void set(class_4313 key, boolean value) {
		this.values.put(key, value);
	}

	/** GameRules.Key: a rule and its default. */
	public static final class class_4313 {
		private final boolean defaultValue;

		private class_4313(boolean defaultValue) {
			this.defaultValue = defaultValue;
		}
	}
}
