package mod.azure.arachnids.mob.worker;

import mod.azure.arachnids.ai.core.BehaviorNode;
import mod.azure.arachnids.ai.core.BehaviorResult;
import mod.azure.arachnids.ai.core.Blackboard;
import mod.azure.arachnids.ai.heavy.HeavyMoveAction;
import mod.azure.arachnids.ai.heavy.HeavyWanderAction;
import mod.azure.arachnids.ai.heavy.HoldFacingAction;
import mod.azure.arachnids.ai.util.TargetingUtils;

import net.minecraft.class_1309;

/**
 * Builds the worker's behaviour node. The worker is a light bug, but the heavy movement
 * actions serve it as they are: it wanders without a target, chases one along a path and
 * bites it within reach ({@link WorkerBiteAction}). The class only holds the static factory
 * and cannot be instantiated.
 */
public final class WorkerBugTree {

    /**
     * Horizontal speed in blocks per tick. The movement actions set velocity directly, so this is
     * not the movement-speed attribute (0.7 by default) but a brisk pace for a bug this size.
     */
    private static final double MOVE_SPEED = 0.3;
    /** Degrees per tick; a light bug turns far quicker than the heavy ones. */
    private static final float TURN_SPEED = 30f;

    private WorkerBugTree() {}

    public static BehaviorNode<WorkerBug> create() {
        WorkerBiteAction bite = new WorkerBiteAction(TURN_SPEED, 110);
        HoldFacingAction<WorkerBug> hold = new HoldFacingAction<>(() -> TURN_SPEED, 5, 15);
        HeavyWanderAction<WorkerBug> wander =
            new HeavyWanderAction<>(() -> MOVE_SPEED, () -> TURN_SPEED, 10.0, 0.6f, 5);
        // Holds the current blackboard so the chase action can read the target
        Blackboard[] board = new Blackboard[1];
        HeavyMoveAction<WorkerBug> chase =
            new HeavyMoveAction<>(
                mob -> {
                    // board[0] stays null until the node first runs. Until then, or with no live
                    // target, the chase gets no destination.
                    class_1309 t = board[0] == null ? null : board[0].get("target", class_1309.class);
                    return t != null && t.method_5805() ? t.method_19538() : null;
                },
                // Closer than the bite reaches, so the bite takes over before the chase stops.
                () -> 1.0,
                () -> MOVE_SPEED,
                () -> TURN_SPEED,
                10, 20
            );

        // Order of checks: drop an invalid target and wander. Within reach, bite if ready,
        // otherwise hold. Otherwise chase.
        return (bug, blackboard, cooldowns) -> {
            // Must be set before any action runs, because the chase lambda reads the target
            // through it.
            board[0] = blackboard;
            class_1309 target = blackboard.get("target", class_1309.class);
            // The selector picks targets within 16; a target handed over by the colony or an
            // alert is chased from farther away.
            if (target == null
                || !target.method_5805()
                || !TargetingUtils.baseValid(bug).test(target)) {
                blackboard.remove("target");
                bug.method_5980(null);
                bug.method_19540(false);
                return BehaviorResult.run(wander, 5);
            }

            bug.method_5980(target);
            if (WorkerBiteAction.inReach(bug, target)) {
                if (cooldowns.ready(WorkerBiteAction.COOLDOWN)) {
                    return BehaviorResult.run(bite, 110);
                }
                // Within reach but not ready: hold and face the target instead of pushing
                // into it.
                return BehaviorResult.run(hold, 15);
            }
            return BehaviorResult.run(chase, 20);
        };
    }
}
