/*
 * Runs a flame stream from the Tanker's antenna nozzle during ticks 10 to 36 of a 42-tick ranged
 * animation. begin and onEnd clear the per-target hit ticks and the aim direction. Each streaming
 * tick turns the aim toward the target's eyes by at most flameAimSpeed, adds a sideways sine
 * sweep, then stream raycasts to the first block, spawns particles and damages living entities
 * inside a cone that widens along the segment. The same tick counter drives the sweep, block
 * ignition and the per-entity damage rate limit. inRange rejects any target the stomp would reach,
 * so the two attacks never qualify for the same target.
 */
package mod.azure.arachnids.ai.actions.tanker;

import it.unimi.dsi.fastutil.ints.Int2IntOpenHashMap;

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
import net.minecraft.class_1928;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_4770;
import net.minecraft.class_5819;
import net.minecraft.class_8111;

import org.jetbrains.annotations.Nullable;

/**
 * Tanker Bug's flame attack: a 42-tick animation whose flame stream runs from tick 10 to tick 36,
 * sweeping side to side while turning toward the target at a limited rate.
 */
public final class TankerFlameAttackAction extends AnimatedAttackAction<TankerBug> {

    public static final String COOLDOWN = "tanker:flame";
    private static final int ANIMATION_TICKS = 42;
    /**
     * Both ends are inclusive: 27 streaming ticks, while the sweep progress divides by the 26-tick
     * gap between them.
     */
    private static final int STREAM_START = 10;
    private static final int STREAM_END = 36;

    /** Per-target last-hit tick for the rate-limited (continuous-overlap) flame damage. */
    private final Int2IntOpenHashMap lastHit = new Int2IntOpenHashMap();
    /** Current smoothed/clamped stream direction. */
    @Nullable
    private class_243 aim;

    public TankerFlameAttackAction(int priority) {
        // The shared lockout here is a constant 10 ticks, not a config value.
        super(COOLDOWN, () -> config().flameCooldown, () -> 10,
                () -> config().turnSpeed, ANIMATION_TICKS, priority);
    }

    private static ArachnidsConfig.TankerConfigs config() {
        return CommonMod.getConfig().tankerBug;
    }

    public static boolean inRange(TankerBug mob, class_1309 target) {
        // Measured from the nozzle to the centre of the target's bounding box.
        double dist = nozzle(mob).method_1022(target.method_5829().method_1005());
        return !(dist < config().flameMinRange) && !(dist > config().flameRange)
                && !TankerStompAction.inRange(mob, target) && mob.method_6057(target);
    }

    /** Nozzle origin at the antenna ends (midpoint of the live "lAntenna"/"rAntenna" boxes), or a fallback. */
    public static class_243 nozzle(TankerBug mob) {
        AzOrientedBox l = HeavyCombat.liveBox(mob, "lAntenna");
        AzOrientedBox r = HeavyCombat.liveBox(mob, "rAntenna");
        // The midpoint is used only when both antenna boxes are live; otherwise the muzzle falls
        // back to fixed offsets from the left antenna.
        if (l != null && r != null) {
            return HeavyCombat.muzzle(mob, "lAntenna", 0, 0)
                    .method_1019(HeavyCombat.muzzle(mob, "rAntenna", 0, 0)).method_1021(0.5);
        }
        return HeavyCombat.muzzle(mob, "lAntenna", 7.4, 3.2);
    }

    @Override
    protected float aimTolerance() {
        return 15f;
    }

    @Override
    protected boolean canBegin(TankerBug mob, class_1309 target) {
        return inRange(mob, target);
    }

    @Override
    protected void begin(TankerBug mob, class_1309 target) {
        // Hit ticks count from the start of each animation, so entries left from a previous attack
        // would wrongly delay damage.
        lastHit.clear();
        aim = null;
        mob.animationDispatcher.serverRangedAttack();
        mob.method_37908().method_8396(null, mob.method_24515(), SoundRegistry.TANKER_POWERUP.get(),
                class_3419.field_15251, 2.0F, 1.0F);
    }

