package mod.azure.arachnids.ai.core;

import net.minecraft.class_1308;

/**
 * A tree's choice for one tick: the action to run and the priority the tree gave it.
 * The runtime does not reorder by priority (the tree already chose); it is carried
 * with the choice for whoever inspects it.
 */
public record BehaviorResult<E extends class_1308>(Action<E> action, int priority) {

    public static <E extends class_1308> BehaviorResult<E> run(Action<E> action, int priority) {
        return new BehaviorResult<>(action, priority);
    }
}
