// Stand-in for the animation library: an entity animator; each frame the custom pose hook runs.
package mod.azure.azurelib.common.animation.impl;

import java.util.UUID;

import mod.azure.azurelib.common.animation.AzAnimator;
import mod.azure.azurelib.common.animation.AzAnimatorConfig;

import net.minecraft.class_1297;

public abstract class AzEntityAnimator<T extends class_1297> extends AzAnimator<UUID, T> {

	protected AzEntityAnimator(AzAnimatorConfig config) {
		super(config);
	}

	/** One animation frame for {@code entity}: {@link #setCustomAnimations} runs. */
	public void animate(T entity, float partialTicks) {
		setCustomAnimations(entity, partialTicks);
	}
}
