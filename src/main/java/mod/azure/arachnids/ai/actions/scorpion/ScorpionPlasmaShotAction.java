/*
 * Fires one plasma bolt from the stinger on tick 15 of the ranged animation, aimed ahead of a
 * moving target. canBegin resets the shared TargetMotion and takes a first sample before checking
 * range, begin starts the animation and power-up sound, and every animation tick adds a sample so
 * the velocity estimate stays current. On tick 15 the bolt is built from config, launched along a
 * lead-corrected velocity and spawned, and onEnd clears the samples again. The body turns toward
 * the target up to and including the firing tick, then holds.
 */
package mod.azure.arachnids.ai.actions.scorpion;

import mod.azure.arachnids.CommonMod;
import mod.azure.arachnids.ai.core.ActionStatus;
import mod.azure.arachnids.ai.core.Blackboard;
import mod.azure.arachnids.ai.heavy.AnimatedAttackAction;
import mod.azure.arachnids.ai.heavy.Ballistics;
import mod.azure.arachnids.ai.heavy.HeavyCombat;
import mod.azure.arachnids.ai.heavy.TargetMotion;
import mod.azure.arachnids.config.ArachnidsConfig;
import mod.azure.arachnids.entity.projectile.ScorpionPlasmaBolt;
import mod.azure.arachnids.mob.scorpionbug.ScorpionBug;
import mod.azure.arachnids.registry.EntityRegistry;
import mod.azure.arachnids.registry.SoundRegistry;

import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_3419;

import org.jetbrains.annotations.Nullable;

/**
 * Scorpion Bug's plasma shot: on tick 15 of the ranged animation, fires a {@link ScorpionPlasmaBolt}
 * from the stinger, leading the target by its sampled velocity.
 */
public final class ScorpionPlasmaShotAction extends AnimatedAttackAction<ScorpionBug> {

    /** Cooldown key. */
    public static final String COOLDOWN = "scorpion:plasma";

    /**
     * Shared by canBegin, every animation tick and onEnd; its velocity() is the only motion input
     * to the lead calculation.
     */
    private final TargetMotion motion = new TargetMotion();

    public ScorpionPlasmaShotAction(int priority) {
        super(COOLDOWN, () -> config().plasmaCooldown, () -> config().sharedAttackLockout,
                () -> config().turnSpeed, 26, priority);
    }

    private static ArachnidsConfig.ScorpionConfigs config() {
        return CommonMod.getConfig().scorpionBug;
    }

    /** Between the configured minimum and maximum range, with a clear line of sight. */
    public static boolean inRange(ScorpionBug mob, class_1309 target) {
        // Both bounds are inclusive, so a target exactly at plasmaMinRange or plasmaMaxRange still
        // qualifies, and line of sight is checked only after the distance passes.
        float dist = mob.method_5739(target);
        return dist >= config().plasmaMinRange && dist <= config().plasmaMaxRange
                && mob.method_6057(target);
    }

    @Override
    protected float aimTolerance() {
        return 10f;
    }

    @Override
    protected boolean canBegin(ScorpionBug mob, class_1309 target) {
        // The reset comes first so samples from an earlier cycle or another target are not mixed
        // in; this runs even when the range check then fails.
        motion.reset(); // fresh velocity baseline for this aim cycle
        motion.sample(target);
        return inRange(mob, target);
    }

    @Override
    protected void begin(ScorpionBug mob, class_1309 target) {
        mob.animationDispatcher.serverRangedAttack();
        mob.method_37908().method_8396(null, mob.method_24515(), SoundRegistry.SCORPION_POWERUP.get(),
                class_3419.field_15251, 2.0F, 1.0F);
    }

    @Override
    protected float trackingTurnSpeed(ScorpionBug mob, int tick) {
        // Turning continues through tick 15 inclusive, so the stinger still faces the target on
        // the firing tick.
        return tick <= 15 ? config().turnSpeed : 0f;
    }

    @Override
    protected ActionStatus onAnimationTick(ScorpionBug mob, @Nullable class_1309 target, int tick, Blackboard blackboard) {
        // Sampling happens before the tick check so the velocity history keeps building on ticks
        // that do not fire.
        motion.sample(target);
        if (tick != 15 || target == null) return ActionStatus.RUNNING; // fires on tick 15 only
        ArachnidsConfig.ScorpionConfigs config = config();

        class_243 origin = HeavyCombat.centreOf(mob, "stinger", 0.5, 4.5);
        // The aim point is raised by half the target's height, e.g. 0.9 above the feet of a
        // 1.8-tall target.
        class_243 aim = target.method_19538().method_1031(0, target.method_17682() * 0.5, 0);
        // Aim at the target's centre, leading its sampled velocity.
        class_243 velocity = Ballistics.leadStraight(origin, aim, motion.velocity(), config.plasmaSpeed);

        ScorpionPlasmaBolt bolt = new ScorpionPlasmaBolt(EntityRegistry.SCORPION_BOLT.get(), mob.method_37908());
        bolt.method_7432(mob);
        bolt.configure(config.plasmaDirectDamage, config.plasmaExplosionPower, config.plasmaBreaksBlocks, false);
        bolt.launch(origin, velocity);
        // The bolt is added to the world only after launch has set its position and velocity.
        mob.method_37908().method_8649(bolt);
        mob.method_37908().method_8396(null, mob.method_24515(), SoundRegistry.SCORPION_RANGED.get(),
                class_3419.field_15251, 3.0F, 1.0F);
        // Firing does not finish the action; it keeps reporting RUNNING like the other ticks.
        return ActionStatus.RUNNING;
    }

    @Override
    protected void onEnd(ScorpionBug mob, boolean started) {
        // Drop the sampled motion so the next shot starts fresh.
        motion.reset();
    }
}
