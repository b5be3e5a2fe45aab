/*
 * A worker arachnid mob that ties colony membership, a server-side behaviour tree and client-side
 * animation selection into one entity. On the server each tick runs the superclass logic, then
 * checks colony membership, then advances the brain runtime. On the client each tick picks an
 * animation from the shared movement analysis instead. Damage that lands and entity removal are
 * reported to the entity's colony when it has one. Removal also drops the entity from the
 * SquadRegistry before the superclass finishes removing it.
 */
package mod.azure.arachnids.mob.worker;

import mod.azure.arachnids.CommonMod;
import mod.azure.arachnids.ai.core.MobBrainRuntime;
import mod.azure.arachnids.ai.group.SquadRegistry;
import mod.azure.arachnids.ai.util.NearestHostileTargetSelector;
import mod.azure.arachnids.ai.util.TargetingSystem;
import mod.azure.arachnids.colony.BugColony;
import mod.azure.arachnids.colony.ColonyManager;
import mod.azure.arachnids.mob.ArachnidHitboxes;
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
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

import org.jetbrains.annotations.NotNull;

/**
 * The brain runtime pairs a nearest-hostile targeting system, which searches within 16.0 blocks,
 * with the tree built by WorkerBugTree.create().
 */
public class WorkerBug extends class_1314 implements AzHitboxHolder {

    /* ----------  Core components  ---------- */

    private final MobBrainRuntime<WorkerBug> brainRuntime = new MobBrainRuntime<>(
            this,
            new TargetingSystem<>(new NearestHostileTargetSelector<>(16.0), 10),
            WorkerBugTree.create()
    );

    /**
     * Public dispatcher that updateAnimations drives with death, run, walk and idle calls.
     */
    public final WorkerBugAnimationDispatcher animationDispatcher =
            new WorkerBugAnimationDispatcher(this);

    /**
     * Updated at the end of every tick on both sides, so updateAnimations reads its
     * horizontal-movement flag rather than raw client motion.
     */
    private final MoveAnalysis moveAnalysis = new MoveAnalysis(this);

    /* ----------  Constructor  ---------- */

    public WorkerBug(class_1299<? extends class_1314> pEntityType, class_1937 pLevel) {
        super(pEntityType, pLevel);
    }

    public float method_49476() {
        return 3f;
    }

    @Override
    public boolean method_5747(float pFallDistance, float pMultiplier, @NotNull class_1282 pSource) {
        // Falls of 12 or less return false without reaching the superclass, so a fall of 12.0 is
        // ignored while 12.5 is handled normally.
        if (pFallDistance <= 12) {
            return false;
        }
        return super.method_5747(pFallDistance, pMultiplier, pSource);
    }

    /* ----------  Mob attributes  ---------- */

    public static class_5132.@NotNull class_5133 createMobAttributes() {
        return class_1309.method_26827()
                .method_26868(class_5134.field_23717, 16.0D)
                .method_26868(class_5134.field_23721, CommonMod.getConfig().entityConfigs.workerBugAttackDamage)
                .method_26868(class_5134.field_23716, CommonMod.getConfig().entityConfigs.workerBugHealth);
    }

    /**
     * Returns before the superclass push whenever the other entity's type carries the ARACHNIDS
     * tag.
     */
    @Override
    protected void method_6087(@NotNull class_1297 entityIn) {
        // Ignore collisions with other arachnids
        if (entityIn.method_5864().method_20210(ModTags.ARACHNIDS))
            return;

        super.method_6087(entityIn);
    }

    public boolean method_30948() {
        return false;
    }

    /* ----------  Game-logic tick (Server & Client)  ---------- */

    protected void method_6108() {
        // Counts ticks spent dying; at 80 the server broadcasts entity event 60 and removes the
        // entity.
        ++this.field_6213;
        // The removed check stops a second removal on later ticks, and removal goes through the
        // override below, so the colony and squad hear of it.
        if (this.field_6213 >= 80 && !this.method_37908().method_8608() && !this.method_31481()) {
            this.method_37908().method_8421(this, (byte) 60);
            this.method_5650(class_1297.class_5529.field_26998);
        }
    }

