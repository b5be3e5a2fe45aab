/*
 * Drives a mob toward a goal position that is fetched again on every tick, so a moving target can
 * be chased. Each tick runs in a fixed order: bail out on death, a missing goal or arrival, then
 * any pending sidestep, then stuck detection, an optional repath through CustomAStar, and finally
 * steering toward the next unreached waypoint. The path, index, cooldown, last goal and stuck
 * counters persist between ticks, and start must run first because it resets all of them except
 * the sidestep vector.
 */
package mod.azure.arachnids.ai.heavy;

import java.util.Collections;
import java.util.List;
import java.util.function.DoubleSupplier;
import java.util.function.Function;

import mod.azure.arachnids.ai.core.Action;
import mod.azure.arachnids.ai.core.ActionStatus;
import mod.azure.arachnids.ai.core.Blackboard;
import mod.azure.arachnids.ai.core.Cooldowns;
import mod.azure.arachnids.ai.util.CustomAStar;

import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_2338;
import net.minecraft.class_243;

import org.jetbrains.annotations.Nullable;

/**
 * Behaviour node: closes the distance to a (possibly moving) goal along a
 * {@link CustomAStar} path, moving by {@link HeavyMovement#steer steered}
 * movement, with a sidestep when stuck.
 */
public final class HeavyMoveAction<E extends class_1308> implements Action<E> {

    /**
     * Squared block distance; e.g. a goal block that shifts 3 on x and 3 on z gives 18, which
     * exceeds 16 and forces a repath.
     */
    private static final double GOAL_MOVED_REPATH_SQR = 4.0D * 4.0D;
    /**
     * Consecutive near-motionless ticks tolerated before a sidestep is forced.
     */
    private static final int STUCK_TICKS = 40;

    private final Function<E, class_243> goal;
    private final DoubleSupplier stopDistance;
    private final DoubleSupplier speed;
    private final DoubleSupplier turnSpeed;
    private final int repathInterval;
    private final int priority;

    /**
     * The same one-element array is handed to every steer call, so whatever it holds carries
     * across ticks.
     */
    private final int[] steerBias = new int[]{0};
    private List<class_2338> path = Collections.emptyList();
    private int pathIndex;
    private int repathCooldown;
    @Nullable
    private class_2338 lastGoal;
    private class_243 lastPos = class_243.field_1353;
    private int stuckTicks;
    private int sidestepTicks;
    private class_243 sidestep = class_243.field_1353;

    /**
     * @param goal         position provider (a null goal results in {@code FAILURE})
     * @param stopDistance horizontal distance at which the node reports {@code SUCCESS}
     * @param repathInterval ticks between forced path recalculations
     */
    public HeavyMoveAction(
        Function<E, class_243> goal,
        DoubleSupplier stopDistance,
        DoubleSupplier speed,
        DoubleSupplier turnSpeed,
        int repathInterval,
        int priority
    ) {
        this.goal = goal;
        this.stopDistance = stopDistance;
        this.speed = speed;
        this.turnSpeed = turnSpeed;
        this.repathInterval = repathInterval;
        this.priority = priority;
    }

    /** Goal function for a chase of the blackboard target. */
    public static <E extends class_1308> Function<E, class_243> targetGoal(Blackboard blackboard) {
        return mob -> {
            class_1309 target = blackboard.get("target", class_1309.class);
            // A missing or dead target yields null, which makes tick halt and report FAILURE.
            return (target == null || !target.method_5805()) ? null : target.method_19538();
        };
    }

    @Override
    public void start(E mob, Blackboard blackboard, Cooldowns cooldowns) {
        mob.method_19540(true);
        this.path = Collections.emptyList();
        this.pathIndex = 0;
        this.repathCooldown = 0;
        this.lastGoal = null;
        // Seeding with the current position makes the first stuck check measure real movement
        // rather than distance from the origin.
        this.lastPos = mob.method_19538();
        this.stuckTicks = 0;
        this.sidestepTicks = 0;
    }

