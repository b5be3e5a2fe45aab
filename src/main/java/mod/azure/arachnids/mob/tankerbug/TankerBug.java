/*
 * Defines the tanker heavy arachnid, which adds a three-state burrow cycle to the shared heavy-bug
 * brain. The state is the tracked byte entry DATA_BURROW_STATE. SURFACE runs the MobBrainRuntime
 * and counts idle ticks toward reburrowing. BURROWED holds the bug still and scans for a target
 * every 10 ticks. EMERGING plays a scripted rise and stomp, then hands the ambush target to the
 * blackboard before returning to SURFACE. BURROWED is entered through burrow or by loading a tag
 * with Burrowed set, and EMERGING only through startEmerging. surfaceY anchors every height used
 * while underground. Many entity overrides below switch their answer on this state.
 */
package mod.azure.arachnids.mob.tankerbug;

import java.util.Comparator;

import mod.azure.arachnids.CommonMod;
import mod.azure.arachnids.ai.actions.tanker.TankerStompAction;
import mod.azure.arachnids.ai.core.Blackboard;
import mod.azure.arachnids.ai.core.MobBrainRuntime;
import mod.azure.arachnids.ai.heavy.HeavyMovement;
import mod.azure.arachnids.ai.util.NearestHostileTargetSelector;
import mod.azure.arachnids.ai.util.TargetingSystem;
import mod.azure.arachnids.ai.util.TargetingUtils;
import mod.azure.arachnids.config.ArachnidsConfig;
import mod.azure.arachnids.mob.ArachnidHitboxes;
import mod.azure.arachnids.mob.heavy.HeavyArachnid;
import mod.azure.arachnids.registry.SoundRegistry;
import mod.azure.azurelib.common.hitbox.AzHitboxSet;