    /** Tracks at the flame aim speed only while the stream runs. */
    @Override
    protected float trackingTurnSpeed(TankerBug mob, int tick) {
        return (tick >= STREAM_START && tick <= STREAM_END) ? config().flameAimSpeed : 0f;
    }

    @Override
    protected ActionStatus onAnimationTick(TankerBug mob, @Nullable class_1309 target, int tick, Blackboard blackboard) {
        // Ticks outside 10 to 36 do nothing, and the body does not turn during them either.
        if (tick < STREAM_START || tick > STREAM_END) return ActionStatus.RUNNING;
        ArachnidsConfig.TankerConfigs config = config();
        class_243 muzzle = nozzle(mob);

        if (tick == STREAM_START) {
            mob.method_37908().method_8396(null, mob.method_24515(), SoundRegistry.TANKER_RANGED.get(),
                    class_3419.field_15251, 3.0F, 1.0F);
        }

        // Turn the aim toward the target's eyes by at most flameAimSpeed degrees per tick.
        class_243 wanted = target != null
                ? target.method_33571().method_1020(muzzle).method_1029() : null;
        if (aim == null) {
            // The first streaming tick snaps straight onto the target; with no target it uses the
            // mob's yaw, pitched down 15 degrees.
            aim = wanted != null ? wanted : class_243.method_1030(15f, mob.method_36454());
        } else if (wanted != null) {
            // For example, with flameAimSpeed 5 the stream turns at most 5 degrees per tick even
            // if the target jumps behind the Tanker.
            aim = rotateToward(aim, wanted, Math.toRadians(config.flameAimSpeed));
        }

        // Sideways sweep: sine over the 26 streaming ticks.
        float progress = (float) (tick - STREAM_START) / (STREAM_END - STREAM_START);
        // At tick 10 progress is 0 and sin(-π/2) = -1, giving -flameSweepAngle; at tick 23
        // progress is 0.5 and the sweep is 0; at tick 36 it reaches +flameSweepAngle, so one pass
        // runs across the aim line.
        float sweep = (float) Math.toRadians(config.flameSweepAngle) * class_3532.method_15374((progress - 0.5f) * (float) Math.PI);
        class_243 dir = aim.method_1024(sweep);

        stream(mob, muzzle, dir, tick, config);
        return ActionStatus.RUNNING;
    }

    /** Cone damage along the stream up to the first block hit; that block is ignited every 10 ticks. */
    private void stream(TankerBug mob, class_243 muzzle,
                        class_243 dir, int tick, ArachnidsConfig.TankerConfigs config) {
        // The cast to the server level is needed for broadcast particles and fire placement.
        class_3218 level = (class_3218) mob.method_37908();
        class_243 ideal = muzzle.method_1019(dir.method_1021(config.flameRange));

        class_3965 clip = level.method_17742(new class_3959(muzzle, ideal,
                class_3959.class_3960.field_17558,
                class_3959.class_242.field_1347, mob));
        // On a miss the stream runs the full flameRange; otherwise it stops at the hit point,
        // which also shortens the damage cone.
        class_243 end = clip.method_17783() == class_239.class_240.field_1333 ? ideal : clip.method_17784();
        double length = end.method_1022(muzzle);

        spawnParticles(level, muzzle, dir, length, mob);
        // Among streaming ticks only 10, 20 and 30 pass the modulo, so a struck block gets at most
        // three ignition attempts.
        if (clip.method_17783() == class_239.class_240.field_1332 && tick % 10 == 0) {
            igniteBlock(level, clip, config);
        }

        // Clamped to at least 1, so a zero or negative setting still means at most one hit per
        // tick.
        int interval = Math.max(1, config.flameDamageInterval);
        // A coarse query box around the segment, inflated by 2.5; the cone test below decides the
        // actual hits.
        class_238 region = new class_238(muzzle, end).method_1014(2.5);
        for (class_1309 entity : level.method_8390(class_1309.class, region,
                other -> HeavyCombat.canHarm(mob, other))) {
            class_243 centre = entity.method_5829().method_1005();
            double t = HeavyCombat.segmentParam(centre, muzzle, end);
            // For example, t = 0.5 and an entity 0.6 wide give 0.6 + 0.8 + 0.3 = 1.7 blocks.
            double radius = 0.6 + 1.6 * t + entity.method_17681() * 0.5; // cone widens along the stream
            if (HeavyCombat.distanceToSegment(centre, muzzle, end) > radius) continue;

            // Defaulting to tick - interval lets an entity seen for the first time pass at once;
            // with interval 5, a hit at tick 12 allows the next one at tick 17.
            int last = lastHit.getOrDefault(entity.method_5628(), tick - interval);
            if (tick - last < interval) continue;
            lastHit.put(entity.method_5628(), tick);

            entity.method_5643(HeavyCombat.source(mob, class_8111.field_42335),
                    config.flameDamage);
            // Besides the damage, the entity is set burning for flameIgniteSeconds.
            entity.method_5639(config.flameIgniteSeconds);
        }
    }

