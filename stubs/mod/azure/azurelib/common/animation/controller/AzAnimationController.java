// Stand-in for the animation library: a named animation controller that takes up what the commands recorded for each entity.
package mod.azure.azurelib.common.animation.controller;

import mod.azure.azurelib.common.animation.AzAnimator;
import mod.azure.azurelib.common.animation.dispatch.command.AzCommand;

import net.minecraft.class_1297;

import org.jetbrains.annotations.Nullable;

public class AzAnimationController<T> {

	private final String name;

	private AzAnimationController(String name) {
		this.name = name;
	}

	public static <T> Builder<T> builder(AzAnimator<?, T> animator, String name) {
		return new Builder<>(name);
	}

	public String name() {
		return this.name;
	}

	/** Takes up the command recorded for {@code entity} on this controller: what it plays now, or null when none (or cancelled). */
	@Nullable
	public AzCommand.Sent update(class_1297 entity) {
		return AzCommand.recorded(entity, this.name);
	}

	public static final class Builder<T> {
		private final String name;

		private Builder(String name) {
			this.name = name;
		}

		public AzAnimationController<T> build() {
			return new AzAnimationController<>(this.name);
		}
	}
}
