// Stand-in for the host game: render layers (one shared instance per kind and texture, as the host caches them).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1921 {

	private static final Map<String, class_1921> CACHE = new HashMap<>();
	private static final class_1921 LIGHTNING = new class_1921();

	private class_1921() {
	}

	private static class_1921 of(String name, class_2960 texture) {
		return CACHE.computeIfAbsent(name + "[" + texture + "]", key -> new class_1921());
	}

	public static class_1921 method_23580(class_2960 texture) {
		return of("entity_translucent", texture);
	}

	public static class_1921 method_42600(class_2960 texture) {
		return of("entity_translucent_emissive", texture);
	}

	public static class_1921 method_23593() {
		return LIGHTNING;
	}
}
