package mod.azure.arachnids.ai.actions.tanker;

import mod.azure.arachnids.CommonMod;
import mod.azure.arachnids.ai.core.ActionStatus;
import mod.azure.arachnids.ai.core.Blackboard;
import mod.azure.arachnids.ai.heavy.AnimatedAttackAction;
import mod.azure.arachnids.ai.heavy.HeavyCombat;
import mod.azure.arachnids.config.ArachnidsConfig;
import mod.azure.arachnids.mob.tankerbug.TankerBug;
import mod.azure.arachnids.registry.SoundRegistry;
import mod.azure.azurelib.common.hitbox.AzOrientedBox;

import net.minecraft.class_1309;
import net.minecraft.class_238;
import net.minecraft.class_2388;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3419;

import org.jetbrains.annotations.Nullable;

/**
 * Tanker Bug's stomp: a 58-tick animation that lands on tick 40. The stomp hits everything near
 * the front impact point (full damage close by, half at the edge of the radius) and everything
 * right beside the body (full damage).
 */
public final class TankerStompAction extends AnimatedAttackAction<TankerBug> {

    public static final String COOLDOWN = "tanker:stomp";
    public static final int ANIMATION_TICKS = 58;
    /** Tick on which the stomp lands. */
    public static final int IMPACT_TICK = 40;

    public TankerStompAction(int priority) {
        // The shared lockout is fixed at 10 ticks here rather than read from config.
        super(COOLDOWN, () -> config().stompCooldown, () -> 10,
                () -> config().turnSpeed, ANIMATION_TICKS, priority);
    }

    private static ArachnidsConfig.TankerConfigs config() {
        return CommonMod.getConfig().tankerBug;
    }

    /**
     * Triggers when the target is horizontally near the front impact point or beside the body,
     * and less than 3 blocks apart vertically.
     */
    public static boolean inRange(TankerBug mob, class_1309 target) {
        // Strictly under 3 blocks of height difference. The damage pass accepts exactly 3.
        if (Math.abs(target.method_23318() - mob.method_23318()) >= 3) return false;
        // Distances below are measured to the target's edge by subtracting half its width.
        double radius = target.method_17681() * 0.5;
        boolean frontZone = horizontalDistance(target.method_19538(), frontImpactPoint(mob)) - radius
                <= config().stompTriggerRange;
        boolean adjacentZone = horizontalDistance(target.method_19538(), mob.method_19538()) - radius <= bodyRadius(mob);
        return frontZone || adjacentZone;
    }

    /** Reach around the body: half its width plus two blocks. */
    private static double bodyRadius(TankerBug mob) {
        // For a mob 4 blocks wide this gives 4.0.
        return mob.method_17681() * 0.5 + 2.0;
    }

    @Override
    protected float aimTolerance() {
        // A wide 50-degree tolerance, with up to 30 ticks to line up.
        return 50f;
    }

    @Override
    protected int maxAimTicks() {
        return 30;
    }

    @Override
    protected boolean canBegin(TankerBug mob, class_1309 target) {
        return inRange(mob, target);
    }

    @Override
    protected void begin(TankerBug mob, class_1309 target) {
        mob.animationDispatcher.serverMeleeAttack();
        mob.method_37908().method_8396(null, mob.method_24515(), SoundRegistry.TANKER_ATTACK.get(),
                class_3419.field_15251, 2.0F, 1.0F);
    }

    /** Tracks at half turn speed until tick 30, then holds still. */
    @Override
    protected float trackingTurnSpeed(TankerBug mob, int tick) {
        // Tracking stops 10 ticks before the impact on tick 40, so the stomp lands where the body
        // faced at tick 30.
        return tick < 30 ? config().turnSpeed * 0.5f : 0f;
    }

    @Override
    protected ActionStatus onAnimationTick(TankerBug mob, @Nullable class_1309 target, int tick, Blackboard blackboard) {
        // The stomp lands once, on IMPACT_TICK.
        if (tick == IMPACT_TICK) performStomp(mob);
        return ActionStatus.RUNNING;
    }

