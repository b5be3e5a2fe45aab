/*
 * Provides a base for large bug mobs whose subclasses supply the config, brain ticking, a
 * blackboard and animations. The server tick runs the brain while alive, shoves small entities on
 * contact and ties the mob to its colony, while the client tick chooses animations. Damage passes
 * through directional and explosion multipliers and hitbox multipliers that can arm a one-hit
 * armor bypass. A reduced armor calculation follows, and only then are the colony and onHurtBy
 * told of a confirmed hit. An aim target reaches clients as a synced entity id, and screen shakes
 * travel as entity events 70 and 71.
 */
package mod.azure.arachnids.mob.heavy;

import mod.azure.arachnids.ai.core.Blackboard;
import mod.azure.arachnids.ai.group.SquadRegistry;
import mod.azure.arachnids.client.fx.ScreenShake;
import mod.azure.arachnids.colony.BugColony;
import mod.azure.arachnids.colony.ColonyManager;
import mod.azure.arachnids.config.ArachnidsConfig;
import mod.azure.arachnids.util.MobUtils;
import mod.azure.arachnids.util.ModTags;
import mod.azure.azurelib.common.hitbox.AzHitboxHit;
import mod.azure.azurelib.common.hitbox.AzHitboxHolder;
import mod.azure.azurelib.common.hitbox.AzHitboxes;
import mod.azure.azurelib.common.util.MoveAnalysis;

import net.minecraft.class_1280;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1314;
import net.minecraft.class_1330;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3532;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_8103;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Shared chassis for the big bugs. */
public abstract class HeavyArachnid extends class_1314 implements AzHitboxHolder {
    public static final byte EVENT_SHAKE_SMALL = 70;
    public static final byte EVENT_SHAKE_LARGE = 71;

    /**
     * Synced entity id of the aim target, where -1 means none; method_5693 sets -1 as its start
     * value.
     */
    private static final class_2940<Integer> DATA_AIM_TARGET = class_2945.method_12791(
            HeavyArachnid.class, class_2943.field_13327);

    protected final MoveAnalysis moveAnalysis = new MoveAnalysis(this);
    /**
     * Bypass fraction armed by onHitboxHit for a weak-point hit and read by method_6132;
     * method_5643 resets it to zero whenever it finishes, even by exception.
     */
    private float pendingArmorBypass;

    protected HeavyArachnid(class_1299<? extends class_1314> entityType, class_1937 level) {
        super(entityType, level);
        this.field_6194 = 30;
    }

    /** The mob's tunables. */
    public abstract ArachnidsConfig.HeavyBugConfigs heavyConfig();

    protected abstract void tickBrain();

    protected abstract Blackboard brainBlackboard();

    /**
     * A directive only fills an empty or dead target slot; a living current target is never
     * replaced, and null or dead threats, or a refusal from canAcceptDirective, are ignored.
     */
    public void receiveColonyDirective(@Nullable class_1309 threat) {
        if (threat == null || !threat.method_5805() || !canAcceptDirective()) return;
        Blackboard bb = brainBlackboard();
        class_1309 current = bb.get("target", class_1309.class);
        if (current == null || !current.method_5805()) {
            bb.set("target", threat);
        }
    }

    protected boolean canAcceptDirective() {
        return true;
    }

    protected abstract void clientIdle();

    protected abstract void clientWalk();

    protected abstract void clientDeath();

    public static class_5132.@NotNull class_5133 createHeavyAttributes(ArachnidsConfig.HeavyBugConfigs config) {
        return class_1309.method_26827()
                .method_26868(class_5134.field_23717, config.detectionRange)
                .method_26868(class_5134.field_23719, config.moveSpeed)
                .method_26868(class_5134.field_23721, 1.0)
                // Armor is capped at 30 and toughness at 20.
                .method_26868(class_5134.field_23724, Math.min(30.0F, config.armor))
                .method_26868(class_5134.field_23725, Math.min(20.0F, config.armorToughness))
                .method_26868(class_5134.field_23718, config.knockbackResistance)
                .method_26868(class_5134.field_23716, config.health)
                .method_26868(class_5134.field_47761, 3.0);
    }