    @Override
    public void method_5773() {
        // Physics & vanilla logic
        super.method_5773();

        if (!method_37908().method_8608()) {
            // Colony membership is looked up afresh every server tick, so a bug that joins a
            // colony later is also covered.
            final BugColony colony = ColonyManager.get().colonyOf(this);

            if (colony != null) {
                // colony members are never despawned
                this.method_5971();
            }

            // The brain runs only on the server and only after the superclass tick has updated
            // physics.
            brainRuntime.tick();

            // fire particles while burning
            if (method_5809() && field_6012 % 2 == 0) {
                // The field_6012 % 2 check limits fire particles to every other tick while
                // burning.
                MobUtils.spawnFireParticles(this, (class_3218) method_37908());
            }
        } else {
            // The client does not run the brain; it only chooses animations.
            updateAnimations();
        }

        // server-consistent movement flag
        moveAnalysis.update();
    }

    public boolean method_5862() {
        return false;
    }

    /* ----------  Damage hooks  ---------- */

    @Override
    public boolean method_5643(@NotNull class_1282 source, float amount) {
        // The colony is told only when the superclass reports the hit as applied, and only on the
        // server, with the same source and amount.
        boolean hit = super.method_5643(source, amount);

        if (hit && !method_37908().method_8608()) {
            BugColony colony = ColonyManager.get().colonyOf(this);

            if (colony != null) {
                colony.onMemberHurt(source, amount);
            }
        }

        return hit;
    }

    /* ----------  Death notice  ----------- */

    @Override
    public void method_5650(@NotNull class_1297.class_5529 reason) {
        // The colony is notified before the squad removal and the superclass call, while the
        // entity has not yet been removed.
        if (!method_37908().method_8608()) {
            BugColony colony = ColonyManager.get().colonyOf(this);

            if (colony != null) {
                colony.onMemberDeath(this);
            }
        }

        // Squad removal runs on both client and server.
        SquadRegistry.get().remove(this);
        super.method_5650(reason);
    }

    /* ---------- Animation ---------- */

    public void updateAnimations() {
        // Counts as moving on ground only when the analysis sees horizontal movement and
        // method_24828 is also true.
        boolean isMovingOnGround = moveAnalysis.isMovingHorizontally() && this.method_24828();

        // The death animation takes priority whenever either flag is set or health is at or below
        // zero.
        if (this.method_29504() || this.method_6032() <= 0) {
            animationDispatcher.clientDeath();
        }
        else {
            if (isMovingOnGround) {  // using server-consistent horizontal delta
                // Runs only with a target set and field_6252 false; otherwise walking is used even
                // while targeting.
                if (this.method_6510() && !this.field_6252) {
                    animationDispatcher.clientRun();
                }
                else {
                    animationDispatcher.clientWalk();
                }
            } else if (!this.method_6510()) {
                // A stationary bug with a target gets no dispatcher call at all.
                animationDispatcher.clientIdle();
            }
        }
    }

    /* ----------  Sounds  ---------- */

    protected class_3414 method_5994() {
        return SoundRegistry.WORKER_IDLE.get();
    }

    protected @NotNull class_3414 method_6011(@NotNull class_1282 damageSourceIn) {
        return SoundRegistry.WORKER_HURT.get();
    }

    protected @NotNull class_3414 method_6002() {
        return SoundRegistry.WORKER_DEATH.get();
    }

    protected void method_5712(@NotNull class_2338 pos, @NotNull class_2680 blockIn) {
        // The step sound reuses WARRIOR_MOVING at volume 0.15 and pitch 1.0.
        this.method_5783(SoundRegistry.WARRIOR_MOVING.get(), 0.15F, 1.0F);
    }

    public AzHitboxSet getHitboxSet() {
        // Shares the WARRIOR_WORKER hitbox set.
        return ArachnidHitboxes.WARRIOR_WORKER;
    }

    @Override
    public @NotNull class_238 method_5830() {
        // The culling box is computed by AzHitboxes from the default box and the entity's
        // hitboxes.
        return AzHitboxes.getCullingBox(this, super.method_5830());
    }
}
