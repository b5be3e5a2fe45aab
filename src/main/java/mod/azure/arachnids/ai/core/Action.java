package mod.azure.arachnids.ai.core;

import net.minecraft.class_1308;

/**
 * One behaviour a mob can run for several ticks. The {@link MobBrainRuntime} calls
 * {@link #start} once when the tree picks it, {@link #tick} every brain tick while it
 * runs, and {@link #stop} exactly once when it ends, with the status it ended on.
 * <p>
 * A tree keeps one instance per behaviour and reuses it for every run, so
 * implementations reset their per-run state in {@link #start}.
 */
public interface Action<E extends class_1308> {

    void start(E mob, Blackboard blackboard, Cooldowns cooldowns);

    /** One tick of work; anything other than {@link ActionStatus#RUNNING} ends the run. */
    ActionStatus tick(E mob, Blackboard blackboard, Cooldowns cooldowns);

    /** Cleanup; {@code reason} is the status the run ended on. */
    void stop(E mob, Blackboard blackboard, ActionStatus reason);

    /**
     * Whether the tree may switch to another action while this one runs. A
     * non-interruptible action keeps running until it returns something other than
     * {@link ActionStatus#RUNNING}. Asked every tick, so it may change mid-run.
     */
    boolean isInterruptible();

    int priority();
}
