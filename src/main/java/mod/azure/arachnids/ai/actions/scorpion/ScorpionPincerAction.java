package mod.azure.arachnids.ai.actions.scorpion;

import mod.azure.arachnids.CommonMod;
import mod.azure.arachnids.ai.core.ActionStatus;
import mod.azure.arachnids.ai.core.Blackboard;
import mod.azure.arachnids.ai.heavy.AnimatedAttackAction;
import mod.azure.arachnids.ai.heavy.HeavyCombat;
import mod.azure.arachnids.ai.heavy.HeavyMovement;
import mod.azure.arachnids.config.ArachnidsConfig;
import mod.azure.arachnids.mob.scorpionbug.ScorpionBug;
import mod.azure.arachnids.registry.SoundRegistry;
import mod.azure.azurelib.common.hitbox.AzOrientedBox;

import net.minecraft.class_1309;
import net.minecraft.class_238;
import net.minecraft.class_3419;
import net.minecraft.class_3532;

import org.jetbrains.annotations.Nullable;

/**
 * Scorpion Bug's pincer attack. Each pincer is checked independently during the strike window:
 * either claw that touches the target lands a strike of its own, and a claw landing after the
 * other has already hit deals the combined (stronger, harder-knockback) strike.
 */
public final class ScorpionPincerAction extends AnimatedAttackAction<ScorpionBug> {

    /** Cooldown key. */
    public static final String COOLDOWN = "scorpion:pincer";

    private static final String[] LEFT = {"lArm2", "lArm3"};
    private static final String[] RIGHT = {"rArm2", "rArm3"};

    /**
     * Per-swing claw flags, cleared in begin. A claw that lands reads the other claw's flag to
     * decide whether its strike is the combined one.
     */
    private boolean leftHit;
    private boolean rightHit;

    public ScorpionPincerAction(int priority) {
        super(COOLDOWN, () -> config().pincerCooldown, () -> config().sharedAttackLockout,
                () -> config().turnSpeed, 26, priority);
    }

    private static ArachnidsConfig.ScorpionConfigs config() {
        return CommonMod.getConfig().scorpionBug;
    }

    /** Within engage range (widened by the target's half width) and less than 3 blocks apart vertically. */
    public static boolean inRange(ScorpionBug mob, class_1309 target) {
        // The squared distance is compared to the squared reach. With engage range 3 and a target
        // 0.6 wide, reach is 3.3, so the test is distance² ≤ 10.89.
        double reach = config().pincerEngageRange + target.method_17681() * 0.5;
        return mob.method_5858(target) <= reach * reach
                && Math.abs(target.method_23318() - mob.method_23318()) < 3.0;
    }

    @Override
    protected float aimTolerance() {
        return 30f;
    }

    @Override
    protected int maxAimTicks() {
        return 25;
    }

    @Override
    protected boolean canBegin(ScorpionBug mob, class_1309 target) {
        return inRange(mob, target);
    }

    @Override
    protected void begin(ScorpionBug mob, class_1309 target) {
        leftHit = false;
        rightHit = false;
        mob.animationDispatcher.serverMeleeAttack();
        mob.method_37908().method_8396(null, mob.method_24515(), SoundRegistry.SCORPION_MELEE.get(),
                class_3419.field_15251, 2.0F, 1.0F);
    }

    @Override
    protected float trackingTurnSpeed(ScorpionBug mob, int tick) {
        // Track the target for the first 10 ticks, then hold the swing direction.
        return tick < 10 ? config().turnSpeed : 0f;
    }

    @Override
    protected ActionStatus onAnimationTick(ScorpionBug mob, @Nullable class_1309 target, int tick, Blackboard blackboard) {
        // Strikes can land only on ticks 10 to 17 inclusive. Any other tick, or a missing target,
        // leaves the action running without a strike.
        if (target == null || tick < 10 || tick > 17) return ActionStatus.RUNNING;
        // The target box is grown by 0.3 on every side, so a claw only brushing the target still
        // counts.
        class_238 targetBox = target.method_5829().method_1014(0.3);

        boolean leftHasBox = anyLive(mob, LEFT);
        boolean rightHasBox = anyLive(mob, RIGHT);
        if (!leftHasBox && !rightHasBox) {
            // No pincer bones published this frame: fall back to a range and bearing check on tick 12.
            if (tick == 12 && inRange(mob, target)) fallbackStrike(mob, target);
            return ActionStatus.RUNNING;
        }
        // Each claw can strike the target once per swing.
        if (!leftHit && intersects(mob, LEFT, targetBox)) {
            leftHit = true;
            // Left is checked before right. If both claws touch on the same tick, left deals the
            // plain strike and right deals the combined one.
            strike(mob, target, rightHit);
        }
        if (!rightHit && intersects(mob, RIGHT, targetBox)) {
            rightHit = true;
            strike(mob, target, leftHit);
        }
        return ActionStatus.RUNNING;
    }

    /** Fallback when no pincer bones are tracked: choose which claw reaches by bearing. */
    private void fallbackStrike(ScorpionBug mob, class_1309 target) {
        // The yaw difference is wrapped into -180..180, so its sign gives the side and its
        // magnitude the bearing.
        float delta = class_3532.method_15393(
                HeavyMovement.yawTo(mob, target.method_23317(), target.method_23321())
                        - mob.method_36454());
        // Within 15 degrees both claws land, first plain and then combined. Between 15 and 60 only
        // one claw lands, and beyond 60 nothing does.
        if (Math.abs(delta) <= 15f) {
            leftHit = true;
            strike(mob, target, false);
            rightHit = true;
            strike(mob, target, true);
        } else if (Math.abs(delta) <= 60f) {
            // An off-centre target is struck by the claw on its side.
            if (delta < 0f) leftHit = true; else rightHit = true;
            strike(mob, target, false);
        }
    }

    /** Lands one pincer strike; damage and knockback are raised when it is the combined strike. */
    private void strike(ScorpionBug mob, class_1309 target, boolean combined) {
        ArachnidsConfig.ScorpionConfigs config = config();
        // With pincerDamage 10 and a multiplier of 1.5, the combined strike deals 15. Its
        // knockback is always 1.5 times the plain value.
        float damage = config.pincerDamage * (combined ? config.combinedPincerMultiplier : 1.0f);
        target.method_5643(mob.method_48923().method_48812(mob), damage);
        HeavyCombat.knockAway(target, mob.method_19538(), config.pincerKnockback * (combined ? 1.5 : 1.0), 0.25);
    }

    /**
     * True if any of the listed bones has a live box this frame.
     */
    private static boolean anyLive(ScorpionBug mob, String[] bones) {
        for (String bone : bones) {
            if (HeavyCombat.liveBox(mob, bone) != null) return true;
        }
        return false;
    }

    private static boolean intersects(ScorpionBug mob, String[] bones, class_238 targetAabb) {
        for (String bone : bones) {
            AzOrientedBox box = HeavyCombat.liveBox(mob, bone);
            if (box != null && box.intersects(targetAabb)) return true;
        }
        return false;
    }
}
