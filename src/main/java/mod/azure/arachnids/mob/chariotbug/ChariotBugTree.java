package mod.azure.arachnids.mob.chariotbug;

import java.util.Comparator;

import mod.azure.arachnids.ai.core.BehaviorNode;
import mod.azure.arachnids.ai.core.BehaviorResult;
import mod.azure.arachnids.ai.core.Blackboard;
import mod.azure.arachnids.ai.core.Cooldowns;
import mod.azure.arachnids.ai.heavy.HeavyMoveAction;
import mod.azure.arachnids.ai.heavy.HeavyWanderAction;
import mod.azure.arachnids.ai.heavy.HoldFacingAction;
import mod.azure.arachnids.ai.transport.BrainBugCarrySystem;
import mod.azure.arachnids.mob.brainbug.BrainBug;

import net.minecraft.class_1309;
import net.minecraft.class_243;

import org.jetbrains.annotations.Nullable;

/**
 * Builds the chariot bug's behaviour node. Order of checks: without a brain, go to the nearest
 * brain bug that no chariot carries and pick it up in reach. With a brain, keep it under the
 * chariot and carry it away from a recently signalled attack. Otherwise face a live target, or
 * wander. The class only holds the static factory and cannot be instantiated.
 */
public final class ChariotBugTree {

    /** Blackboard key of the brain bug the chariot is heading for. */
    private static final String BRAIN = "chariot:brain";
    private static final String SEARCH_COOLDOWN = "chariot:search";
    private static final int SEARCH_INTERVAL = 20;
    /** Brain bugs within this many blocks are found. */
    private static final double SEARCH_RANGE = 32.0;
    /** A brain within this horizontal distance is picked up. */
    private static final double PICKUP_RANGE = 3.0;
    /** The chariot carries the brain until it is this far (horizontally) from the attack. */
    private static final double FLEE_DISTANCE = 24.0;
    private static final double FLEE_STOP = 1.5;
    private static final double SPEED = 0.2;
    private static final double FLEE_SPEED = 0.3;
    private static final double TURN_SPEED = 12.0;

    private ChariotBugTree() {}

    public static BehaviorNode<ChariotBug> create() {
        HoldFacingAction<ChariotBug> hold = new HoldFacingAction<>(() -> TURN_SPEED, 20, 15);
        // No anchor is set, so the roam centres on the chariot, which is where a carried brain is.
        HeavyWanderAction<ChariotBug> wander = new HeavyWanderAction<>(() -> SPEED, () -> TURN_SPEED, 6.0, 0.3F, 5);
        // Holds the current blackboard so the approach action can read the chosen brain.
        Blackboard[] board = new Blackboard[1];
        HeavyMoveAction<ChariotBug> approach = new HeavyMoveAction<>(
                mob -> {
                    BrainBug brain = board[0] == null ? null : board[0].get(BRAIN, BrainBug.class);
                    return brain != null && brain.method_5805() ? brain.method_19538() : null;
                },
                () -> PICKUP_RANGE * 0.6, () -> SPEED, () -> TURN_SPEED, 20, 20);
        HeavyMoveAction<ChariotBug> flee = new HeavyMoveAction<>(
                ChariotBugTree::fleeGoal, () -> FLEE_STOP, () -> FLEE_SPEED, () -> TURN_SPEED, 20, 40);

        return (chariot, blackboard, cooldowns) -> {
            // Must be set before any action runs, because the approach goal reads it.
            board[0] = blackboard;
            BrainBugCarrySystem carry = BrainBugCarrySystem.get();
            BrainBug carried = carry.carriedBy(chariot);
            if (carried != null && !carried.method_5805()) {
                carry.release(chariot);
                carried = null;
            }

            if (carried == null) {
                BrainBug brain = findBrain(chariot, blackboard, cooldowns);
                if (brain != null) {
                    if (horizontalDistanceSqr(chariot, brain.method_19538()) > PICKUP_RANGE * PICKUP_RANGE
                        || !carry.pickUp(chariot, brain)) {
                        return BehaviorResult.run(approach, 20);
                    }
                    blackboard.remove(BRAIN);
                    carried = brain;
                }
            }

            if (carried != null) {
                // Every tick the brain is put back right under the chariot.
                carry.holdUnder(chariot);
                class_243 attack = carry.attackPosition(carried);
                if (attack != null && horizontalDistanceSqr(chariot, attack) < (FLEE_DISTANCE - FLEE_STOP) * (FLEE_DISTANCE - FLEE_STOP)) {
                    return BehaviorResult.run(flee, 40);
                }
            }

            class_1309 target = blackboard.get("target", class_1309.class);
            if (target != null && target.method_5805()) {
                return BehaviorResult.run(hold, 15);
            }
            return BehaviorResult.run(wander, 5);
        };
    }

    /**
     * The brain bug kept in the blackboard while it is alive and carried by no chariot; otherwise
     * the nearest such brain bug within {@link #SEARCH_RANGE}, searched at most once per
     * {@link #SEARCH_INTERVAL} ticks. Null when there is none.
     */
    @Nullable
    private static BrainBug findBrain(ChariotBug chariot, Blackboard blackboard, Cooldowns cooldowns) {
        BrainBugCarrySystem carry = BrainBugCarrySystem.get();
        BrainBug brain = blackboard.get(BRAIN, BrainBug.class);
        if (brain != null && brain.method_5805() && !brain.method_31481() && carry.canMoveCarried(brain)) {
            return brain;
        }
        blackboard.remove(BRAIN);
        if (!cooldowns.ready(SEARCH_COOLDOWN)) {
            return null;
        }
        cooldowns.set(SEARCH_COOLDOWN, SEARCH_INTERVAL);
        brain = chariot.method_37908().method_8390(BrainBug.class,
                        chariot.method_5829().method_1014(SEARCH_RANGE),
                        b -> b.method_5805() && carry.canMoveCarried(b))
                .stream()
                .min(Comparator.comparingDouble(chariot::method_5858))
                .orElse(null);
        if (brain != null) {
            blackboard.set(BRAIN, brain);
        }
        return brain;
    }

    /**
     * A point {@link #FLEE_DISTANCE} from the signalled attack, on the line from the attack
     * through the chariot, at the chariot's height. When the chariot stands on the attack
     * position, it flees straight ahead. Null without a carried brain or a signal.
     */
    @Nullable
    private static class_243 fleeGoal(ChariotBug chariot) {
        BrainBugCarrySystem carry = BrainBugCarrySystem.get();
        BrainBug brain = carry.carriedBy(chariot);
        class_243 attack = brain == null ? null : carry.attackPosition(brain);
        if (attack == null) {
            return null;
        }
        class_243 away = chariot.method_19538().method_1020(attack).method_18805(1, 0, 1);
        if (away.method_1027() < 1.0E-4) {
            away = chariot.method_5720().method_18805(1, 0, 1);
            if (away.method_1027() < 1.0E-4) {
                away = new class_243(0, 0, 1);
            }
        }
        class_243 goal = attack.method_1019(away.method_1029().method_1021(FLEE_DISTANCE));
        return new class_243(goal.field_1352, chariot.method_23318(), goal.field_1350);
    }

    private static double horizontalDistanceSqr(ChariotBug chariot, class_243 pos) {
        return chariot.method_19538().method_1028(pos.field_1352, chariot.method_23318(), pos.field_1350);
    }
}
