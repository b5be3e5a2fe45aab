// Stand-in for the host game: RegistryKey, the id of an entry together with the id of its registry.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class class_5321<T> {
	private static final class_2960 ROOT = class_2960.method_60655("minecraft", "root");
	// Keys are interned as in the host, so equal keys are also the same object.
	private static final Map<String, class_5321<?>> INSTANCES = new ConcurrentHashMap<>();

	private final class_2960 registry;
	private final class_2960 value;

	private class_5321(class_2960 registry, class_2960 value) {
		this.registry = registry;
		this.value = value;
	}

	@SuppressWarnings("unchecked")
	private static <T> class_5321<T> intern(class_2960 registry, class_2960 value) {
		return (class_5321<T>) INSTANCES.computeIfAbsent(registry + " / " + value, k -> new class_5321<>(registry, value));
	}

	/** The key of a registry itself. */
	public static <T> class_5321<class_2378<T>> ofRegistry(class_2960 registry) {
		return intern(ROOT, registry);
	}

	/** The key of an entry in the registry named by registryKey. */
	public static <T> class_5321<T> of(class_5321<? extends class_2378<T>> registryKey, class_2960 value) {
		return intern(registryKey.value, value);
	}

	public class_2960 getValue() {
		return this.value;
	}

	public class_2960 getRegistry() {
		return this.registry;
	}
}
