// Stand-in for the animation library: a named animation controller that plays what the commands recorded for each entity.
package mod.azure.azurelib.common.animation.controller;

import java.util.Map;
import java.util.WeakHashMap;

import mod.azure.azurelib.common.animation.AzAnimator;
import mod.azure.azurelib.common.animation.dispatch.command.AzCommand;
import mod.azure.azurelib.common.animation.play_behavior.AzPlayBehaviors;

import net.minecraft.class_1297;

import org.jetbrains.annotations.Nullable;

public class AzAnimationController<T> {

	/** What plays for one entity: the command taken up and the time (ticks) it started. */
	public record Playing(String animation, AzPlayBehaviors behavior, long serial, double startTick) {

		/** Seconds into the animation at {@code nowTick}. */
		public double elapsedSeconds(double nowTick) {
			return Math.max(0.0, nowTick - this.startTick) / 20.0;
		}
	}

	private final String name;
	private final Map<class_1297, Playing> playing = new WeakHashMap<>();

	private AzAnimationController(String name) {
		this.name = name;
	}

	public static <T> Builder<T> builder(AzAnimator<?, T> animator, String name) {
		return new Builder<>(name);
	}

	public String name() {
		return this.name;
	}

	/**
	 * Takes up the command recorded for {@code entity} on this controller: a new animation, or a
	 * play-once animation sent again, starts at {@code nowTick}; a cancelled controller stops.
	 * Returns what plays now, or null.
	 */
	@Nullable
	public Playing update(class_1297 entity, double nowTick) {
		AzCommand.Sent sent = AzCommand.recorded(entity, this.name);
		if (sent == null) {
			this.playing.remove(entity);
			return null;
		}
		Playing current = this.playing.get(entity);
		boolean restart = current == null || !current.animation().equals(sent.animation())
				|| current.behavior() != sent.behavior()
				|| sent.behavior() == AzPlayBehaviors.PLAY_ONCE && current.serial() != sent.serial();
		if (restart) {
			current = new Playing(sent.animation(), sent.behavior(), sent.serial(), nowTick);
			this.playing.put(entity, current);
		}
		return current;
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
