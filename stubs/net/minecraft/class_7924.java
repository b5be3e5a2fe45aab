// Stand-in for the host game: RegistryKeys, the keys of the host's registries.
package net.minecraft;

/**
 * Only five registry keys; the host's RegistryKeys names many more.
 */
public final class class_7924 {
	public static final class_5321<class_2378<class_1299<?>>> field_41266 = of("entity_type");
	public static final class_5321<class_2378<class_1959>> field_41236 = of("worldgen/biome");
	public static final class_5321<class_2378<class_8110>> field_42534 = of("damage_type");
	public static final class_5321<class_2378<class_1792>> ITEM = of("item");
	public static final class_5321<class_2378<class_3414>> SOUND_EVENT = of("sound_event");

	private class_7924() {
	}

	private static <T> class_5321<class_2378<T>> of(String id) {
		return class_5321.ofRegistry(class_2960.method_60655("minecraft", id));
	}
}
