// Stand-in for the host game: TagKey, a named set of registry entries.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/**
 * A tag's entries come from the classpath files {@code data/<ns>/tags/<registry path>/<tag path>.json}
 * ({"values": ["ns:path", ...]}, the flat lists the mod ships), all files of the same name merged;
 * fixed tags built in code by the host (see class_8103) take precedence. The entries are cached.
 */
public record class_6862<T>(class_5321<? extends class_2378<T>> registry, class_2960 id) {
	private static final Map<class_6862<?>, Set<class_2960>> BUILT_IN = new ConcurrentHashMap<>();
	private static final Map<class_6862<?>, Set<class_2960>> CACHE = new ConcurrentHashMap<>();

	public static <T> class_6862<T> method_40092(class_5321<? extends class_2378<T>> registry, class_2960 id) {
		return new class_6862<>(registry, id);
	}

	/** A tag whose entries the host fixes in code (no data file). */
	static <T> class_6862<T> builtIn(class_5321<? extends class_2378<T>> registry, String path, String... entries) {
		class_6862<T> tag = new class_6862<>(registry, class_2960.method_60655("minecraft", path));
		Set<class_2960> ids = new HashSet<>();
		for (String entry : entries) {
			ids.add(class_2960.method_60655("minecraft", entry));
		}
		BUILT_IN.put(tag, Set.copyOf(ids));
		return tag;
	}

	/** Whether the entry with this id is in the tag. */
	public boolean contains(class_2960 entryId) {
		return entries().contains(entryId);
	}

	private Set<class_2960> entries() {
		Set<class_2960> cached = CACHE.get(this);
		if (cached == null) {
			Set<class_2960> builtIn = BUILT_IN.get(this);
			cached = builtIn != null ? builtIn : Set.copyOf(readValues());
			CACHE.put(this, cached);
		}
		return cached;
	}

	private List<class_2960> readValues() {
		String file = "data/" + this.id.getNamespace() + "/tags/" + this.registry.getValue().method_12832() + "/" + this.id.method_12832() + ".json";
		List<class_2960> values = new ArrayList<>();
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		if (loader == null) {
			loader = class_6862.class.getClassLoader();
		}
		try {
			Enumeration<URL> urls = loader.getResources(file);
			while (urls.hasMoreElements()) {
				try (InputStream in = urls.nextElement().openStream()) {
					values.addAll(parseValues(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException("Couldn't read tag file " + file, e);
		}
		return values;
	}

	/** The ids in the "values" array. */
	private static List<class_2960> parseValues(String json) {
		List<class_2960> values = new ArrayList<>();
		JsonElement root = JsonParser.parseString(json);
		if (root.isJsonObject() && root.getAsJsonObject().get("values") instanceof JsonArray entries) {
			for (JsonElement entry : entries) {
				values.add(parse(entry.getAsString()));
			}
		}
		return values;
	}

	private static class_2960 parse(String id) {
		int colon = id.indexOf(':');
		return colon < 0 ? class_2960.method_60655("minecraft", id) : class_2960.method_60655(id.substring(0, colon), id.substring(colon + 1));
	}
}
