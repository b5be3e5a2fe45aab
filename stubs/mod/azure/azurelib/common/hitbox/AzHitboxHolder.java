// Stand-in for the animation library: an entity that carries a hitbox set and may react to hitbox hits.
package mod.azure.azurelib.common.hitbox;

import net.minecraft.class_1282;

public interface AzHitboxHolder {

	AzHitboxSet getHitboxSet();

	/** Called before the entity takes damage on a hitbox; returns the damage to deal. */
	default float onHitboxHit(AzHitboxHit hit, class_1282 source, float amount) {
		return amount;
	}
}
