// Stand-in for the host game: DefaultAttributeRegistry, the default attributes of every living entity type.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_5135 {
	private static final Map<class_1299<?>, class_5132> DEFAULTS = new HashMap<>();

	static {
		// The host's own living types; the player is the only one the stand-in has.
		DEFAULTS.put(class_1299.PLAYER, class_1657.createPlayerAttributes().build());
	}

	private class_5135() {
	}

	public static void put(class_1299<?> type, class_5132 container) {
		DEFAULTS.put(type, container);
	}

	/** The registered container, or null when the type has none. */
	public static class_5132 get(class_1299<?> type) {
		return DEFAULTS.get(type);
	}
}
