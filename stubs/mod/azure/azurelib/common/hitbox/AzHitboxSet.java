// Stand-in for the animation library: a named set of hitboxes, one per model bone, with tags and damage multipliers.
package mod.azure.azurelib.common.hitbox;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

public final class AzHitboxSet {

	/** One hitbox: the bone whose posed geometry it covers, its damage multiplier and its tags. */
	public record Hitbox(String bone, float damageMultiplier, Set<String> tags) {

		public boolean hasTag(String tag) {
			return this.tags.contains(tag);
		}
	}

	private final Map<String, Hitbox> hitboxes;

	private AzHitboxSet(Map<String, Hitbox> hitboxes) {
		this.hitboxes = Collections.unmodifiableMap(hitboxes);
	}

	public static Builder builder() {
		return new Builder();
	}

	/** The hitbox on the named bone, or null when the set has none. */
	@Nullable
	public Hitbox get(String bone) {
		return this.hitboxes.get(bone);
	}

	/** Every hitbox, in the order they were added. */
	public List<Hitbox> hitboxes() {
		return new ArrayList<>(this.hitboxes.values());
	}

	public static final class Builder {
		private final Map<String, Hitbox> hitboxes = new LinkedHashMap<>();

		private Builder() {
		}

		/** Adds (or replaces) the hitbox on {@code bone}. */
		public Builder add(String bone, float damageMultiplier, String... tags) {
			this.hitboxes.put(bone, new Hitbox(bone, damageMultiplier, Set.of(tags)));
			return this;
		}

		public AzHitboxSet build() {
			return new AzHitboxSet(new LinkedHashMap<>(this.hitboxes));
		}
	}
}
