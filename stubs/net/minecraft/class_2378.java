// Stand-in for the host game: Registry, entries kept by id both ways.
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> {
	private final class_5321<? extends class_2378<T>> key;
	private final Map<class_2960, class_6880.class_6883<T>> byId = new LinkedHashMap<>();
	private final Map<T, class_2960> toId = new IdentityHashMap<>();

	public class_2378(class_5321<? extends class_2378<T>> key) {
		this.key = key;
	}

	/** register: adds the value under the id; an id or value already there is refused, as in the host. */
	public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
		if (registry.byId.containsKey(id)) {
			throw new IllegalStateException("Adding duplicate key '" + id + "' to registry " + registry.key.getValue());
		}
		if (registry.toId.containsKey(value)) {
			throw new IllegalStateException("Adding duplicate value '" + value + "' to registry " + registry.key.getValue());
		}
		registry.byId.put(id, new class_6880.class_6883<>(class_5321.of(registry.key, id), value));
		registry.toId.put(value, id);
		return value;
	}

	public class_5321<? extends class_2378<T>> getKey() {
		return this.key;
	}

	/** getId: the id of a registered value, or null. */
	public class_2960 method_10221(T value) {
		return this.toId.get(value);
	}

	/** entryOf: the registered entry of the key; a missing key is an error. */
	public class_6880.class_6883<T> method_40290(class_5321<T> key) {
		class_6880.class_6883<T> entry = this.byId.get(key.getValue());
		if (entry == null || !entry.matchesKey(key)) {
			throw new IllegalStateException("Missing registry key: " + key.getValue());
		}
		return entry;
	}
}