    @Override
    protected void method_5693(class_2945.@NotNull class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(DATA_AIM_TARGET, -1);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (!this.method_37908().method_8608()) {
            if (ColonyManager.get().colonyOf(this) != null) {
                this.method_5971();
            }
            if (this.method_5805()) {
                tickBrain();
            }
            if (this.method_5809() && this.field_6012 % 2 == 0) {
                MobUtils.spawnFireParticles(this, (class_3218) this.method_37908());
            }
            if (this.method_5805() && heavyConfig().pushSmallEntities && this.field_6012 % 2 == 0) {
                pushSmallEntities();
            }
        } else {
            // Animations are picked before moveAnalysis.update, so the client reads the previous
            // tick's movement analysis.
            updateAnimations();
        }
        moveAnalysis.update();
    }

    public void updateAnimations() {
        if (this.method_29504() || this.method_6032() <= 0.0F) {
            clientDeath();
        } else if (moveAnalysis.isMovingHorizontally() && this.method_24828()) {
            clientWalk();
        } else {
            clientIdle();
        }
    }

    /**
     * Physically kicks small entities out of our space. Only runs when the config enables pushing.
     */
    protected void pushSmallEntities() {
        ArachnidsConfig.HeavyBugConfigs cfg = heavyConfig();
        // Candidates come from the hitbox culling box grown by 0.25, and each one then gets a
        // precise contact test.
        class_238 around = AzHitboxes.getCullingBox(this, this.method_5829()).method_1014(0.25);
        boolean live = AzHitboxes.hasLivePose(this);
        for (class_1309 other : this.method_37908().method_8390(class_1309.class, around, e -> canPush(e, cfg))) {
            // With a live pose, contact means any hitbox not tagged leg intersects the other's
            // box, so legs pass over small mobs; without one, the plain bounding box grown by 0.2
            // is used.
            boolean contact = live
                    ? !AzHitboxes.getIntersecting(this, other.method_5829(), h -> !h.hasTag("leg")).isEmpty()
                    : this.method_5829().method_1014(0.2).method_994(other.method_5829());
            if (!contact) continue;
            class_243 dir = new class_243(other.method_23317() - this.method_23317(), 0.0,
                    other.method_23321() - this.method_23321());
            // Within 0.01 blocks horizontally the direction is undefined, so the bug's flattened
            // look vector stands in.
            if (dir.method_1027() < 1.0E-4) dir = this.method_5720().method_18805(1.0, 0.0, 1.0);
            class_243 velocity = this.method_18798().method_18805(1.0, 0.0, 1.0);
            // Push is the unit direction times pushStrength plus 1.2 times own horizontal
            // velocity; with pushStrength 0.5, the other 1 block east and own velocity 0.1 east,
            // the push is 0.62 east with 0.05 upward.
            class_243 push = dir.method_1029().method_1021(cfg.pushStrength)
                    .method_1019(velocity.method_1021(1.2));
            other.method_5762(push.field_1352, 0.05, push.field_1350);
            other.field_6037 = true;
        }
    }

    private boolean canPush(class_1309 entity, ArachnidsConfig.HeavyBugConfigs cfg) {
        // Rejects self, entities that are dead or where method_7325 holds, players with
        // method_7337, anything tagged ARACHNIDS, anything wider than pushMaxEntityWidth, and any
        // entity where method_5794(this) holds.
        if (entity == this || !entity.method_5805() || entity.method_7325()) return false;
        if (entity instanceof class_1657 player && player.method_7337()) return false;
        if (entity.method_5864().method_20210(ModTags.ARACHNIDS)) return false;
        if (entity.method_17681() > cfg.pushMaxEntityWidth) return false;
        return !entity.method_5794(this);
    }

    @NotNull
    protected class_1330 method_5963() {
        return new class_1330(this) {
            public void method_6224() {
                HeavyArachnid mob = HeavyArachnid.this;
                mob.field_6283 = mob.method_36454();
                // Head yaw is clamped to within method_5986 (20) degrees of body yaw; body 90 and
                // head 130 give a wrapped angle of 40, clamped to 20, so head becomes 110.
                float angle = class_3532.method_15393(mob.field_6241 - mob.field_6283);
                float turn = class_3532.method_15363(angle, -mob.method_5986(), mob.method_5986());
                mob.field_6241 = mob.field_6283 + turn;
            }
        };
    }

