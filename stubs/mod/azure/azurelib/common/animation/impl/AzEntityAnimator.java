// Stand-in for the animation library: an entity animator; each frame its controllers take up the recorded commands, then the custom pose hook runs.
package mod.azure.azurelib.common.animation.impl;

import java.util.UUID;

import mod.azure.azurelib.common.animation.AzAnimator;
import mod.azure.azurelib.common.animation.AzAnimatorConfig;
import mod.azure.azurelib.common.animation.controller.AzAnimationController;

import net.minecraft.class_1297;

public abstract class AzEntityAnimator<T extends class_1297> extends AzAnimator<UUID, T> {

	protected AzEntityAnimator(AzAnimatorConfig config) {
		super(config);
	}

	/**
	 * One animation frame for {@code entity}: every controller takes up the command recorded for
	 * the entity, then {@link #setCustomAnimations} runs.
	 */
	public void animate(T entity, float partialTicks) {
		for (AzAnimationController<T> controller : getAnimationControllerContainer().getAll()) {
			controller.update(entity);
		}
		setCustomAnimations(entity, partialTicks);
	}
}
