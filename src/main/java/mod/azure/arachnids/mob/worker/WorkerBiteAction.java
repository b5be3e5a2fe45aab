package mod.azure.arachnids.mob.worker;

import mod.azure.arachnids.ai.core.Action;
import mod.azure.arachnids.ai.core.ActionStatus;
import mod.azure.arachnids.ai.core.Blackboard;
import mod.azure.arachnids.ai.core.Cooldowns;
import mod.azure.arachnids.ai.heavy.HeavyMovement;

import net.minecraft.class_1309;
import net.minecraft.class_5134;

/**
 * The worker's melee bite. The heavy attacks are animation-driven and need the heavy
 * chassis, so the light bugs use this instead: the worker stops, turns onto the
 * target, bites it once with its attack damage attribute and keeps its swing up for
 * {@link #SWING_TICKS} ticks. The bite cannot be cut short once it has landed.
 */
public final class WorkerBiteAction implements Action<WorkerBug> {

    public static final String COOLDOWN = "worker:bite";
    /** Ticks between bites, the host's usual melee attack interval. */
    private static final int COOLDOWN_TICKS = 20;
    /** How long the swing shows after the bite, the length of a host hand swing. */
    private static final int SWING_TICKS = 6;
    /** Yaw error (deg) within which the worker bites; it turns fast, so this is soon reached. */
    private static final float AIM_TOLERANCE = 30f;
    /** Ticks spent turning before the bite is given up. */
    private static final int MAX_AIM_TICKS = 20;
    /** Reach (blocks) beyond the worker's own box, sideways; vertically the boxes must overlap. */
    private static final double REACH = 1.0;

    private final float turnSpeed;
    private final int priority;

    private int age;
    private boolean bitten;

    public WorkerBiteAction(float turnSpeed, int priority) {
        this.turnSpeed = turnSpeed;
        this.priority = priority;
    }

    /** True when the target's box is within {@link #REACH} of the worker's box. */
    public static boolean inReach(WorkerBug mob, class_1309 target) {
        return mob.method_5829().method_1009(REACH, 0.0, REACH).method_994(target.method_5829());
    }

    @Override
    public void start(WorkerBug mob, Blackboard blackboard, Cooldowns cooldowns) {
        this.age = 0;
        this.bitten = false;
        mob.method_19540(true);
    }

    @Override
    public ActionStatus tick(WorkerBug mob, Blackboard blackboard, Cooldowns cooldowns) {
        if (mob.method_6032() <= 0f) {
            return ActionStatus.INTERRUPTED;
        }
        HeavyMovement.halt(mob);
        this.age++;
        if (this.bitten) {
            return this.age >= SWING_TICKS ? ActionStatus.SUCCESS : ActionStatus.RUNNING;
        }
        class_1309 target = blackboard.get("target", class_1309.class);
        if (target == null || !target.method_5805() || !inReach(mob, target)) {
            return ActionStatus.FAILURE;
        }
        float left = HeavyMovement.turnToward(mob, target, this.turnSpeed);
        if (left > AIM_TOLERANCE) {
            if (this.age > MAX_AIM_TICKS) {
                // Same short wait as a landed bite, so the tree does not retry every tick.
                cooldowns.set(COOLDOWN, COOLDOWN_TICKS);
                return ActionStatus.FAILURE;
            }
            return ActionStatus.RUNNING;
        }
        target.method_5643(mob.method_48923().method_48812(mob), (float) mob.method_45325(class_5134.field_23721));
        mob.field_6252 = true;
        // Stamped when the bite lands, so the wait holds even if the swing is cut off by death.
        cooldowns.set(COOLDOWN, COOLDOWN_TICKS);
        this.bitten = true;
        // age restarts so the swing lasts SWING_TICKS from the bite.
        this.age = 0;
        return ActionStatus.RUNNING;
    }

    @Override
    public void stop(WorkerBug mob, Blackboard blackboard, ActionStatus reason) {
        // The swing is ended here rather than left to the host, so the run animation (which
        // waits for field_6252 to clear) comes back as soon as the bite is over.
        mob.field_6252 = false;
    }

    @Override
    public boolean isInterruptible() {
        // Turning in may be abandoned; once the bite has landed the swing plays out.
        return !this.bitten;
    }

    @Override
    public int priority() {
        return this.priority;
    }
}
