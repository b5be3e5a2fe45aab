package mod.azure.arachnids.ai.actions.plasma;

import mod.azure.arachnids.CommonMod;
import mod.azure.arachnids.ai.core.ActionStatus;
import mod.azure.arachnids.ai.core.Blackboard;
import mod.azure.arachnids.ai.heavy.AnimatedAttackAction;
import mod.azure.arachnids.ai.heavy.Ballistics;
import mod.azure.arachnids.ai.heavy.HeavyCombat;
import mod.azure.arachnids.ai.heavy.TargetMotion;
import mod.azure.arachnids.config.ArachnidsConfig;
import mod.azure.arachnids.entity.projectile.PlasmaArtilleryShell;
import mod.azure.arachnids.mob.plasmabug.PlasmaBug;
import mod.azure.arachnids.registry.EntityRegistry;
import mod.azure.arachnids.registry.SoundRegistry;

import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_3419;
import net.minecraft.class_3959;

import org.jetbrains.annotations.Nullable;

/**
 * The Plasma Bug's ranged artillery attack.
 *
 * <p>The bug charges, then fires a single {@link PlasmaArtilleryShell} from
 * the muzzle near its {@code Butt7} bone along a ballistic solution that leads
 * the target's motion.
 *
 * <p>Every check runs against the muzzle, not the mob's centre:
 * <ul>
 * <li><b>headroom:</b> a 6-block vertical cast above the muzzle must hit
 *     nothing;
 * <li><b>line of sight:</b> the solved flight path is traced through
 *     {@link Ballistics#firstObstruction} and must be clear.
 * </ul>
 */
public final class PlasmaArtilleryAction extends AnimatedAttackAction<PlasmaBug> {

    /**
     * Cooldown key shared with the base action and the bug's other cooldown checks.
     */
    public static final String COOLDOWN = "plasma:artillery";

    /** Castable headroom above the muzzle. */
    private static final double HEADROOM = 6.0D;

    /** Tracks the target's motion so the solve can lead it. */
    private final TargetMotion motion = new TargetMotion();

    public PlasmaArtilleryAction(int priority) {
        // Cooldown and turn speed are read through suppliers, so each use sees the current config.
        super(
                COOLDOWN,
                () -> config().artilleryCooldown,
                () -> 0,
                () -> config().turnSpeed,
                40,
                priority);
    }

    private static ArachnidsConfig.PlasmaConfigs config() {
        return CommonMod.getConfig().plasmaBug;
    }

    /** Horizontal distance at which the artillery may begin. */
    public static boolean inRange(PlasmaBug mob, class_1309 target) {
        // Passing the mob's own Y drops the height difference, so only horizontal distance counts.
        // A target 30 blocks out and 20 blocks up measures 30. Both range limits are inclusive.
        double dist = Math.sqrt(mob.method_5649(target.method_23317(), mob.method_23318(), target.method_23321()));
        var cfg = config();
        return dist >= cfg.artilleryMinRange && dist <= cfg.artilleryMaxRange;
    }

    @Override
    protected float aimTolerance() {
        return 25F;
    }

    @Override
    protected int maxAimTicks() {
        return 120;
    }

    @Override
    protected boolean canBegin(PlasmaBug mob, class_1309 target) {
        // Reset first so samples from an earlier target don't feed into this target's lead.
        motion.reset();
        motion.sample(target);
        return inRange(mob, target) && solveClear(mob, target) != null;
    }

    @Override
    protected void begin(PlasmaBug mob, class_1309 target) {
        mob.startCharging();
        mob.setAttackGlow(true);
        mob.animationDispatcher.serverRangedAttack();
        mob.method_37908()
                .method_8396(null, mob.method_24515(), SoundRegistry.PLASMA_ATTACK.get(), class_3419.field_15251, 3F, 1.0F);
    }

