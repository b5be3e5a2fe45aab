// Stand-in for the host game: SpawnRestriction, the per-type rules a natural spawn must pass.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1317 {
	private static final Map<class_1299<?>, Entry> RESTRICTIONS = new HashMap<>();

	private class_1317() {
	}

	/** register: one restriction per type; registering a type twice is an error, as in the host. */
	public static <T extends class_1308> void method_20637(class_1299<T> type, class_9168 location,
			class_2902.class_2903 heightmapType, class_4306<T> predicate) {
		if (RESTRICTIONS.putIfAbsent(type, new Entry(location, heightmapType, predicate)) != null) {
			throw new IllegalStateException("Duplicate registration for type " + type);
		}
	}

	/** The host's check of a spawn: the type's predicate, or true for a type without a restriction. */
	@SuppressWarnings("unchecked")
	public static <T extends class_1297> boolean canSpawn(class_1299<T> type, class_5425 world, class_3730 spawnReason,
			class_2338 pos, class_5819 random) {
		Entry entry = RESTRICTIONS.get(type);
		return entry == null || ((class_4306<T>) entry.predicate).test(type, world, spawnReason, pos, random);
	}

	private record Entry(class_9168 location, class_2902.class_2903 heightmapType, class_4306<?> predicate) {
	}

	/** SpawnPredicate */
	@FunctionalInterface
	public interface class_4306<T extends class_1297> {
		boolean test(class_1299<T> type, class_5425 world, class_3730 spawnReason, class_2338 pos, class_5819 random);
	}
}
