/*
 * Builds the scorpion's decision tree as one lambda. Each time the lambda runs, it checks the
 * blackboard target, then picks wander, pincer, hold, plasma shot or advance and returns it with a
 * figure through BehaviorResult.run. The action objects are created once per create() call and
 * reused on every run, so each mob built from its own create() call gets its own set. Apart from
 * the fixed constructor numbers, tunables are read through suppliers that call
 * ScorpionBug.config() each time, so config changes apply without rebuilding the tree.
 */
package mod.azure.arachnids.mob.scorpionbug;

import mod.azure.arachnids.ai.actions.scorpion.ScorpionPincerAction;
import mod.azure.arachnids.ai.actions.scorpion.ScorpionPlasmaShotAction;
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

public final class ScorpionBugTree {

    private ScorpionBugTree() {}

    public static BehaviorNode<ScorpionBug> create() {
        ScorpionPincerAction pincer = new ScorpionPincerAction(110);
        ScorpionPlasmaShotAction plasma = new ScorpionPlasmaShotAction(100);
        HoldFacingAction<ScorpionBug> hold =
            new HoldFacingAction<>(() -> ScorpionBug.config().turnSpeed, 10, 15);
        HeavyWanderAction<ScorpionBug> wander =
            new HeavyWanderAction<>(
                () -> ScorpionBug.config().moveSpeed,
                () -> ScorpionBug.config().turnSpeed,
                8.0, 0.5f, 5
            );
        // Holds the current blackboard so the advance action can read the target
        Blackboard[] board = new Blackboard[1];
        // The destination function receives only the mob, so it reads the target through board. It
        // yields null before any board has been stored or when the target fails method_5805. It
        // stops at 80% of pincerEngageRange, e.g. 4.0 for a range of 5.
        HeavyMoveAction<ScorpionBug> advance =
            new HeavyMoveAction<>(
                mob -> {
                    class_1309 t = board[0] == null ? null : board[0].get("target", class_1309.class);
                    return t != null && t.method_5805() ? t.method_19538() : null;
                },
                () -> ScorpionBug.config().pincerEngageRange * 0.8,
                () -> ScorpionBug.config().moveSpeed,
                () -> ScorpionBug.config().turnSpeed,
                25, 20
            );

        return (bug, blackboard, cooldowns) -> {
            // Must be stored before advance can be returned, so that advance's destination lookup
            // reads this run's blackboard rather than a previous one.
            board[0] = blackboard;
            ArachnidsConfig.ScorpionConfigs config = ScorpionBug.config();
            class_1309 target = blackboard.get("target", class_1309.class);
            // The target is dropped if it is missing, fails method_5805, is farther than
            // pursuitRange by method_5739, or is rejected by TargetingUtils.baseValid. The mob's
            // target, the method_19540 flag and the aim target are then cleared before wandering.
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
            // Each attack needs the shared lockout ready as well as its own cooldown.
            boolean unlocked = cooldowns.ready(AnimatedAttackAction.SHARED_LOCKOUT);
            boolean close = ScorpionPincerAction.inRange(bug, target);
            // A scorpion in pincer range never fires plasma; while the pincer or the lockout is
            // cooling down it holds facing instead of moving.
            if (close) {
                if (unlocked && cooldowns.ready(ScorpionPincerAction.COOLDOWN)) {
                    return BehaviorResult.run(pincer, 110);
                }
                return BehaviorResult.run(hold, 15);
            }
            // Outside pincer range, the plasma shot is chosen when both cooldowns are ready and
            // the target is in plasma range; otherwise the bug advances.
            if (unlocked
                && cooldowns.ready(ScorpionPlasmaShotAction.COOLDOWN)
                && ScorpionPlasmaShotAction.inRange(bug, target)) {
                return BehaviorResult.run(plasma, 100);
            }
            return BehaviorResult.run(advance, 20);
        };
    }
}
