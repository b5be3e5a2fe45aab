// Stand-in for the animation library: one hitbox struck, with its live world box when one was published.
package mod.azure.azurelib.common.hitbox;

import org.jetbrains.annotations.Nullable;

public record AzHitboxHit(AzHitboxSet.Hitbox hitbox, @Nullable AzOrientedBox box) {

	public boolean hasTag(String tag) {
		return this.hitbox.hasTag(tag);
	}
}
