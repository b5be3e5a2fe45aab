// Stand-in for the animation library: look-ups over the hitbox boxes the render side published for each entity.
package mod.azure.azurelib.common.hitbox;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.Predicate;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_238;

import org.jetbrains.annotations.Nullable;

public final class AzHitboxes {

	/** Live world boxes per entity, keyed by hitbox (bone) name; replaced as a whole on every publish. */
	private static final Map<class_1297, Map<String, AzOrientedBox>> PUBLISHED = new WeakHashMap<>();

	private AzHitboxes() {
	}

	/** Publishes this frame's world boxes for {@code entity} (render side, or the host / a test). */
	public static synchronized void publish(class_1297 entity, Map<String, AzOrientedBox> boxes) {
		if (boxes.isEmpty()) {
			PUBLISHED.remove(entity);
		} else {
			PUBLISHED.put(entity, Collections.unmodifiableMap(new LinkedHashMap<>(boxes)));
		}
	}

	private static synchronized Map<String, AzOrientedBox> published(class_1297 entity) {
		return PUBLISHED.getOrDefault(entity, Map.of());
	}

	/** The named hitbox's live world box, or null when none was published. */
	@Nullable
	public static AzOrientedBox getWorldBox(class_1297 entity, String hitbox) {
		return published(entity).get(hitbox);
	}

	/** True when boxes are published for the entity. */
	public static boolean hasLivePose(class_1297 entity) {
		return !published(entity).isEmpty();
	}

	/** Hits for every published box that intersects {@code box} and passes {@code filter}. */
	public static List<AzHitboxHit> getIntersecting(class_1297 entity, class_238 box, Predicate<AzHitboxHit> filter) {
		List<AzHitboxHit> hits = new ArrayList<>();
		for (Map.Entry<String, AzOrientedBox> entry : published(entity).entrySet()) {
			if (!entry.getValue().intersects(box)) {
				continue;
			}
			AzHitboxHit hit = new AzHitboxHit(hitbox(entity, entry.getKey()), entry.getValue());
			if (filter.test(hit)) {
				hits.add(hit);
			}
		}
		return hits;
	}

	/** {@code base} grown to hold every published box of the entity. */
	public static class_238 getCullingBox(class_1297 entity, class_238 base) {
		class_238 result = base;
		for (AzOrientedBox box : published(entity).values()) {
			result = result.method_991(box.toAabb());
		}
		return result;
	}

	/**
	 * Damages {@code entity} through the named hitbox: the holder's {@code onHitboxHit} turns the
	 * amount into the damage dealt, which then goes through the entity's own damage method.
	 */
	public static boolean damage(class_1297 entity, String hitbox, class_1282 source, float amount) {
		if (!(entity instanceof AzHitboxHolder holder)) {
			return entity.method_5643(source, amount);
		}
		AzHitboxHit hit = new AzHitboxHit(hitbox(entity, hitbox), getWorldBox(entity, hitbox));
		return entity.method_5643(source, holder.onHitboxHit(hit, source, amount));
	}

	/** The holder's definition of the named hitbox, or a plain one (multiplier 1, no tags). */
	private static AzHitboxSet.Hitbox hitbox(class_1297 entity, String name) {
		if (entity instanceof AzHitboxHolder holder && holder.getHitboxSet() != null) {
			AzHitboxSet.Hitbox hitbox = holder.getHitboxSet().get(name);
			if (hitbox != null) {
				return hitbox;
			}
		}
		return new AzHitboxSet.Hitbox(name, 1.0F, Set.of());
	}
}
