// Stand-in for the animation library: an animator (controllers, animation file location, per-frame custom pose hook).
package mod.azure.azurelib.common.animation;

import java.util.Objects;

import mod.azure.azurelib.common.animation.controller.AzAnimationControllerContainer;

import net.minecraft.class_2960;

/** {@code K} is the key animatables are told apart by, {@code T} the animatable. */
public abstract class AzAnimator<K, T> {

	private final AzAnimationContext<T> context = new AzAnimationContext<>();

	protected AzAnimator(AzAnimatorConfig config) {
		Objects.requireNonNull(config, "config");
		registerControllers(new AzAnimationControllerContainer<>());
	}

	public abstract void registerControllers(AzAnimationControllerContainer<T> animationControllerContainer);

	public abstract class_2960 getAnimationLocation(T animatable);

	/** Runs each frame; subclasses pose bones here (call super first). */
	public void setCustomAnimations(T animatable, float partialTicks) {
	}

	public AzAnimationContext<T> context() {
		return this.context;
	}
}
