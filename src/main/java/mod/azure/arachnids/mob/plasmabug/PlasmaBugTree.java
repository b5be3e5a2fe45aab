package mod.azure.arachnids.mob.plasmabug;

import mod.azure.arachnids.ai.actions.plasma.PlasmaArtilleryAction;
import mod.azure.arachnids.ai.actions.plasma.PlasmaDefensePulseAction;
import mod.azure.arachnids.ai.core.BehaviorNode;
import mod.azure.arachnids.ai.core.BehaviorResult;
import mod.azure.arachnids.ai.core.Blackboard;
import mod.azure.arachnids.ai.heavy.HeavyMoveAction;
import mod.azure.arachnids.ai.heavy.HeavyWanderAction;
import mod.azure.arachnids.ai.heavy.HoldFacingAction;
import mod.azure.arachnids.ai.util.TargetingUtils;
import mod.azure.arachnids.config.ArachnidsConfig;

import net.minecraft.class_1309;
import net.minecraft.class_243;

/**
 * Plasma arachnid brain. Behaviour tree: defense pulse → artillery (against
 * a locked target) → leashed move (approach or retreat) → hold (fallback); wander without a target.
 * All movement stays inside {@code leashRadius} of the fight's anchor point.
 */
public final class PlasmaBugTree {

    private static final String ANCHOR = "plasma:anchor";

    private PlasmaBugTree() {}

    public static BehaviorNode<PlasmaBug> create() {
        PlasmaDefensePulseAction pulse = new PlasmaDefensePulseAction(120);
        PlasmaArtilleryAction artillery = new PlasmaArtilleryAction(100);
        HoldFacingAction<PlasmaBug> hold = new HoldFacingAction<>(() -> PlasmaBug.config().turnSpeed, 20, 15);
        HeavyWanderAction<PlasmaBug> idle = new HeavyWanderAction<>(
                () -> PlasmaBug.config().moveSpeed, () -> PlasmaBug.config().turnSpeed, 3.0, 0.15F, 5);

        // The goal functions of the move actions read whichever blackboard the current tick runs against.
        Blackboard[] board = new Blackboard[1];
        HeavyMoveAction<PlasmaBug> approach = new HeavyMoveAction<>(
                mob -> leashedGoal(mob, board[0], true),
                () -> 1.0, () -> PlasmaBug.config().moveSpeed, () -> PlasmaBug.config().turnSpeed,
                40, 20);
        HeavyMoveAction<PlasmaBug> retreat = new HeavyMoveAction<>(
                mob -> leashedGoal(mob, board[0], false),
                () -> 1.0, () -> PlasmaBug.config().moveSpeed, () -> PlasmaBug.config().turnSpeed,
                40, 20);

        return (bug, blackboard, cooldowns) -> {
            // This must run before any action, or leashedGoal would see a previous tick's board or
            // null.
            board[0] = blackboard;
            ArachnidsConfig.PlasmaConfigs cfg = PlasmaBug.config();
            class_1309 target = blackboard.get("target", class_1309.class);
            if (target == null || !target.method_5805()
                    || bug.method_5739(target) > cfg.pursuitRange
                    || !TargetingUtils.baseValid(bug).test(target)) {
                // Clearing the anchor with the target means the next fight anchors wherever the
                // bug is then.
                blackboard.remove("target");
                blackboard.remove(ANCHOR);
                bug.method_5980(null);
                bug.method_19540(false);
                return BehaviorResult.run(idle, 5);
            }
            bug.method_5980(target);
            // The anchor is fixed once per engagement and kept while the target stays valid.
            if (!blackboard.has(ANCHOR)) {
                blackboard.set(ANCHOR, bug.method_19538());
            }
            // The check order is the priority order: pulse, then artillery, then movement, then
            // hold.
            if (cooldowns.ready(PlasmaDefensePulseAction.COOLDOWN) && PlasmaDefensePulseAction.shouldPulse(bug, target)) {
                return BehaviorResult.run(pulse, 120);
            }
            if (cooldowns.ready(PlasmaArtilleryAction.COOLDOWN) && PlasmaArtilleryAction.inRange(bug, target)) {
                return BehaviorResult.run(artillery, 100);
            }
            // The bug's own Y is used for the target, so this is horizontal distance only.
            double distance = Math.sqrt(bug.method_5649(target.method_23317(), bug.method_23318(), target.method_23321()));
            // With no goal, for example pinned at the leash edge, this falls through to hold.
            if (distance > cfg.artilleryMaxRange && leashedGoal(bug, blackboard, true) != null) {
                return BehaviorResult.run(approach, 20);
            }
            if (distance < cfg.artilleryMinRange && leashedGoal(bug, blackboard, false) != null) {
                return BehaviorResult.run(retreat, 20);
            }
            return BehaviorResult.run(hold, 15);
        };
    }

    /**
     * Goal point for the bug's move actions, leash-clamped: {@code towards} → step 4 blocks
     * toward the target (pursuit), otherwise 4 blocks directly away (micro-positioning).
     * Null when no meaningful move exists (no blackboard context, no anchor, already there).
     */
    private static class_243 leashedGoal(PlasmaBug bug, Blackboard blackboard, boolean towards) {
        if (blackboard == null) {
            return null;
        }
        class_1309 target = blackboard.get("target", class_1309.class);
        class_243 anchor = blackboard.get(ANCHOR, class_243.class);
        if (target == null || anchor == null) {
            return null;
        }
        class_243 flatToTarget = target.method_19538().method_1020(bug.method_19538()).method_18805(1, 0, 1);
        // 1.0E-4 squared is 0.01 blocks. With the target almost straight above or below, no
        // direction exists.
        if (flatToTarget.method_1027() < 1.0E-4) {
            return null;
        }
        // With the bug at (0, y, 0) and the target at (10, _, 0), towards gives (4, y, 0) and away
        // gives (−4, y, 0).
        class_243 step = flatToTarget.method_1029().method_1021(towards ? 4.0 : -4.0);
        class_243 goal = bug.method_19538().method_1019(step);
        class_243 toAnchor = goal.method_1020(anchor).method_18805(1, 0, 1);
        double leash = PlasmaBug.config().leashRadius;
        if (toAnchor.method_1033() > leash) {
            // Pull the goal back to the leash boundary along the anchor direction (flat),
            // keeping the bug's current height (no vertical yank).
            goal = anchor.method_1019(toAnchor.method_1029().method_1021(leash)).method_1031(0, bug.method_23318() - anchor.field_1351, 0);
        }
        // Goals within 1.5 blocks count as no move, which clamping at the leash edge can produce.
        return goal.method_1025(bug.method_19538()) < 1.5 * 1.5 ? null : goal;
    }

}
