// Stand-in for the animation library: a baked model (its bones by name), built by code or read from a geo model json.
package mod.azure.azurelib.common.model;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mod.azure.azurelib.common.cache.object.GeoCube;

import net.minecraft.class_2960;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

public final class AzBakedModel {

	private final List<AzBone> topLevelBones;
	private final Map<String, AzBone> bones = new LinkedHashMap<>();

	/** A model over already linked bones (children are reached through the top-level ones). */
	public AzBakedModel(List<AzBone> topLevelBones) {
		this.topLevelBones = List.copyOf(topLevelBones);
		for (AzBone bone : this.topLevelBones) {
			index(bone);
		}
	}

	private void index(AzBone bone) {
		this.bones.put(bone.getName(), bone);
		for (AzBone child : bone.getChildBones()) {
			index(child);
		}
	}

	public List<AzBone> getTopLevelBones() {
		return this.topLevelBones;
	}

	@Nullable
	public AzBone getBoneOrNull(String name) {
		return this.bones.get(name);
	}

	/** Every bone, parents before their children. */
	public List<AzBone> getBones() {
		return Collections.unmodifiableList(new ArrayList<>(this.bones.values()));
	}

	/**
	 * Reads the geo model at {@code assets/<namespace>/<path>} on the class path. A missing or empty
	 * file, or one without bones, gives an empty model.
	 */
	public static AzBakedModel load(class_2960 location) {
		String resource = "assets/" + location.getNamespace() + "/" + location.getPath();
		try (InputStream in = AzBakedModel.class.getClassLoader().getResourceAsStream(resource)) {
			if (in == null) {
				return new AzBakedModel(List.of());
			}
			return fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read geo model " + location, e);
		}
	}

	/**
	 * Builds a model from geo json text: {@code minecraft:geometry[0].bones}, each with name,
	 * optional parent, pivot, rotation (degrees) and cubes (origin, size, optional pivot and
	 * rotation). The format's X axis is mirrored into model space.
	 */
	@SuppressWarnings("unchecked")
	public static AzBakedModel fromJson(String json) {
		if (json.isBlank()) {
			return new AzBakedModel(List.of());
		}
		Object root = readJson(json);
		if (!(root instanceof Map<?, ?> top) || !(top.get("minecraft:geometry") instanceof List<?> geometries)
				|| geometries.isEmpty() || !(geometries.get(0) instanceof Map<?, ?> geometry)
				|| !(geometry.get("bones") instanceof List<?> boneList)) {
			return new AzBakedModel(List.of());
		}
		Map<String, AzBone> byName = new LinkedHashMap<>();
		List<AzBone> topLevel = new ArrayList<>();
		// Bones may name a parent that is listed later, so they are created in passes.
		List<Map<String, Object>> pending = new ArrayList<>();
		for (Object entry : boneList) {
			pending.add((Map<String, Object>) entry);
		}
		while (!pending.isEmpty()) {
			boolean progress = false;
			for (int i = 0; i < pending.size(); i++) {
				Map<String, Object> data = pending.get(i);
				String parentName = (String) data.get("parent");
				if (parentName != null && !byName.containsKey(parentName) && exists(pending, parentName)) {
					continue;
				}
				AzBone parent = parentName == null ? null : byName.get(parentName);
				Vector3f pivot = mirror(vec(data.get("pivot")));
				Vector3f rotation = mirrorRotation(vec(data.get("rotation"))).mul((float) Math.PI / 180F);
				AzBone bone = new AzBone(parent, (String) data.get("name"), pivot, rotation, cubes(data.get("cubes")));
				byName.put(bone.getName(), bone);
				if (parent == null) {
					topLevel.add(bone);
				}
				pending.remove(i--);
				progress = true;
			}
			if (!progress) {
				throw new IllegalStateException("Geo model bones form a parent cycle");
			}
		}
		return new AzBakedModel(topLevel);
	}

	private static boolean exists(List<Map<String, Object>> bones, String name) {
		for (Map<String, Object> bone : bones) {
			if (name.equals(bone.get("name"))) {
				return true;
			}
		}
		return false;
	}

	private static List<GeoCube> cubes(@Nullable Object list) {
		List<GeoCube> cubes = new ArrayList<>();
		if (list instanceof List<?> entries) {
			for (Object entry : entries) {
				Map<?, ?> data = (Map<?, ?>) entry;
				Vector3f origin = vec(data.get("origin"));
				Vector3f size = vec(data.get("size"));
				// Mirroring X turns the min corner into the max corner.
				origin.x = -(origin.x + size.x);
				GeoCube.Transform transform = data.get("rotation") == null ? GeoCube.Transform.IDENTITY
						: GeoCube.Transform.rotation(mirror(vec(data.get("pivot"))), mirrorRotation(vec(data.get("rotation"))));
				cubes.add(GeoCube.box(origin, size, transform));
			}
		}
		return cubes;
	}

