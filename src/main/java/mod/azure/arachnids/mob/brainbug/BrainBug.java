/*
 * A mob that on the server side joins or creates a colony on its first tick and then runs a
 * behaviour tree each tick through MobBrainRuntime, using a 64-block nearest-hostile selector,
 * while the client side only picks an idle or death animation. Colony membership round-trips
 * through a "Colony" NBT tag. On removal the bug is unregistered from the colony, squad and carry
 * registries. Damage it takes is reported to the carry system and to its colony.
 */
package mod.azure.arachnids.mob.brainbug;

import mod.azure.arachnids.CommonMod;
import mod.azure.arachnids.ai.core.MobBrainRuntime;
import mod.azure.arachnids.ai.group.SquadRegistry;
import mod.azure.arachnids.ai.transport.BrainBugCarrySystem;
import mod.azure.arachnids.ai.util.NearestHostileTargetSelector;
import mod.azure.arachnids.ai.util.TargetingSystem;
import mod.azure.arachnids.colony.BugColony;
import mod.azure.arachnids.colony.ColonyManager;
import mod.azure.arachnids.mob.ArachnidHitboxes;
import mod.azure.arachnids.mob.chariotbug.ChariotBug;
import mod.azure.arachnids.registry.SoundRegistry;
import mod.azure.arachnids.util.MobUtils;
import mod.azure.arachnids.util.ModTags;
import mod.azure.azurelib.common.hitbox.AzHitboxHolder;
import mod.azure.azurelib.common.hitbox.AzHitboxSet;
import mod.azure.azurelib.common.hitbox.AzHitboxes;
import mod.azure.azurelib.common.util.MoveAnalysis;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1314;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

import org.jetbrains.annotations.NotNull;

public class BrainBug extends class_1314 implements AzHitboxHolder {

    /**
     * Ticked only on the server, from method_5773, so targeting and the BrainBugTree behaviour
     * never run client-side.
     */
    private final MobBrainRuntime<BrainBug> brainRuntime;
    public final BrainBugAnimationDispatcher animationDispatcher;

    private final MoveAnalysis moveAnalysis;

    /**
     * Makes the colony lookup in method_5773 happen once. It is set either on the first server
     * tick or by method_5749 when a saved "Colony" tag exists, so a reloaded bug keeps its old
     * colony instead of getting a new one.
     */
    private boolean colonyRegistered = false;

    public BrainBug(class_1299<? extends class_1314> entityType, class_1937 level) {
        super(entityType, level);

        this.brainRuntime = new MobBrainRuntime<>(this, new TargetingSystem<>(
                new NearestHostileTargetSelector<>(64.0),
                10),
                BrainBugTree.create());
        this.animationDispatcher = new BrainBugAnimationDispatcher(this);
        this.moveAnalysis = new MoveAnalysis(this);
    }

    /**
     * Damage and health are read from the config each time this builder is made; follow range and
     * movement speed are fixed.
     */
    public static class_5132.@NotNull class_5133 createMobAttributes() {
        return class_1309.method_26827()
                .method_26868(class_5134.field_23717, 16D)
                .method_26868(class_5134.field_23721, CommonMod.getConfig().entityConfigs.brainBugAttackDamage)
                .method_26868(class_5134.field_23716, CommonMod.getConfig().entityConfigs.brainBugHealth)
                .method_26868(class_5134.field_23719, 0.12f);
    }

    /**
     * Counts field_6213 up on every call. On the server, at 40 or more and while not yet removed,
     * it broadcasts status 60 and then removes the bug. The method_31481 check keeps the broadcast
     * from repeating once removal has happened.
     */
    protected void method_6108() {
        field_6213++;
        if (field_6213 >= 40 && !method_37908().method_8608() && !method_31481()) {
            method_37908().method_8421(this, (byte) 60);
            method_5650(class_1297.class_5529.field_26998);
        }
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (!method_37908().method_8608()) {
            if (!colonyRegistered) {
                // A colony is created only if ColonyManager has none for this bug, with
                // method_5971 called right after. The flag below is set either way.
                if (ColonyManager.get().get(this) == null) {
                    ColonyManager.get().getOrCreate(this, (class_3218) method_37908());
                    method_5971();
                }
                colonyRegistered = true;
            }
            brainRuntime.tick();
            // Fire particles spawn every other tick while burning: field_6012 of 10 spawns them,
            // 11 skips.
            if (method_5809() && field_6012 % 2 == 0) {
                MobUtils.spawnFireParticles(this, (class_3218) method_37908());
            }
        } else {
            updateAnimations();
        }
        // Runs on both sides, after the side-specific work.
        moveAnalysis.update();
    }