    @Override
    public ActionStatus tick(E mob, Blackboard blackboard, Cooldowns cooldowns) {
        if (mob.method_6032() <= 0f) {
            return ActionStatus.INTERRUPTED;
        }
        class_243 goalPos = this.goal.apply(mob);
        if (goalPos == null) {
            HeavyMovement.halt(mob);
            return ActionStatus.FAILURE;
        }
        double stop = this.stopDistance.getAsDouble();
        // The goal is compared at the mob's own height, so only horizontal distance counts; e.g. a
        // stop distance of 3 succeeds once the squared flat distance is at most 9.
        if (mob.method_19538().method_1028(goalPos.field_1352, mob.method_23318(), goalPos.field_1350)
            <= stop * stop) {
            HeavyMovement.halt(mob);
            return ActionStatus.SUCCESS;
        }

        double speed = this.speed.getAsDouble();
        float turn = (float) this.turnSpeed.getAsDouble();

        // Stuck recovery overrides pathing, then normal pathing re-runs.
        if (this.sidestepTicks > 0) {
            // While sidestepping, stuck counting and repathing are skipped entirely, so the slide
            // always runs to completion unless the goal vanishes or is reached.
            this.sidestepTicks--;
            HeavyMovement.steer(mob, this.sidestep, speed, turn, this.steerBias);
            return ActionStatus.RUNNING;
        }

        updateStuck(mob, goalPos);

        if (this.repathCooldown > 0) {
            this.repathCooldown--;
        }
        class_2338 gb = class_2338.method_49638(goalPos);
        // A repath happens when the cooldown has run out, no path has been computed yet, the goal
        // block moved too far, or every waypoint has been consumed.
        if (this.repathCooldown <= 0 || this.lastGoal == null
            || this.lastGoal.method_10262(gb) > GOAL_MOVED_REPATH_SQR
            || this.pathIndex >= this.path.size()) {
            this.path = CustomAStar.findPath(mob, mob.method_24515(), gb, 64, 2);
            // Node 0 is skipped whenever the path has at least two nodes; an empty path leaves
            // index 0, so nextWaypoint returns null.
            this.pathIndex = this.path.size() > 1 ? 1 : 0;
            this.repathCooldown = this.repathInterval;
            this.lastGoal = gb;
        }

        class_243 waypoint = nextWaypoint(mob);
        class_243 wanted = (waypoint != null ? waypoint : goalPos).method_1020(mob.method_19538());
        // Without a waypoint the mob heads straight for the goal; steer halts when blocked.
        HeavyMovement.steer(mob, wanted, speed, turn, this.steerBias);
        return ActionStatus.RUNNING;
    }

    @Nullable
    private class_243 nextWaypoint(E mob) {
        // Waypoints within 60% of the mob's width, but never less than one block, count as
        // reached; e.g. width 3 gives a reach of 1.8, or 3.24 squared.
        double reach = Math.max(1.0D, mob.method_17681() * 0.6D);
        double reachSqr = reach * reach;
        // Several close waypoints may be consumed in a single call.
        while (this.pathIndex < this.path.size()) {
            class_243 p = class_243.method_24955(this.path.get(this.pathIndex));
            if (mob.method_19538().method_1028(p.field_1352, mob.method_23318(), p.field_1350)
                > reachSqr) {
                return p;
            }
            this.pathIndex++;
        }
        return null;
    }

    private void updateStuck(E mob, class_243 goalPos) {
        // A squared threshold of 0.0004 means moving less than 0.02 blocks since the last tick
        // counts as stuck.
        if (mob.method_19538().method_1025(this.lastPos) < 0.0004D) {
            this.stuckTicks++;
        } else {
            this.stuckTicks = 0;
        }
        this.lastPos = mob.method_19538();
        if (this.stuckTicks < STUCK_TICKS) {
            return;
        }
        // Jammed against something: forced 1.25 s sideslip around the obstacle.
        class_243 toGoal = goalPos.method_1020(mob.method_19538()).method_18805(1, 0, 1);
        if (toGoal.method_1027() > 1.0e-4) {
            int side = mob.method_59922().method_43056() ? 1 : -1;
            // Rotating the flat goal direction by (-z, x) gives a perpendicular; e.g. toGoal (1,
            // 0, 0) with side 1 yields (0, 0, 1).
            this.sidestep = new class_243(-toGoal.field_1350 * side, 0, toGoal.field_1352 * side).method_1029();
            this.sidestepTicks = 25;
        }
        // The counter resets even when the goal sits directly on top of the mob and no sidestep
        // was set, and the zeroed cooldown forces a fresh path once pathing resumes.
        this.stuckTicks = 0;
        this.repathCooldown = 0;
    }

    @Override
    public void stop(E mob, Blackboard blackboard, ActionStatus reason) {
        // Momentum is damped whatever the stop reason.
        HeavyMovement.halt(mob);
    }

    @Override
    public boolean isInterruptible() {
        return true;
    }

    @Override
    public int priority() {
        return this.priority;
    }
}
