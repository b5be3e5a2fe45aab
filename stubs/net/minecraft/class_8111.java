// Stand-in for the host game: DamageTypes, the keys of the host's damage types.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Ten of the host's damage types, each with only a message id; the host's types also carry scaling
 * and exhaustion values.
 */
public final class class_8111 {
	private static final Map<class_5321<class_8110>, String> MESSAGE_IDS = new LinkedHashMap<>();

	public static final class_5321<class_8110> field_42335 = of("in_fire", "inFire");
	public static final class_5321<class_8110> field_42323 = of("mob_projectile", "mob");
	public static final class_5321<class_8110> ON_FIRE = of("on_fire", "onFire");
	public static final class_5321<class_8110> OUT_OF_WORLD = of("out_of_world", "outOfWorld");
	public static final class_5321<class_8110> GENERIC = of("generic", "generic");
	public static final class_5321<class_8110> FALL = of("fall", "fall");
	public static final class_5321<class_8110> EXPLOSION = of("explosion", "explosion");
	public static final class_5321<class_8110> PLAYER_EXPLOSION = of("player_explosion", "explosion.player");
	public static final class_5321<class_8110> MOB_ATTACK = of("mob_attack", "mob");
	public static final class_5321<class_8110> PLAYER_ATTACK = of("player_attack", "player");

	private class_8111() {
	}

	private static class_5321<class_8110> of(String path, String msgId) {
		class_5321<class_8110> key = class_5321.of(class_7924.field_42534, class_2960.method_60655("minecraft", path));
		MESSAGE_IDS.put(key, msgId);
		return key;
	}

	/** Registers every damage type above in the given damage-type registry. */
	static void bootstrap(class_2378<class_8110> registry) {
		MESSAGE_IDS.forEach((key, msgId) -> class_2378.method_10230(registry, key.getValue(), new class_8110(msgId)));
	}
}