    public boolean method_5862() {
        return false;
    }

    public void updateAnimations() {
        // Death is chosen when method_29504 is true or health is at or below 0. For example,
        // health 0.0 already plays clientDeath.
        if (!method_29504() && !(this.method_6032() <= 0)) {
            animationDispatcher.clientIdle();
        } else {
            animationDispatcher.clientDeath();
        }
    }

    protected class_3414 method_5994() {
        return SoundRegistry.BRAINBUG_IDLE.get();
    }

    @NotNull
    protected class_3414 method_6002() {
        return SoundRegistry.BRAINBUG_DEATH.get();
    }

    /**
     * Left empty, so this bug makes no step effect.
     */
    protected void method_5712(@NotNull class_2338 pos, @NotNull class_2680 blockIn) {
    }

    @NotNull
    protected class_3414 method_6011(@NotNull class_1282 damageSourceIn) {
        return SoundRegistry.BRAINBUG_HURT.get();
    }

    /**
     * Restores this bug's colony membership from saved NBT.
     */
    @Override
    public void method_5749(@NotNull class_2487 tag) {
        super.method_5749(tag);
        // Without the tag, colonyRegistered stays false and the first tick finds or creates a
        // colony.
        if (tag.method_10545("Colony")) {
            ColonyManager.get().load(this, tag.method_10562("Colony"), (class_3218) method_37908());
            colonyRegistered = true;
        }
    }

    /**
     * Serializes this bug's colony membership to NBT on save.
     */
    @Override
    public void method_5652(@NotNull class_2487 tag) {
        super.method_5652(tag);
        // The colony is looked up afresh on each save. A bug without one writes no tag and
        // re-registers through the tick after reload.
        BugColony colony = ColonyManager.get().get(this);
        if (colony != null) {
            tag.method_10566("Colony", colony.save());
        }
    }

    /**
     * Drops this bug from its colony, the squad registry and the carry system
     * before it is removed.
     */
    @Override
    public void method_5650(@NotNull class_1297.class_5529 reason) {
        // Colony removal is server-only, while squad and carry cleanup run on both sides. All
        // three happen before super.method_5650.
        if (!method_37908().method_8608()) {
            ColonyManager.get().remove(this);
        }
        SquadRegistry.get().remove(this);
        BrainBugCarrySystem.get().removeBrain(this);
        super.method_5650(reason);
    }

    @Override
    protected void method_6087(@NotNull class_1297 entity) {
        // Don't shove a Chariot Bug around while we're strapped underneath it,
        // and never shove another Arachnid at all.
        if (entity instanceof ChariotBug && !BrainBugCarrySystem.get().canMoveCarried(this)) return;
        if (entity.method_5864().method_20210(ModTags.ARACHNIDS)) return;
        super.method_6087(entity);
    }

    @Override
    public boolean method_5643(@NotNull class_1282 source, float amount) {
        boolean hurt = super.method_5643(source, amount);
        // Only damage that was actually applied, with a positive amount and on the server, is
        // reported. The attacker's position is used when method_5529 is a class_1309; otherwise
        // the bug's own position is used.
        if (hurt && amount > 0 && !method_37908().method_8608()) {
            if (source.method_5529() instanceof class_1309 attacker) {
                BrainBugCarrySystem.get().signalUnderAttack(this, attacker.method_19538());
            } else {
                BrainBugCarrySystem.get().signalUnderAttack(this, this.method_19538());
            }
            BugColony colony = ColonyManager.get().get(this);
            if (colony != null) {
                colony.onMemberHurt(source, amount);
            }
        }
        return hurt;
    }

    public AzHitboxSet getHitboxSet() {
        return ArachnidHitboxes.BRAIN_BUG;
    }

    @Override
    public @NotNull class_238 method_5830() {
        return AzHitboxes.getCullingBox(this, super.method_5830());
    }

}
