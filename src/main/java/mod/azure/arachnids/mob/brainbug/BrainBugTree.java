package mod.azure.arachnids.mob.brainbug;

import mod.azure.arachnids.ai.core.BehaviorNode;
import mod.azure.arachnids.ai.core.BehaviorResult;
import mod.azure.arachnids.ai.heavy.HeavyWanderAction;
import mod.azure.arachnids.ai.heavy.HoldFacingAction;
import mod.azure.arachnids.ai.transport.BrainBugCarrySystem;
import mod.azure.arachnids.ai.util.TargetingUtils;
import mod.azure.arachnids.colony.BugColony;
import mod.azure.arachnids.colony.ColonyManager;

import net.minecraft.class_1309;

/**
 * Builds the brain bug's behaviour node. The brain bug does not fight: with a target it faces it,
 * otherwise it wanders slowly around its colony's home. While a chariot carries it, it only turns
 * in place. The class only holds the static factory and cannot be instantiated.
 */
public final class BrainBugTree {

    /** Same as the bug's movement speed attribute; the wander walks at 60% of it. */
    private static final double SPEED = 0.12;
    private static final double TURN_SPEED = 6.0;
    /** A target farther than this is dropped. */
    private static final double FORGET_RANGE = 64.0;

    private BrainBugTree() {}

    public static BehaviorNode<BrainBug> create() {
        HoldFacingAction<BrainBug> face = new HoldFacingAction<>(() -> TURN_SPEED, 20, 15);
        HeavyWanderAction<BrainBug> wander = new HeavyWanderAction<>(() -> SPEED, () -> TURN_SPEED, 6.0, 0.2F, 5);
        // A radius of zero never walks: the carried brain only turns in place.
        HeavyWanderAction<BrainBug> rest = new HeavyWanderAction<>(() -> SPEED, () -> TURN_SPEED, 0.0, 0.0F, 5);

        return (bug, blackboard, cooldowns) -> {
            class_1309 target = blackboard.get("target", class_1309.class);
            if (target == null
                || !target.method_5805()
                || bug.method_5739(target) > FORGET_RANGE
                || !TargetingUtils.baseValid(bug).test(target)) {
                blackboard.remove("target");
                bug.method_5980(null);
                bug.method_19540(false);
                if (!BrainBugCarrySystem.get().canMoveCarried(bug)) {
                    return BehaviorResult.run(rest, 5);
                }
                // The anchor is read when a roam starts; without a colony the bug roams around
                // wherever it stands.
                BugColony colony = ColonyManager.get().get(bug);
                wander.setAnchor(colony == null ? null : colony.getHome());
                return BehaviorResult.run(wander, 5);
            }

            bug.method_5980(target);
            return BehaviorResult.run(face, 15);
        };
    }
}
