// Stand-in for the animation library: an animation command (play or cancel per controller), recorded per entity when sent.
package mod.azure.azurelib.common.animation.dispatch.command;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import mod.azure.azurelib.common.animation.play_behavior.AzPlayBehaviors;

import net.minecraft.class_1297;

import org.jetbrains.annotations.Nullable;

public final class AzCommand {

	/** One step of a command: play {@code animation} on {@code controller}, or cancel it when animation is null. */
	private record Action(String controller, @Nullable String animation) {}

	private static final Map<class_1297, Map<String, String>> RECORDED = new WeakHashMap<>();

	private final List<Action> actions;

	private AzCommand(List<Action> actions) {
		this.actions = List.copyOf(actions);
	}

	/** A command playing {@code animation} on {@code controller}; the behaviour only matters to keyframe playback, which is left out here. */
	public static AzCommand create(String controller, String animation, AzPlayBehaviors behavior) {
		return new AzCommand(List.of(new Action(controller, animation)));
	}

	public static Builder controllerBuilder() {
		return new Builder();
	}

	/** Records this command for {@code entity}: each controller it names plays, or is cancelled. */
	public void sendForEntity(class_1297 entity) {
		synchronized (RECORDED) {
			Map<String, String> controllers = RECORDED.computeIfAbsent(entity, e -> new HashMap<>());
			for (Action action : this.actions) {
				if (action.animation() == null) {
					controllers.remove(action.controller());
				} else {
					controllers.put(action.controller(), action.animation());
				}
			}
		}
	}

	/** The name of the last animation sent to the entity's controller, or null when none (or cancelled). */
	@Nullable
	public static String lastAnimation(class_1297 entity, String controller) {
		synchronized (RECORDED) {
			Map<String, String> controllers = RECORDED.get(entity);
			return controllers == null ? null : controllers.get(controller);
		}
	}

	public static final class Builder {
		private final List<Action> actions = new ArrayList<>();

		private Builder() {
		}

		/** Stops whatever plays on {@code controller}. */
		public Builder cancel(String controller) {
			this.actions.add(new Action(controller, null));
			return this;
		}

		public AzCommand build() {
			return new AzCommand(this.actions);
		}
	}
}
