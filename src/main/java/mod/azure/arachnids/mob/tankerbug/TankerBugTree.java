package mod.azure.arachnids.mob.tankerbug;

import mod.azure.arachnids.ai.actions.tanker.TankerFlameAttackAction;
import mod.azure.arachnids.ai.actions.tanker.TankerStompAction;
import mod.azure.arachnids.ai.core.BehaviorNode;
import mod.azure.arachnids.ai.core.BehaviorResult;
import mod.azure.arachnids.ai.core.Blackboard;
import mod.azure.arachnids.ai.heavy.AnimatedAttackAction;
import mod.azure.arachnids.ai.heavy.HeavyMoveAction;
import mod.azure.arachnids.ai.heavy.HeavyWanderAction;
import mod.azure.arachnids.ai.heavy.HoldFacingAction;
import mod.azure.arachnids.ai.util.TargetingUtils;
import mod.azure.arachnids.config.ArachnidsConfig;

import net.minecraft.class_1309;

/**
 * Builds the tanker's surface behaviour node (the burrow cycle lives in TankerBug and replaces
 * the brain while it runs). The class only holds the static factory and cannot be instantiated.
 */
public final class TankerBugTree {

    private TankerBugTree() {}

    public static BehaviorNode<TankerBug> create() {
        // 110 and 100 are the same values the node later passes to BehaviorResult.run for the
        // stomp and the flame.
        TankerStompAction stomp = new TankerStompAction(110);
        TankerFlameAttackAction flame = new TankerFlameAttackAction(100);
        HoldFacingAction<TankerBug> hold =
            new HoldFacingAction<>(() -> TankerBug.config().turnSpeed, 10, 15);
        HeavyWanderAction<TankerBug> wander =
            new HeavyWanderAction<>(
                () -> TankerBug.config().moveSpeed,
                () -> TankerBug.config().turnSpeed,
                8.0, 0.4f, 5
            );
        // Holds the current blackboard so the advance action can read the target
        Blackboard[] board = new Blackboard[1];
        HeavyMoveAction<TankerBug> advance =
            new HeavyMoveAction<>(
                mob -> {
                    // board[0] stays null until the node first runs. Until then, or with no live
                    // target, advance gets no destination.
                    class_1309 t = board[0] == null ? null : board[0].get("target", class_1309.class);
                    return t != null && t.method_5805() ? t.method_19538() : null;
                },
                // The node switches to the stomp as soon as it is in range, so advance rarely
                // reaches this distance itself.
                () -> TankerBug.config().stompTriggerRange * 0.8,
                () -> TankerBug.config().moveSpeed,
                () -> TankerBug.config().turnSpeed,
                25, 20
            );

        // Order of checks: drop an invalid target and wander. When close, stomp if ready,
        // otherwise hold. Flame if ready and in range. Otherwise advance.
        return (bug, blackboard, cooldowns) -> {
            // Must be set before any action runs, because the advance lambda reads the target
            // through it.
            board[0] = blackboard;
            ArachnidsConfig.TankerConfigs config = TankerBug.config();
            class_1309 target = blackboard.get("target", class_1309.class);
            // The target is dropped when it is missing, not method_5805, beyond pursuitRange or
            // rejected by baseValid. Every place that still points at it is cleared.
            if (target == null
                || !target.method_5805()
                || bug.method_5739(target) > config.pursuitRange
                || !TargetingUtils.baseValid(bug).test(target)) {
                blackboard.remove("target");
                bug.method_5980(null);
                bug.method_19540(false);
                bug.setAimTarget(null);
                return BehaviorResult.run(wander, 5);
            }

            bug.method_5980(target);
            bug.setAimTarget(target);
            // The shared heavy lockout gates both attacks, in addition to each attack's own
            // cooldown.
            boolean unlocked = cooldowns.ready(AnimatedAttackAction.SHARED_LOCKOUT);
            // flame.inRange excludes stomp range, so one target never qualifies for both.
            boolean close = TankerStompAction.inRange(bug, target);
            if (close) {
                if (unlocked && cooldowns.ready(TankerStompAction.COOLDOWN)) {
                    return BehaviorResult.run(stomp, 110);
                }
                // Close but not ready: hold and face the target rather than falling through to
                // flame or advance.
                return BehaviorResult.run(hold, 15);
            }
            if (unlocked
                && cooldowns.ready(TankerFlameAttackAction.COOLDOWN)
                && TankerFlameAttackAction.inRange(bug, target)) {
                return BehaviorResult.run(flame, 100);
            }
            return BehaviorResult.run(advance, 20);
        };
    }
}