    @Override
    public int method_5986() {
        return 20;
    }

    @Override
    public int method_20240() {
        return 4;
    }

    /** Applies directional and explosion multipliers, then notifies the colony on a confirmed hit. */
    @Override
    public boolean method_5643(@NotNull class_1282 source, float amount) {
        // Multipliers apply only on the server; rear multiplier 1.5 and explosion multiplier 0.5
        // turn 10 into 7.5 before the default handling.
        if (!this.method_37908().method_8608()) {
            amount *= directionalMultiplier(source);
            if (source.method_48789(class_8103.field_42249)) {
                amount *= heavyConfig().explosionDamageMultiplier;
            }
        }
        try {
            boolean hurt = super.method_5643(source, amount);
            // Colony and onHurtBy hear only of damage the default handling accepted, with the
            // already multiplied amount.
            if (hurt && !this.method_37908().method_8608()) {
                BugColony colony = ColonyManager.get().colonyOf(this);
                if (colony != null) {
                    colony.onMemberHurt(source, amount);
                }
                onHurtBy(source, amount);
            }
            return hurt;
        } finally {
            // A weak-point armor bypass applies to one damage instance only.
            this.pendingArmorBypass = 0.0F;
        }
    }

    /** Reaction hook on confirmed hits. */
    protected void onHurtBy(class_1282 source, float amount) {
    }

    /**
     * Side and rear hits, judged from the damage source's position, use their configured multipliers.
     */
    private float directionalMultiplier(class_1282 source) {
        ArachnidsConfig.HeavyBugConfigs cfg = heavyConfig();
        // With both multipliers at 1.0 no geometry is needed; a missing or coincident source
        // position also yields 1.0.
        if (cfg.rearDamageMultiplier == 1.0F && cfg.sideDamageMultiplier == 1.0F) return 1.0F;
        class_243 attacker = source.method_5510();
        if (attacker == null) return 1.0F;
        class_243 toAttacker = new class_243(attacker.field_1352 - this.method_23317(), 0.0,
                attacker.field_1350 - this.method_23321());
        if (toAttacker.method_1027() < 1.0E-4) return 1.0F;
        class_243 facing = class_243.method_1030(0.0F, this.method_36454());
        // alignment is the cosine between the horizontal facing and the direction to the source.
        // Below -0.5 (more than 120 degrees off) is rear, below 0.5 (more than 60) is side, and
        // anything else is front; a source straight behind gives -1.
        double alignment = facing.method_1026(toAttacker.method_1029());
        if (alignment < -0.5) return cfg.rearDamageMultiplier;
        if (alignment < 0.5) return cfg.sideDamageMultiplier;
        return 1.0F;
    }

    @Override
    public float onHitboxHit(AzHitboxHit hit, class_1282 source, float amount) {
        // Per-hitbox multiplier first, then the weak-point multiplier; only weak-point hits arm
        // the bypass, which lasts until method_5643 next finishes.
        float dealt = amount * hit.hitbox().damageMultiplier();
        if (hit.hasTag("weak_point")) {
            dealt *= weakPointMultiplier();
            this.pendingArmorBypass = weakPointArmorBypass();
        }
        return dealt;
    }

    /** Extra damage multiplier for weak-point hits. */
    protected float weakPointMultiplier() {
        return 1.0F;
    }

    /** Fraction of armor & toughness the next weak-point hit ignores, 0..1. */
    protected float weakPointArmorBypass() {
        return 0.0F;
    }

