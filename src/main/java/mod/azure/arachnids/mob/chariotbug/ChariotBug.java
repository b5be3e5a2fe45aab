/*
 * Defines a colony bug mob driven by a brain runtime that targets the nearest hostile within 64
 * blocks and runs the chariot bug tree. On the server each tick runs the brain and, while burning,
 * spawns fire particles. On the client each tick picks a walk, idle or death animation. Both sides
 * then update the movement analysis at the end of the tick. Removal drops the mob from the squad
 * registry, and contact with a brain bug is handled only when the carry system allows that brain
 * bug to be moved.
 */
package mod.azure.arachnids.mob.chariotbug;

import mod.azure.arachnids.CommonMod;
import mod.azure.arachnids.ai.core.MobBrainRuntime;
import mod.azure.arachnids.ai.group.SquadRegistry;
import mod.azure.arachnids.ai.transport.BrainBugCarrySystem;
import mod.azure.arachnids.ai.util.NearestHostileTargetSelector;
import mod.azure.arachnids.ai.util.TargetingSystem;
import mod.azure.arachnids.colony.BugColony;
import mod.azure.arachnids.colony.ColonyManager;
import mod.azure.arachnids.mob.brainbug.BrainBug;
import mod.azure.arachnids.registry.SoundRegistry;
import mod.azure.arachnids.util.MobUtils;
import mod.azure.azurelib.common.util.MoveAnalysis;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1314;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

import org.jetbrains.annotations.NotNull;

public class ChariotBug extends class_1314 {

    private final MobBrainRuntime<ChariotBug> brainRuntime = new MobBrainRuntime<>(this, new TargetingSystem<>(new NearestHostileTargetSelector<>(64.0), 10), ChariotBugTree.create());
    public final ChariotBugAnimationDispatcher animationDispatcher = new ChariotBugAnimationDispatcher(this);
    private final MoveAnalysis moveAnalysis = new MoveAnalysis(this);

    public ChariotBug(class_1299<? extends class_1314> type, class_1937 level) {
        super(type, level);
    }


    public static class_5132.@NotNull class_5133 createMobAttributes() {
        return class_1309.method_26827().method_26868(class_5134.field_23717, 16.0).method_26868(class_5134.field_23721, CommonMod.getConfig().entityConfigs.chariotBugAttackDamage).method_26868(class_5134.field_23716, CommonMod.getConfig().entityConfigs.chariotBugHealth);
    }
    protected void method_6108() {
        // Counts death ticks; once 40 are reached on the server, event 60 is broadcast and the mob
        // is removed, and the method_31481 check keeps this from repeating on a mob already
        // removed.
        field_6213++;
        if (field_6213 >= 40 && !method_37908().method_8608() && !method_31481()) {
            method_37908().method_8421(this, (byte) 60);
            method_5650(class_1297.class_5529.field_26998);
        }
    }
    @Override
    public void method_5773() {
        super.method_5773();
        if (!this.method_37908().method_8608()) {
            // Colony membership is looked up every tick, so a mob that joins a colony later gets
            // method_5971 from then on.
            BugColony colony = ColonyManager.get().colonyOf(this);
            if (colony != null) {
                    this.method_5971();
                }
            brainRuntime.tick();

            // field_6012 % 2 limits fire particles to every second tick while burning.
            if (method_5809() && field_6012 % 2 == 0) {
                MobUtils.spawnFireParticles(this, (class_3218) method_37908());
            }
        } else {
            // Animations are chosen before moveAnalysis.update below, so this branch reads the
            // movement analysis from the previous tick.
            updateAnimations();
        }
        moveAnalysis.update();
    }

    public boolean method_5862() {
        return false;
    }

    @Override
    public void method_5650(@NotNull class_1297.class_5529 reason) {
        // Leaves its squad before the default removal runs, whatever the reason.
        SquadRegistry.get().remove(this);
        super.method_5650(reason);
    }

    public void updateAnimations() {
        boolean isMovingOnGround = moveAnalysis.isMovingHorizontally() && this.method_24828();

        // Death wins over movement: a mob flagged dead or with health at or below zero plays
        // clientDeath even while still sliding.
        if (!this.method_29504() && !(this.method_6032() <= 0.0F)) {
            if (isMovingOnGround) {
                this.animationDispatcher.clientWalk();
            } else {
                this.animationDispatcher.clientIdle();
            }
        } else {
            this.animationDispatcher.clientDeath();
        }
    }

    @Override
    public float method_49476() {
        return 2.0f;
    }

    @Override
    protected void method_6087(@NotNull class_1297 entity) {
        // Contact with a brain bug stops here when the carry system reports it cannot be moved, so
        // the default handling never shifts it.
        if (entity instanceof BrainBug brain && !BrainBugCarrySystem.get().canMoveCarried(brain)) {
            return;
        }
        super.method_6087(entity);
    }

    protected class_3414 method_5994() {
        return SoundRegistry.CHARIOT_IDLE.get();
    }
    @NotNull
    protected class_3414 method_6011(@NotNull class_1282 damageSourceIn) {
        return SoundRegistry.CHARIOT_HURT.get();
    }

    @NotNull
    protected class_3414 method_6002() {
        return SoundRegistry.CHARIOT_DEATH.get();
    }

    protected void method_5712(@NotNull class_2338 pos, @NotNull class_2680 blockIn) {
        // Every step plays the moving sound at volume 0.15 and pitch 1.0, whatever block is
        // stepped on.
        this.method_5783(SoundRegistry.CHARIOT_MOVING.get(), 0.15F, 1.0F);
    }

}