    /**
     * Damages and knocks back everything in the stomp area, then plays the impact particles,
     * sound and screen shake.
     */
    public static void performStomp(TankerBug mob) {
        ArachnidsConfig.TankerConfigs config = config();
        class_3218 level = (class_3218) mob.method_37908();
        class_243 impact = frontImpactPoint(mob);
        double frontRadius = config.stompRadius;
        double bodyRadius = bodyRadius(mob);
        // Broad search box only: the two distance checks below give the real shape.
        class_238 contact = new class_238(impact, impact).method_1009(frontRadius, 3, frontRadius)
                .method_991(mob.method_5829().method_1009(bodyRadius, 1, bodyRadius));

        for (class_1309 entity : level.method_8390(class_1309.class, contact,
                other -> HeavyCombat.canHarm(mob, other))) {
            double dFront = horizontalDistance(entity.method_19538(), impact) - entity.method_17681() * 0.5;
            double dBody = horizontalDistance(entity.method_19538(), mob.method_19538()) - entity.method_17681() * 0.5;
            double factor = 0.0;
            if (dFront <= frontRadius) {
                // Falloff is linear from full damage to half at the edge. With radius 4 and dFront
                // 2 the factor is 0.75, and anything overlapping the impact point gets 1.0.
                factor = 1.0 - 0.5 * Math.max(0.0, dFront) / frontRadius;
            }
            if (dBody <= bodyRadius) {
                // The body zone overrides the front falloff.
                factor = Math.max(factor, 1.0); // beside the body itself: full damage
            }
            // A factor of 0 means the entity is in neither zone, because the search box is larger
            // than both zones.
            if (factor <= 0.0 || Math.abs(entity.method_23318() - mob.method_23318()) > 3) continue;
            entity.method_5643(mob.method_48923().method_48812(mob), (float) (config.stompDamage * factor));
            // Knockback scales by the same factor as damage.
            HeavyCombat.knockAway(entity, mob.method_19538(), config.stompKnockback * factor, 0.45);
        }

        // Dust of the block under the Tanker and crit particles at the impact point.
        class_2680 ground = mob.method_37908().method_8320(mob.method_24515().method_10074());
        // Block dust is skipped over air.
        if (!ground.method_26215()) {
            level.method_14199(new class_2388(class_2398.field_11217, ground),
                    impact.field_1352, impact.field_1351 + 0.2, impact.field_1350, 60, frontRadius * 0.4, 0.2, frontRadius * 0.4, 0.15);
        }
        level.method_14199(class_2398.field_11236, impact.field_1352, impact.field_1351 + 0.3, impact.field_1350, 2, 1.0, 0.1, 1.0, 0.0);
        level.method_8396(null, mob.method_24515(), SoundRegistry.TANKER_STOMP.get(),
                class_3419.field_15251, 3.0F, 0.8F);
        mob.broadcastShake(false);
    }

    /**
     * Centre of the two front-leg boxes ("lHand1"/"rHand1") at the Tanker's feet height;
     * fallback projects 5.8 blocks ahead.
     */
    public static class_243 frontImpactPoint(TankerBug mob) {
        AzOrientedBox left = HeavyCombat.liveBox(mob, "lHand1");
        AzOrientedBox right = HeavyCombat.liveBox(mob, "rHand1");
        if (left != null && right != null) {
            // Height is replaced by the mob's feet, so the impact point lies on its ground level.
            class_243 mid = left.center().method_1019(right.center()).method_1021(0.5);
            return new class_243(mid.field_1352, mob.method_23318(), mid.field_1350);
        }
        // Horizontal unit vector along the body yaw, with pitch 0.
        class_243 ahead = class_243.method_1030(0f, mob.method_36454());
        return mob.method_19538().method_1019(ahead.method_1021(5.8));
    }

    /**
     * Ignores height. The vertical limit is checked separately.
     */
    private static double horizontalDistance(class_243 a, class_243 b) {
        double dx = a.field_1352 - b.field_1352;
        double dz = a.field_1350 - b.field_1350;
        return Math.sqrt(dx * dx + dz * dz);
    }

}
