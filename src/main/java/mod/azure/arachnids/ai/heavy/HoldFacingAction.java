/*
 * Holds a heavy mob in place and turns it toward the blackboard "target" each tick, succeeding
 * after duration ticks; start resets age and calls method_19540(true).
 */
package mod.azure.arachnids.ai.heavy;

import java.util.function.DoubleSupplier;

import mod.azure.arachnids.ai.core.Action;
import mod.azure.arachnids.ai.core.ActionStatus;
import mod.azure.arachnids.ai.core.Blackboard;
import mod.azure.arachnids.ai.core.Cooldowns;

import net.minecraft.class_1308;
import net.minecraft.class_1309;

/**
 * Stand still and turn toward the current target for a fixed number of ticks.
 * Fails as soon as the mob dies or the target is gone.
 */
public final class HoldFacingAction<E extends class_1308> implements Action<E> {

    private final DoubleSupplier turnSpeed;
    private final int duration;
    private final int priority;

    private int age;

    public HoldFacingAction(DoubleSupplier turnSpeed, int duration, int priority) {
        this.turnSpeed = turnSpeed;
        this.duration = duration;
        this.priority = priority;
    }

    @Override
    public void start(E mob, Blackboard blackboard, Cooldowns cooldowns) {
        this.age = 0;
        mob.method_19540(true);
    }

    @Override
    public ActionStatus tick(E mob, Blackboard blackboard, Cooldowns cooldowns) {
        class_1309 target = blackboard.get("target", class_1309.class);
        // Checked before age counts, so a failing tick never advances progress; any of these cases
        // gives FAILURE, not the INTERRUPTED the wander action returns.
        if (mob.method_6032() <= 0 || target == null || !target.method_5805()) {
            return ActionStatus.FAILURE;
        }
        HeavyMovement.halt(mob);
        HeavyMovement.turnToward(mob, target, (float) turnSpeed.getAsDouble());
        // Pre-increment: with duration 3 the ticks return RUNNING, RUNNING, SUCCESS, and a
        // duration of 0 or 1 succeeds on the first tick.
        return ++age >= duration ? ActionStatus.SUCCESS : ActionStatus.RUNNING;
    }

    @Override
    public void stop(E mob, Blackboard blackboard, ActionStatus reason) {}

    @Override
    public boolean isInterruptible() {
        return true;
    }

    @Override
    public int priority() {
        return priority;
    }
}