    @Override
    protected ActionStatus onAnimationTick(PlasmaBug mob, @Nullable class_1309 target, int tick, Blackboard bb) {
        // After the release beat the animation just plays out.
        if (tick > 28) return ActionStatus.RUNNING;

        // Keep the motion estimate warm through the wind-up.
        motion.sample(target);

        // An interrupted charge cancels the attack.
        if (mob.consumeChargeInterrupt()) {
            mob.stopCharging();
            mob.animationDispatcher.serverCancelAttack();
            mob.method_37908()
                    .method_8396(null, mob.method_24515(), SoundRegistry.PLASMA_HURT.get(), class_3419.field_15251, 3F, 0.6F);
            return ActionStatus.FAILURE;
        }
        // Still charging until the release beat (28).
        if (tick < 28) return ActionStatus.RUNNING;
        mob.stopCharging();

        if (target == null) return ActionStatus.RUNNING;

        // No clear solve means no shot; the animation still plays out.
        Ballistics.Solution solution = solveClear(mob, target);
        if (solution == null) {
            return ActionStatus.RUNNING;
        }

        var cfg = config();
        PlasmaArtilleryShell shell =
                new PlasmaArtilleryShell(EntityRegistry.PLASMA_SHELL.get(), mob.method_37908());
        shell.method_7432(mob);
        shell.configure(
                cfg.artilleryDirectDamage, cfg.artilleryExplosionPower, cfg.artilleryBreaksBlocks, cfg.artillerySetsFire);
        // Launched from the same muzzle the solve and the obstruction trace used, so the flight
        // follows the checked path.
        shell.launch(muzzle(mob), solution.velocity());
        mob.method_37908().method_8649(shell);
        mob.method_37908()
                .method_8396(null, mob.method_24515(), SoundRegistry.PLASMA_RANGE.get(), class_3419.field_15251, 4F, 1.0F);
        return ActionStatus.RUNNING;
    }

    /** The artillery muzzle: the {@code Butt7} bone's centre, raised half a block. */
    private static class_243 muzzle(PlasmaBug mob) {
        return HeavyCombat.centreOf(mob, "Butt7", -4.0, 4.5)
                .method_1031(0.0, 0.5, 0.0);
    }

    /**
     * One ballistic solve from the muzzle, or null when the muzzle has no
     * headroom or the solved flight path is obstructed.
     */
    @Nullable
    private Ballistics.Solution solveClear(PlasmaBug mob, class_1309 target) {
        var cfg = config();
        class_243 muzzle = muzzle(mob);
        class_1937 world = mob.method_37908();
        class_243 ceiling = muzzle.method_1031(0.0, HEADROOM, 0.0);
        // Anything hit within the 6 blocks above the muzzle voids the shot. A 3-block ceiling is
        // enough to block it.
        if (world.method_17742(
                        new class_3959(
                                muzzle,
                                ceiling,
                                class_3959.class_3960.field_17558,
                                class_3959.class_242.field_1348,
                                mob))
                .method_17783()
                != class_239.class_240.field_1333) {
            return null;
        }

        // Aim at 30% of the target's height.
        class_243 aimAt = target.method_19538().method_1031(0.0, target.method_17682() * 0.3, 0.0);
        Ballistics.Solution solution = Ballistics.artillery(
                muzzle,
                aimAt,
                motion.velocity(),
                cfg.artilleryFlightTicksBase,
                cfg.artilleryFlightTicksPerBlock,
                PlasmaArtilleryShell.GRAVITY);
        // Uses the same gravity as the solve, so the trace follows the solved arc. Any obstruction
        // on it returns null.
        class_243 obstruction = Ballistics.firstObstruction(world, mob, muzzle, solution.velocity(), solution.flightTicks(), PlasmaArtilleryShell.GRAVITY, 0.12D);
        return obstruction == null ? solution : null;
    }

    @Override
    protected void onEnd(PlasmaBug mob, boolean started) {
        // Charge, glow and motion samples are cleared whether or not the attack started, so the
        // next attempt begins clean.
        mob.stopCharging();
        mob.setAttackGlow(false);
        motion.reset();
    }
}
