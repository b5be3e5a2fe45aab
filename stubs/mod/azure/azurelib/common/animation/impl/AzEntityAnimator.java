// Stand-in for the animation library: an entity animator; each frame its controllers play the recorded commands' keyframes, then the custom pose hook runs.
package mod.azure.azurelib.common.animation.impl;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import mod.azure.azurelib.common.animation.AzAnimator;
import mod.azure.azurelib.common.animation.AzAnimatorConfig;
import mod.azure.azurelib.common.animation.cache.AzBoneCache;
import mod.azure.azurelib.common.animation.controller.AzAnimationController;
import mod.azure.azurelib.common.animation.play_behavior.AzPlayBehaviors;
import mod.azure.azurelib.common.model.AzBakedModel;
import mod.azure.azurelib.common.model.AzBone;

import net.minecraft.class_1297;
import net.minecraft.class_2960;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

public abstract class AzEntityAnimator<T extends class_1297> extends AzAnimator<UUID, T> {

	/** One bone's keyframes (seconds to values, degrees for rotation, pixels for position). */
	private record BoneTrack(NavigableMap<Double, Vector3f> rotation, NavigableMap<Double, Vector3f> position) {}

	private record Animation(double lengthSeconds, Map<String, BoneTrack> bones) {}

	/** Animation files by location, read once. */
	private static final Map<class_2960, Map<String, Animation>> FILES = new ConcurrentHashMap<>();

	protected AzEntityAnimator(AzAnimatorConfig config) {
		super(config);
	}

	/**
	 * One animation frame for {@code entity}: every controller takes up the command recorded for
	 * the entity and poses the bones its animation has keyframes for (marking them in the bone
	 * cache), then {@link #setCustomAnimations} runs.
	 */
	public void animate(T entity, float partialTicks) {
		AzBoneCache cache = context().boneCache();
		cache.beginFrame();
		double now = entity.field_6012 + partialTicks;
		AzBakedModel model = cache.getBakedModel();
		Map<String, Animation> animations = model == null ? Map.of() : animations(getAnimationLocation(entity));
		for (AzAnimationController<T> controller : getAnimationControllerContainer().getAll()) {
			AzAnimationController.Playing playing = controller.update(entity, now);
			Animation animation = playing == null ? null : animations.get(playing.animation());
			if (animation == null) {
				continue;
			}
			double time = playing.elapsedSeconds(now);
			if (time > animation.lengthSeconds()) {
				if (playing.behavior() == AzPlayBehaviors.PLAY_ONCE) {
					continue; // finished
				}
				time = playing.behavior() == AzPlayBehaviors.LOOP && animation.lengthSeconds() > 0
						? time % animation.lengthSeconds() : animation.lengthSeconds();
			}
			for (Map.Entry<String, BoneTrack> entry : animation.bones().entrySet()) {
				AzBone bone = model.getBoneOrNull(entry.getKey());
				if (bone == null) {
					continue;
				}
				Vector3f rotation = sample(entry.getValue().rotation(), time);
				if (rotation != null) {
					// Keyframe rotation adds to the authored rotation; the format's X axis is mirrored.
					var rest = bone.getInitialAzSnapshot();
					bone.updateRotation(rest.getRotX() + (float) Math.toRadians(rotation.x),
							rest.getRotY() - (float) Math.toRadians(rotation.y),
							rest.getRotZ() - (float) Math.toRadians(rotation.z));
					cache.markRotationAnimated(bone);
				}
				Vector3f position = sample(entry.getValue().position(), time);
				if (position != null) {
					bone.updatePosition(position.x, position.y, position.z);
					cache.markPositionAnimated(bone);
				}
			}
		}
		setCustomAnimations(entity, partialTicks);
	}

	/** Linear interpolation between the keyframes around {@code time}; null when the track is empty. */
	@Nullable
	private static Vector3f sample(NavigableMap<Double, Vector3f> track, double time) {
		if (track.isEmpty()) {
			return null;
		}
		Map.Entry<Double, Vector3f> before = track.floorEntry(time);
		Map.Entry<Double, Vector3f> after = track.ceilingEntry(time);
		if (before == null) {
			return new Vector3f(after.getValue());
		}
		if (after == null || after.getKey().equals(before.getKey())) {
			return new Vector3f(before.getValue());
		}
		float t = (float) ((time - before.getKey()) / (after.getKey() - before.getKey()));
		return new Vector3f(before.getValue()).lerp(after.getValue(), t);
	}

	private static Map<String, Animation> animations(class_2960 location) {
		return FILES.computeIfAbsent(location, AzEntityAnimator::read);
	}

	/**
	 * Reads {@code assets/<namespace>/<path>}: {@code animations.<name>} with
	 * {@code animation_length} and {@code bones.<bone>.rotation / position}, each a constant
	 * [x, y, z] or keyframes by time. A missing or empty file has no animations; values that are not
	 * numbers count as 0.
	 */
	private static Map<String, Animation> read(class_2960 location) {
		String resource = "assets/" + location.getNamespace() + "/" + location.getPath();
		String text;
		try (InputStream in = AzEntityAnimator.class.getClassLoader().getResourceAsStream(resource)) {
			if (in == null) {
				return Map.of();
			}
			text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read animation file " + location, e);
		}
		if (text.isBlank() || !(AzBakedModel.readJson(text) instanceof Map<?, ?> root)
				|| !(root.get("animations") instanceof Map<?, ?> entries)) {
			return Map.of();
		}
		Map<String, Animation> animations = new HashMap<>();
		for (Map.Entry<?, ?> entry : entries.entrySet()) {
			Map<?, ?> data = (Map<?, ?>) entry.getValue();
			Map<String, BoneTrack> bones = new HashMap<>();
			double length = data.get("animation_length") instanceof Number n ? n.doubleValue() : 0.0;
			if (data.get("bones") instanceof Map<?, ?> boneEntries) {
				for (Map.Entry<?, ?> bone : boneEntries.entrySet()) {
					Map<?, ?> channels = (Map<?, ?>) bone.getValue();
					BoneTrack track = new BoneTrack(track(channels.get("rotation")), track(channels.get("position")));
					bones.put((String) bone.getKey(), track);
					if (!track.rotation().isEmpty()) {
						length = Math.max(length, track.rotation().lastKey());
					}
					if (!track.position().isEmpty()) {
						length = Math.max(length, track.position().lastKey());
					}
				}
			}
			animations.put((String) entry.getKey(), new Animation(length, bones));
		}
		return animations;
	}

	private static NavigableMap<Double, Vector3f> track(@Nullable Object channel) {
		NavigableMap<Double, Vector3f> track = new TreeMap<>();
		if (channel instanceof Map<?, ?> keyframes) {
			for (Map.Entry<?, ?> keyframe : keyframes.entrySet()) {
				Object value = keyframe.getValue();
				if (value instanceof Map<?, ?> frame) {
					value = frame.containsKey("post") ? frame.get("post") : frame.get("vector");
				}
				track.put(Double.parseDouble((String) keyframe.getKey()), vector(value));
			}
		} else if (channel != null) {
			track.put(0.0, vector(channel));
		}
		return track;
	}

	private static Vector3f vector(@Nullable Object value) {
		Vector3f v = new Vector3f();
		if (value instanceof List<?> list) {
			for (int i = 0; i < Math.min(3, list.size()); i++) {
				v.setComponent(i, list.get(i) instanceof Number n ? n.floatValue() : 0F);
			}
		} else if (value instanceof Number n) {
			v.set(n.floatValue());
		}
		return v;
	}
}
