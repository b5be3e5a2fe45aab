/*
 * Gives the plasma arachnid its brain, firing glow, charge interrupts, protection calls, hitboxes,
 * animations and sounds on top of the shared heavy-arachnid base. The constructor builds a brain
 * runtime from a nearest-hostile targeting system and the plasma behaviour tree, and tickBrain
 * advances that runtime. A synced boolean carries the firing glow, and method_5674 turns each flip
 * into start and end ticks. startCharging opens a window in which abdomen hits build up damage;
 * consumeChargeInterrupt then reports and clears the interrupt flag. Client animation hooks hand
 * off to the dispatcher.
 */
package mod.azure.arachnids.mob.plasmabug;

import mod.azure.arachnids.CommonMod;
import mod.azure.arachnids.ai.core.Blackboard;
import mod.azure.arachnids.ai.core.MobBrainRuntime;
import mod.azure.arachnids.ai.heavy.ArachnidAlerts;
import mod.azure.arachnids.ai.util.NearestHostileTargetSelector;
import mod.azure.arachnids.ai.util.TargetingSystem;
import mod.azure.arachnids.config.ArachnidsConfig;
import mod.azure.arachnids.mob.ArachnidHitboxes;
import mod.azure.arachnids.mob.heavy.HeavyArachnid;
import mod.azure.arachnids.registry.SoundRegistry;
import mod.azure.azurelib.common.hitbox.AzHitboxHit;
import mod.azure.azurelib.common.hitbox.AzHitboxSet;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1314;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3414;
import net.minecraft.class_3532;
import net.minecraft.class_5132;

import org.jetbrains.annotations.NotNull;

public class PlasmaBug extends HeavyArachnid {

    /** Minimum ticks between calls for nearby arachnids to defend against an attacker. */
    private static final int PROTECTION_CALL_INTERVAL = 40;

    /** Synced firing-glow flag; the client records when it turns on and off. */
    private static final class_2940<Boolean> DATA_ATTACK_GLOW = class_2945.method_12791(PlasmaBug.class, class_2943.field_13323);
    /**
     * Both ticks use -1 for "not set"; at most one of them holds a tick at a time while the flag
     * flips.
     */
    private int glowStartTick = -1;
    private int glowEndTick = -1;
    /** Glow intensity at the moment the flag was cleared. */
    private float glowAtEnd;

    private final MobBrainRuntime<PlasmaBug> brainRuntime;
    public final PlasmaBugAnimationDispatcher animationDispatcher;
    /**
     * Charge state is set by startCharging and stopCharging and read in onHitboxHit.
     */
    private boolean charging;
    private float chargeDamage;
    private boolean chargeInterrupted;
    /**
     * Long.MIN_VALUE lets the first hurt event pass the interval check, since MIN_VALUE + 40 stays
     * far below any world time and does not overflow.
     */
    private long lastProtectionCall = Long.MIN_VALUE;

    public PlasmaBug(class_1299<? extends class_1314> type, class_1937 level) {
        super(type, level);
        ArachnidsConfig.PlasmaConfigs cfg = config();
        // Detection range and retarget interval are read from the config once, when the mob is
        // built.
        this.brainRuntime = new MobBrainRuntime<>(this,
                new TargetingSystem<>(new NearestHostileTargetSelector<>(cfg.detectionRange), cfg.retargetInterval),
                PlasmaBugTree.create());
        this.animationDispatcher = new PlasmaBugAnimationDispatcher(this);
    }

    /**
     * Reads the config on every call, so callers get whatever CommonMod holds at that moment.
     */
    public static ArachnidsConfig.PlasmaConfigs config() {
        return CommonMod.getConfig().plasmaBug;
    }

    @Override
    protected Blackboard brainBlackboard() {
        return this.brainRuntime.getBlackboard();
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
        // The glow flag starts off, so the client sees no glow until setAttackGlow(true) is
        // called.
        builder.method_56912(DATA_ATTACK_GLOW, false);
    }

    @Override
    public void method_5674(@NotNull class_2940<?> key) {
        super.method_5674(key);
        // The super call runs first so the base class handles its own keys, and only this key on
        // the client side of the level gets glow tracking.
        if (DATA_ATTACK_GLOW.equals(key) && this.method_37908().method_8608()) {
            if (this.field_6011.method_12789(DATA_ATTACK_GLOW)) {
                // Turning the flag on starts a new glow and forgets any earlier end tick.
                this.glowStartTick = this.field_6012;
                this.glowEndTick = -1;
            }
            else if (this.glowStartTick >= 0) { // glow ended: latch its intensity and the end tick
                this.glowAtEnd = activeGlow(this.field_6012 - this.glowStartTick);
                this.glowEndTick = this.field_6012;
                this.glowStartTick = -1;
            }
        }
    }

