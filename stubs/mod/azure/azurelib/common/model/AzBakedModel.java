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

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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
		String resource = "assets/" + location.getNamespace() + "/" + location.method_12832();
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
	public static AzBakedModel fromJson(String json) {
		if (json.isBlank()) {
			return new AzBakedModel(List.of());
		}
		JsonElement root = JsonParser.parseString(json);
		if (!root.isJsonObject() || !(root.getAsJsonObject().get("minecraft:geometry") instanceof JsonArray geometries)
				|| geometries.isEmpty() || !(geometries.get(0) instanceof JsonObject geometry)
				|| !(geometry.get("bones") instanceof JsonArray boneList)) {
			return new AzBakedModel(List.of());
		}
		Map<String, AzBone> byName = new LinkedHashMap<>();
		List<AzBone> topLevel = new ArrayList<>();
		// Bones may name a parent that is listed later, so they are created in passes.
		List<JsonObject> pending = new ArrayList<>();
		for (JsonElement entry : boneList) {
			pending.add(entry.getAsJsonObject());
		}
		while (!pending.isEmpty()) {
			boolean progress = false;
			for (int i = 0; i < pending.size(); i++) {
				JsonObject data = pending.get(i);
				JsonElement parentValue = data.get("parent");
				String parentName = parentValue == null || parentValue.isJsonNull() ? null : parentValue.getAsString();
				if (parentName != null && !byName.containsKey(parentName) && exists(pending, parentName)) {
					continue;
				}
				AzBone parent = parentName == null ? null : byName.get(parentName);
				Vector3f pivot = mirror(vec(data.get("pivot")));
				Vector3f rotation = mirrorRotation(vec(data.get("rotation"))).mul((float) Math.PI / 180F);
				AzBone bone = new AzBone(parent, data.get("name").getAsString(), pivot, rotation, cubes(data.get("cubes")));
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

	private static boolean exists(List<JsonObject> bones, String name) {
		for (JsonObject bone : bones) {
			if (name.equals(bone.get("name").getAsString())) {
				return true;
			}
		}
		return false;
	}

	private static List<GeoCube> cubes(@Nullable JsonElement list) {
		List<GeoCube> cubes = new ArrayList<>();
		if (list instanceof JsonArray entries) {
			for (JsonElement entry : entries) {
				JsonObject data = entry.getAsJsonObject();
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

	private static Vector3f vec(@Nullable JsonElement value) {
		if (value instanceof JsonArray list && list.size() == 3) {
			return new Vector3f(list.get(0).getAsFloat(), list.get(1).getAsFloat(), list.get(2).getAsFloat());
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
}