import net.minecraft.class_1266;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1314;
import net.minecraft.class_1315;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2388;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5425;
import net.minecraft.class_8103;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TankerBug extends HeavyArachnid {

    public static final byte SURFACE = 0;
    public static final byte BURROWED = 1;
    public static final byte EMERGING = 2;

    /**
     * The rise lasts 24 ticks and starts 4 blocks below surfaceY. tickEmerging also times the
     * stomp (tick 40) and the return to SURFACE (tick 58) from EMERGE_RISE_TICKS.
     */
    private static final int EMERGE_RISE_TICKS = 24;
    private static final double EMERGE_DEPTH = 4.0;

    /**
     * Registered for TankerBug and defaulted to SURFACE in method_5693; every read goes through
     * burrowState.
     */
    private static final class_2940<Byte> DATA_BURROW_STATE =
        class_2945.method_12791(TankerBug.class, class_2943.field_13319);

    private final MobBrainRuntime<TankerBug> brainRuntime;
    public final TankerBugAnimationDispatcher animationDispatcher;

    /**
     * Ticks since emergence began; set to 0 in startEmerging.
     */
    private int emergeTicks;
    /**
     * Recorded by burrow or loaded from SurfaceY. Emerging starts EMERGE_DEPTH below it and ends
     * on it, and the dust samples the block just beneath it.
     */
    private double surfaceY;
    /**
     * Consecutive SURFACE ticks without a live blackboard target; compared with burrowIdleTicks.
     */
    private int idleTicks;
    @Nullable
    private class_1309 ambushTarget;

    public TankerBug(class_1299<? extends class_1314> entityType, class_1937 level) {
        super(entityType, level);
        // Detection range and retarget interval are read only once, at construction.
        ArachnidsConfig.TankerConfigs config = config();
        this.brainRuntime = new MobBrainRuntime<>(
            this,
            new TargetingSystem<>(
                new NearestHostileTargetSelector<>(config.detectionRange),
                config.retargetInterval
            ),
            TankerBugTree.create()
        );
        this.animationDispatcher = new TankerBugAnimationDispatcher(this);
    }

    public static ArachnidsConfig.TankerConfigs config() {
        return CommonMod.getConfig().tankerBug;
    }

    @Override
    protected Blackboard brainBlackboard() {
        return this.brainRuntime.getBlackboard();
    }

    @Override
    protected boolean canAcceptDirective() {
        return burrowState() == SURFACE;
    }

    @Override
    public ArachnidsConfig.HeavyBugConfigs heavyConfig() {
        return config();
    }

    public static class_5132.@NotNull class_5133 createMobAttributes() {
        return createHeavyAttributes(config());
    }

    @Override
    protected void method_5693(class_2945.@NotNull class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(DATA_BURROW_STATE, SURFACE);
    }

    public byte burrowState() {
        return this.field_6011.method_12789(DATA_BURROW_STATE);
    }

    public boolean isBurrowed() {
        return burrowState() == BURROWED;
    }

    public boolean isEmerging() {
        return burrowState() == EMERGING;
    }

    @Override
    protected void tickBrain() {
        // Only SURFACE runs the brain. tickReburrow comes after the brain tick, so it reads the
        // target the brain left on the blackboard this tick.
        switch (burrowState()) {
            case BURROWED -> tickBurrowed();
            case EMERGING -> tickEmerging();
            default -> {
                this.brainRuntime.tick();
                tickReburrow();
            }
        }
    }

    private void tickBurrowed() {
        // Called with zeros on every tick so the buried bug stays put; the scan below runs only
        // when field_6012 is a multiple of 10.
        method_18800(0, 0, 0);
        if (this.field_6012 % 10 != 0) return;

        double range = config().burrowTriggerRange;
        // Searches a box grown by burrowTriggerRange horizontally and by 6 vertically, keeps
        // entities passing TargetingUtils.validTarget, and takes the one with the least
        // method_5858. An empty result leaves the bug buried.
        class_1309 target = method_37908().method_8390(
                class_1309.class,
                method_5829().method_1009(range, 6, range),
                e -> TargetingUtils.validTarget(this).test(e))
            .stream()
            .min(Comparator.comparingDouble(this::method_5858))
            .orElse(null);
        if (target != null) {
            startEmerging(target);
        }
    }

    private void tickReburrow() {
        ArachnidsConfig.TankerConfigs config = config();
        // Reburrowing needs both burrowEnabled and reburrowWhenIdle.
        if (!config.burrowEnabled || !config.reburrowWhenIdle) return;
        class_1309 target = brainRuntime.getBlackboard().get("target", class_1309.class);
        // Any live target resets the count. For example, with burrowIdleTicks 200 the bug burrows
        // after 200 target-free ticks in a row, but only on a tick when method_24828 is true;
        // until then the count keeps rising and the check repeats each tick.
        idleTicks = target == null || !target.method_5805() ? idleTicks + 1 : 0;
        if (idleTicks >= config.burrowIdleTicks && method_24828()) {
            idleTicks = 0;
            burrow();
            spawnGroundDust(40);
        }
    }

    public void burrow() {
        // Does nothing when burrowing is disabled or method_8608 returns true. Both tickReburrow
        // and method_5943 call it.
        if (!config().burrowEnabled || method_37908().method_8608()) return;
        // Captured before the state change so emerging returns the bug to this height.
        this.surfaceY = method_23318();
        this.field_6011.method_12778(DATA_BURROW_STATE, BURROWED);
        method_5875(true);
        field_5960 = true;
        method_18800(0, 0, 0);
        setAimTarget(null);
        // Nothing targeted is carried underground; tickEmerging writes the ambush target back at
        // the end.
        brainRuntime.getBlackboard().remove("target");
    }

    public void startEmerging(@Nullable class_1309 target) {
        // Ignored unless BURROWED, so repeated triggers during a rise do not restart it. A null
        // target still emerges, just without turning.
        if (burrowState() != BURROWED) return;
        this.ambushTarget = target;
        this.emergeTicks = 0;
        this.field_6011.method_12778(DATA_BURROW_STATE, EMERGING);
        // Drops the bug EMERGE_DEPTH below surfaceY for the rise to start from; for example,
        // surfaceY 64 puts it at 60.
        method_5814(method_23317(), this.surfaceY - EMERGE_DEPTH, method_23321());
        if (target != null) {
            // Sets yaw toward the target's x and z, then copies it into field_6283 and field_6241.
            method_36456(HeavyMovement.yawTo(this, target.method_23317(), target.method_23321()));
            this.field_6283 = method_36454();
            this.field_6241 = method_36454();
        }
        this.animationDispatcher.serverMeleeAttack();
        broadcastShake(true);
        method_37908().method_8396(null, method_24515(),
            SoundRegistry.TANKER_POWERUP.get(), class_3419.field_15251, 4.0f, 0.7f);
    }

    private void tickEmerging() {
        this.emergeTicks++;
        method_18800(0, 0, 0);

        if (this.emergeTicks <= EMERGE_RISE_TICKS) {
            // Ease-out curve: at tick 12, progress 0.5 gives eased 0.75, so the bug sits 4 × 0.25
            // = 1 block below surfaceY; at tick 24 it reaches surfaceY. Dust bursts of 25 fall on
            // even ticks, 12 bursts in all.
            double progress = (double) this.emergeTicks / EMERGE_RISE_TICKS;
            double eased = 1.0 - (1.0 - progress) * (1.0 - progress);
            method_5814(method_23317(), this.surfaceY - EMERGE_DEPTH * (1.0 - eased), method_23321());
            if (this.emergeTicks % 2 == 0) {
                spawnGroundDust(25);
            }
        }
        if (this.emergeTicks == EMERGE_RISE_TICKS) {
            // Snaps exactly to surfaceY and undoes the field_5960 and method_5875 settings that
            // burrow applied.
            method_5814(method_23317(), this.surfaceY, method_23321());
            field_5960 = false;
            method_5875(false);
        }
        if (this.emergeTicks == EMERGE_RISE_TICKS + 16) {
            // The stomp lands 16 ticks after the rise ends, at tick 40.
            TankerStompAction.performStomp(this);
        }
        // At tick 58 the bug returns to SURFACE. The ambush target is handed to the blackboard
        // only if it still passes method_5805, and the field is cleared either way.
        if (this.emergeTicks >= EMERGE_RISE_TICKS + 34) {
            this.field_6011.method_12778(DATA_BURROW_STATE, SURFACE);
            if (this.ambushTarget != null && this.ambushTarget.method_5805()) {
                brainRuntime.getBlackboard().set("target", this.ambushTarget);
            }
            this.ambushTarget = null;
        }
    }

    private void spawnGroundDust(int count) {
        // Spawns only on a class_3218 level. The block half a block under surfaceY supplies the
        // particle state, and no dust appears when method_26215 is true for that block.
        if (!(method_37908() instanceof class_3218 server)) return;
        class_2338 ground = class_2338.method_49637(method_23317(), this.surfaceY - 0.5, method_23321());
        class_2680 state = method_37908().method_8320(ground);
        if (state.method_26215()) return;
        // Horizontal spread scales with method_17681, e.g. 0.8 × 3.0 = 2.4.
        double spread = method_17681() * 0.8;
        server.method_14199(
            new class_2388(class_2398.field_11217, state),
            method_23317(), this.surfaceY + 0.3, method_23321(),
            count, spread, 0.4, spread, 0.2
        );
    }

    @Override
    @Nullable
    public class_1315 method_5943(@NotNull class_5425 level,
                                  @NotNull class_1266 difficulty,
                                  @NotNull class_3730 spawnType,
                                  @Nullable class_1315 spawnGroupData) {
        class_1315 data = super.method_5943(level, difficulty, spawnType, spawnGroupData);
        ArachnidsConfig.TankerConfigs config = config();
        // Only the field_16459 and field_16472 spawn types can start buried, and then only when
        // the method_43057 draw is below burrowAmbushSpawnChance.
        boolean natural = spawnType == class_3730.field_16459 || spawnType == class_3730.field_16472;
        if (natural && config.burrowEnabled && method_59922().method_43057() < config.burrowAmbushSpawnChance) {
            burrow();
        }
        return data;
    }

    @Override
    public void method_5652(@NotNull class_2487 tag) {
        super.method_5652(tag);
        // Burrowed is true for EMERGING as well as BURROWED; emergeTicks and ambushTarget are not
        // written.
        tag.method_10556("Burrowed", burrowState() != SURFACE);
        tag.method_10549("SurfaceY", this.surfaceY);
    }

    @Override
    public void method_5749(@NotNull class_2487 tag) {
        super.method_5749(tag);
        // A bug saved while emerging therefore reloads as BURROWED at surfaceY, with the same
        // flags burrow sets, and waits for the scan to trigger again.
        if (tag.method_10577("Burrowed")) {
            this.surfaceY = tag.method_10574("SurfaceY");
            method_5814(method_23317(), this.surfaceY, method_23321());
            this.field_6011.method_12778(DATA_BURROW_STATE, BURROWED);
            method_5875(true);
            field_5960 = true;
        }
    }

    @Override
    public boolean method_5679(@NotNull class_1282 source) {
        // While BURROWED, returns true for every source without the field_42242 tag; EMERGING and
        // SURFACE defer to super.
        if (isBurrowed() && !source.method_48789(class_8103.field_42242)) {
            return true;
        }
        return super.method_5679(source);
    }

    @Override
    public boolean method_5863() {
        // False while BURROWED, otherwise super's answer; method_33190 and method_5974 below
        // follow the same rule.
        return !isBurrowed() && super.method_5863();
    }

    @Override
    public boolean method_33190() {
        return !isBurrowed() && super.method_33190();
    }

    public boolean method_5727(double x, double y, double z) {
        // Unlike its neighbours, this ignores super and its arguments: it is true whenever the bug
        // is not BURROWED.
        return !isBurrowed();
    }

    @Override
    protected void pushSmallEntities() {
        // Checks SURFACE rather than isBurrowed, so pushing is also off during EMERGING.
        if (burrowState() == SURFACE) super.pushSmallEntities();
    }

    @Override
    public boolean method_5974(double distanceToClosestPlayer) {
        return !isBurrowed() && super.method_5974(distanceToClosestPlayer);
    }

    @Override
    protected float weakPointMultiplier() {
        return config().weakPointMultiplier;
    }

    @Override
    protected float weakPointArmorBypass() {
        return config().weakPointArmorBypass;
    }

    @Override
    protected float shakeIntensity(boolean large) {
        // Large shakes, as sent by startEmerging, use the emerge config; others use a fixed 0.4
        // intensity and 20.0 radius.
        return large ? config().emergeShakeIntensity : 0.4f;
    }

    @Override
    protected double shakeRadius(boolean large) {
        return large ? config().emergeShakeRadius : 20.0;
    }

    public AzHitboxSet getHitboxSet() {
        return ArachnidHitboxes.TANKER;
    }

    @Override
    protected void clientIdle() {
        this.animationDispatcher.clientIdle();
    }

    @Override
    protected void clientWalk() {
        this.animationDispatcher.clientWalk();
    }

    @Override
    protected void clientDeath() {
        this.animationDispatcher.clientDeath();
    }

    protected class_3414 method_5994() {
        // Returns null while BURROWED; it is the only sound hook here that varies with state.
        return isBurrowed() ? null : SoundRegistry.TANKER_IDLE.get();
    }

    @NotNull
    protected class_3414 method_6011(@NotNull class_1282 damageSourceIn) {
        return SoundRegistry.TANKER_HURT.get();
    }

    @NotNull
    protected class_3414 method_6002() {
        return SoundRegistry.TANKER_DEATH.get();
    }

    protected void method_5712(@NotNull class_2338 pos, @NotNull class_2680 blockIn) {
        // Plays TANKER_MOVING through method_5783 with the arguments 0.6f and 1.0f; pos and
        // blockIn are not used.
        method_5783(SoundRegistry.TANKER_MOVING.get(), 0.6f, 1.0f);
    }

}