    /** Sets the synced firing-glow flag. */
    public void setAttackGlow(boolean glowing) {
        this.field_6011.method_12778(DATA_ATTACK_GLOW, glowing);
    }

    /** Whether the synced firing-glow flag is set. */
    public boolean isAttackGlowing() {
        return this.field_6011.method_12789(DATA_ATTACK_GLOW);
    }

    /**
     * Glow intensity (0–1) t ticks after firing started: a flickering charge-up over 28 ticks,
     * a 3-tick hold at full, then a linear fade over 9 ticks.
     */
    private static float activeGlow(float t) {
        // Charge-up: with t = 14, level is 0.5 and the base charge is 0.15 + 0.85 × 0.25 = 0.3625,
        // before the churn factor is applied.
        if (t < 28.0F) {
            float level = class_3532.method_15363(t / 28.0F, 0.0F, 1.0F);
            float charge = 0.15F + 0.85F * level * level;
            float churn = 0.85F + 0.15F * class_3532.method_15374(t * (0.9F + 2.0F * level));
            return class_3532.method_15363(charge * churn, 0.0F, 1.0F);
        }
        else if (t < 31.0F) {
            return 1.0F;
        }
        else {
            // The fade starts at t = 31. For example, t = 35 gives 1 − 4/9 ≈ 0.56, and from t = 40
            // on the result clamps to 0.
            return class_3532.method_15363(1.0F - (t - 28.0F - 3.0F) / 9.0F, 0.0F, 1.0F);
        }
    }

    @Override
    protected void tickBrain() {
        this.brainRuntime.tick();
    }

    /** Begin a charge-up window; damage to the abdomen while charging counts toward an interrupt. */
    public void startCharging() {
        this.charging = true;
        // Each new window starts from zero damage with no pending interrupt.
        this.chargeDamage = 0.0F;
        this.chargeInterrupted = false;
    }

    public void stopCharging() {
        // The interrupt flag is kept, so one raised during the window can still be consumed after
        // it ends.
        this.charging = false;
    }

    /** Returns the interrupt flag and clears it. */
    public boolean consumeChargeInterrupt() {
        boolean interrupted = this.chargeInterrupted;
        // Clearing on read means each interrupt is reported once.
        this.chargeInterrupted = false;
        return interrupted;
    }

    @Override
    public float onHitboxHit(AzHitboxHit hit, class_1282 source, float amount) {
        // The multiplier applies to the base class's adjusted amount, and only hits on hitboxes
        // tagged plasma_sac during a charge add to the total.
        float adjusted = super.onHitboxHit(hit, source, amount);
        if (this.charging && hit.hasTag("plasma_sac")) {
            ArachnidsConfig.PlasmaConfigs cfg = config();
            adjusted *= cfg.chargingAbdomenMultiplier;
            this.chargeDamage += adjusted;
            // A threshold of zero or less turns interrupts off. Otherwise, with a multiplier of 2,
            // a threshold of 10 and base hits of 3, the totals go 6, then 12, and the second hit
            // sets the flag.
            if (cfg.chargeInterruptDamage > 0.0F && this.chargeDamage >= cfg.chargeInterruptDamage) {
                this.chargeInterrupted = true;
            }
        }
        return adjusted;
    }

    @Override
    protected void onHurtBy(class_1282 source, float amount) {
        ArachnidsConfig.PlasmaConfigs cfg = config();
        // Only hurt events whose source entity is a class_1309 can trigger a call.
        if (cfg.callForProtection && source.method_5529() instanceof class_1309 attacker) {
            long now = this.method_37908().method_8510();
            // With a call at world time 100, the next one is allowed at 140 or later.
            if (now >= this.lastProtectionCall + PROTECTION_CALL_INTERVAL) {
                this.lastProtectionCall = now;
                ArachnidAlerts.requestProtection(this, attacker, cfg.protectionCallRadius);
            }
        }
    }

    public AzHitboxSet getHitboxSet() {
        return ArachnidHitboxes.PLASMA;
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
        return SoundRegistry.PLASMA_IDLE.get();
    }

    @NotNull
    protected class_3414 method_6011(@NotNull class_1282 damageSourceIn) {
        return SoundRegistry.PLASMA_HURT.get();
    }

    @NotNull
    protected class_3414 method_6002() {
        return SoundRegistry.PLASMA_DEATH.get();
    }

    protected void method_5712(@NotNull class_2338 pos, @NotNull class_2680 blockIn) {
        // The same step sound plays at volume 0.4 and pitch 1.0 whatever the block.
        this.method_5783(SoundRegistry.PLASMA_MOVING.get(), 0.4F, 1.0F);
    }
}