    /**
     * Applies the armor bypass granted by the preceding weak-point hit by scaling armor and
     * toughness. Damage that already bypasses armor uses the default handling.
     */
    @Override
    protected float method_6132(@NotNull class_1282 source, float amount) {
        // Without a pending bypass, or for damage tagged field_42241, the default armor handling
        // runs unchanged.
        if (this.pendingArmorBypass <= 0.0F || source.method_48789(class_8103.field_42241)) {
            return super.method_6132(source, amount);
        }
        this.method_6105(source, amount);
        // keep is the share of armor and toughness left after clamping the bypass to 0..1: bypass
        // 0.4 gives keep 0.6, so armor 20 and toughness 10 count as 12 and 6.
        float keep = 1.0F - class_3532.method_15363(this.pendingArmorBypass, 0.0F, 1.0F);
        return class_1280.method_5496(this, amount, source, this.method_6096() * keep,
                (float) this.method_45325(class_5134.field_23725) * keep);
    }

    public void setAimTarget(@Nullable class_1297 entity) {
        int id = entity == null ? -1 : entity.method_5628();
        // Writes only on change, so an unchanged target leaves the synced value untouched.
        if (this.field_6011.method_12789(DATA_AIM_TARGET) != id) {
            this.field_6011.method_12778(DATA_AIM_TARGET, id);
        }
    }

    @Nullable
    public class_1297 getAimTarget() {
        int id = this.field_6011.method_12789(DATA_AIM_TARGET);
        // Resolves the id in the current level on every call, returning null for -1 or an id that
        // is no longer found.
        return id < 0 ? null : this.method_37908().method_8469(id);
    }

    /** Sends a small or large screen-shake event to clients. */
    public void broadcastShake(boolean large) {
        this.method_37908().method_8421(this, large ? EVENT_SHAKE_LARGE : EVENT_SHAKE_SMALL);
    }

    protected float shakeIntensity(boolean large) {
        return large ? 1.0F : 0.35F;
    }

    protected double shakeRadius(boolean large) {
        return large ? 32.0 : 16.0;
    }

    @Override
    public void method_5711(byte id) {
        // Other event ids, such as the 60 sent on death, go to the default handler.
        if (id != EVENT_SHAKE_SMALL && id != EVENT_SHAKE_LARGE) {
            super.method_5711(id);
            return;
        }
        boolean large = id == EVENT_SHAKE_LARGE;
        // Large shakes use intensity 1.0, duration 40 and radius 32, small ones 0.35, 12 and 16;
        // subclasses can override intensity and radius.
        ScreenShake.addAt(this.method_19538(), shakeIntensity(large), large ? 40 : 12,
                shakeRadius(large));
    }

    /** The colossal bugs shrug off small falls; only a real drop hurts them. */
    @Override
    public boolean method_5747(float fallDistance, float multiplier, @NotNull class_1282 source) {
        // Falls of 12 or less never reach the default handling and return false.
        return fallDistance > 12.0F && super.method_5747(fallDistance, multiplier, source);
    }

    @Override
    protected void method_6087(@NotNull class_1297 entity) {
        if (entity.method_5864().method_20210(ModTags.ARACHNIDS)) return;
        super.method_6087(entity);
    }

    @Override
    public boolean method_5810() {
        return false;
    }

    public boolean method_30948() {
        return false;
    }

    public boolean method_5862() {
        return false;
    }

    protected void method_6108() {
        ++this.field_6213;
        // Counts death ticks up to 80 on the server, then broadcasts event 60 and removes the mob
        // once.
        if (this.field_6213 >= 80 && !this.method_37908().method_8608() && !this.method_31481()) {
            this.method_37908().method_8421(this, (byte) 60);
            this.method_5650(class_1297.class_5529.field_26998);
        }
    }

    @Override
    public void method_5650(@NotNull class_1297.class_5529 reason) {
        // The colony hears of a death only on the server and only for reasons where method_31486
        // holds; the squad entry goes for every reason.
        if (!this.method_37908().method_8608() && reason.method_31486()) {
            BugColony colony = ColonyManager.get().colonyOf(this);
            if (colony != null) {
                colony.onMemberDeath(this);
            }
        }
        SquadRegistry.get().remove(this);
        super.method_5650(reason);
    }

    @Override
    public @NotNull class_238 method_5830() {
        // Built from the default box through the hitbox culling box, so hitboxes reaching past the
        // body still count.
        return AzHitboxes.getCullingBox(this, super.method_5830());
    }
}
