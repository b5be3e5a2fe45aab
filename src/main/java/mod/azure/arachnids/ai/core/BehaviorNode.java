package mod.azure.arachnids.ai.core;

import net.minecraft.class_1308;

import org.jetbrains.annotations.Nullable;

/**
 * A mob's behaviour tree: asked once per brain tick which action should run now.
 * Trees are written as lambdas whose order of checks is their priority order.
 */
@FunctionalInterface
public interface BehaviorNode<E extends class_1308> {

    /** The action to run this tick, or null to run nothing. */
    @Nullable
    BehaviorResult<E> decide(E mob, Blackboard blackboard, Cooldowns cooldowns);
}