	private static Vector3f vec(@Nullable Object value) {
		if (value instanceof List<?> list && list.size() == 3) {
			return new Vector3f(((Number) list.get(0)).floatValue(), ((Number) list.get(1)).floatValue(),
					((Number) list.get(2)).floatValue());
		}
		return new Vector3f();
	}

	private static Vector3f mirror(Vector3f v) {
		return v.set(-v.x, v.y, v.z);
	}

	/** Mirroring X reverses the sense of rotations about Y and Z. */
	private static Vector3f mirrorRotation(Vector3f v) {
		return v.set(v.x, -v.y, -v.z);
	}

	/** Reads JSON text into maps, lists, strings, doubles, booleans and nulls (shared with the animation reader). */
	@Nullable
	public static Object readJson(String json) {
		return new JsonReader(json).read();
	}

	/** A small reader for JSON text: objects, arrays, strings, numbers, booleans and null. */
	private static final class JsonReader {
		private final String text;
		private int pos;

		JsonReader(String text) {
			this.text = text;
		}

		Object read() {
			Object value = value();
			skip();
			if (this.pos != this.text.length()) {
				throw error("trailing text");
			}
			return value;
		}

		private Object value() {
			skip();
			if (this.pos >= this.text.length()) {
				throw error("unexpected end");
			}
			char c = this.text.charAt(this.pos);
			switch (c) {
				case '{':
					return object();
				case '[':
					return array();
				case '"':
					return string();
				default:
					if (this.text.startsWith("true", this.pos)) {
						this.pos += 4;
						return Boolean.TRUE;
					}
					if (this.text.startsWith("false", this.pos)) {
						this.pos += 5;
						return Boolean.FALSE;
					}
					if (this.text.startsWith("null", this.pos)) {
						this.pos += 4;
						return null;
					}
					return number();
			}
		}

		private Map<String, Object> object() {
			Map<String, Object> map = new LinkedHashMap<>();
			this.pos++;
			skip();
			if (peek() == '}') {
				this.pos++;
				return map;
			}
			while (true) {
				skip();
				String key = string();
				skip();
				expect(':');
				map.put(key, value());
				skip();
				if (peek() == ',') {
					this.pos++;
				} else {
					expect('}');
					return map;
				}
			}
		}

		private List<Object> array() {
			List<Object> list = new ArrayList<>();
			this.pos++;
			skip();
			if (peek() == ']') {
				this.pos++;
				return list;
			}
			while (true) {
				list.add(value());
				skip();
				if (peek() == ',') {
					this.pos++;
				} else {
					expect(']');
					return list;
				}
			}
		}

		private String string() {
			expect('"');
			StringBuilder out = new StringBuilder();
			while (true) {
				char c = next();
				if (c == '"') {
					return out.toString();
				}
				if (c != '\\') {
					out.append(c);
					continue;
				}
				char e = next();
				switch (e) {
					case 'n' -> out.append('\n');
					case 't' -> out.append('\t');
					case 'r' -> out.append('\r');
					case 'b' -> out.append('\b');
					case 'f' -> out.append('\f');
					case 'u' -> {
						out.append((char) Integer.parseInt(this.text.substring(this.pos, this.pos + 4), 16));
						this.pos += 4;
					}
					default -> out.append(e);
				}
			}
		}

		private Number number() {
			int start = this.pos;
			while (this.pos < this.text.length() && "+-0123456789.eE".indexOf(this.text.charAt(this.pos)) >= 0) {
				this.pos++;
			}
			if (start == this.pos) {
				throw error("unexpected character");
			}
			return Double.parseDouble(this.text.substring(start, this.pos));
		}

		private void skip() {
			while (this.pos < this.text.length() && Character.isWhitespace(this.text.charAt(this.pos))) {
				this.pos++;
			}
		}

		private char peek() {
			return this.pos < this.text.length() ? this.text.charAt(this.pos) : '\0';
		}

		private char next() {
			if (this.pos >= this.text.length()) {
				throw error("unexpected end");
			}
			return this.text.charAt(this.pos++);
		}

		private void expect(char c) {
			if (next() != c) {
				throw error("expected '" + c + "'");
			}
		}

		private IllegalArgumentException error(String message) {
			return new IllegalArgumentException("Bad geo json at " + this.pos + ": " + message);
		}
	}
}
