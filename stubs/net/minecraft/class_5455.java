// Stand-in for the host game: DynamicRegistryManager, the registries a world looks up by key.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_5455 {
	private final Map<class_5321<?>, class_2378<?>> registries = new HashMap<>();

	/** Serves a damage-type registry holding the host's damage types, and the static registries. */
	public class_5455() {
		class_2378<class_8110> damageTypes = new class_2378<>(class_7924.field_42534);
		class_8111.bootstrap(damageTypes);
		this.registries.put(class_7924.field_42534, damageTypes);
		this.registries.put(class_7924.field_41266, class_7923.field_41177);
		this.registries.put(class_7924.ITEM, class_7923.field_41178);
		this.registries.put(class_7924.SOUND_EVENT, class_7923.field_41172);
	}

	/** get: the registry of the key; a missing registry is an error. */
	@SuppressWarnings("unchecked")
	public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
		class_2378<?> registry = this.registries.get(key);
		if (registry == null) {
			throw new IllegalStateException("Missing registry: " + key.getValue());
		}
		return (class_2378<E>) registry;
	}
}