    private static void spawnParticles(class_3218 level,
                                       class_243 muzzle, class_243 dir,
                                       double length, TankerBug mob) {
        class_5819 random = mob.method_59922();
        for (int i = 0; i < 6; i++) {
            // Spread over the first 60% of the stream; with count 0 the three offset values act as
            // a velocity, here the direction jittered by up to ±0.075 per axis.
            class_243 pos = muzzle.method_1019(dir.method_1021(random.method_43058() * length * 0.6));
            class_243 vel = dir.method_1031((random.method_43058() - 0.5) * 0.15,
                    (random.method_43058() - 0.5) * 0.15, (random.method_43058() - 0.5) * 0.15);
            level.method_14199(class_2398.field_11240, pos.field_1352, pos.field_1351, pos.field_1350,
                    0, vel.field_1352, vel.field_1351, vel.field_1350, 0.9);
        }
        class_243 tip = muzzle.method_1019(dir.method_1021(length));
        // Extra flames at the stream tip, with an occasional second particle burst above it.
        level.method_14199(class_2398.field_11240, tip.field_1352, tip.field_1351, tip.field_1350,
                4, 0.6, 0.4, 0.6, 0.02);
        // A 30% chance on each streaming tick.
        if (random.method_43057() < 0.3f) {
            level.method_14199(class_2398.field_11237, tip.field_1352, tip.field_1351 + 0.5, tip.field_1350,
                    2, 0.5, 0.3, 0.5, 0.01);
        }
    }

    private static void igniteBlock(class_3218 level, class_3965 hit,
                                    ArachnidsConfig.TankerConfigs config) {
        // Both the config flag and the game rule must allow it.
        if (config.flameIgnitesBlocks && level.method_8450().method_8355(class_1928.field_19388)) {
            // Fire goes into the neighbouring block on the face that was hit, not into the hit
            // block.
            class_2338 firePos = hit.method_17777().method_10093(hit.method_17780());
            // Placement happens only when that spot is air and fire can sit there against the hit
            // face.
            if (level.method_22347(firePos) && class_4770.method_30032(level, firePos, hit.method_17780()))
                level.method_8501(firePos, class_4770.method_24416(level, firePos));
        }
    }

    /** Slerp {@code from} toward {@code to} by at most {@code maxRadians}. */
    private static class_243 rotateToward(class_243 from,
                                          class_243 to, double maxRadians) {
        // Clamped to [-1, 1] so rounding error cannot make acos return NaN.
        double dot = class_3532.method_15350(from.method_1026(to), -1.0, 1.0);
        double angle = Math.acos(dot);
        // This also avoids dividing by a near-zero sine when the vectors are almost parallel.
        if (angle <= maxRadians || angle < 1.0E-4) return to;
        // For example, a 90-degree gap with a 10-degree step gives t = 1/9, moving one ninth of
        // the way along the arc.
        double t = maxRadians / angle;
        double sin = Math.sin(angle);
        double a = Math.sin((1 - t) * angle) / sin;
        double b = Math.sin(t * angle) / sin;
        return from.method_1021(a).method_1019(to.method_1021(b)).method_1029();
    }

    @Override
    protected void onEnd(TankerBug mob, boolean started) {
        // Clears the hit ticks and aim so nothing from this attack carries into the next one.
        lastHit.clear();
        aim = null;
    }
}
