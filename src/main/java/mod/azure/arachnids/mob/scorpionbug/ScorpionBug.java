/*
 * Defines the scorpion heavy arachnid. Its constructor builds a MobBrainRuntime that pairs a
 * TargetingSystem with the ScorpionBugTree behaviour tree: the TargetingSystem picks the nearest
 * hostile within detectionRange and reselects every retargetInterval. tickBrain advances that
 * runtime, and brainBlackboard hands the runtime's Blackboard to HeavyArachnid. The client idle,
 * walk and death hooks forward to the one ScorpionBugAnimationDispatcher this mob owns. The
 * remaining overrides choose the scorpion's sounds. Settings come from the scorpionBug section of
 * the common config.
 */
package mod.azure.arachnids.mob.scorpionbug;

import mod.azure.arachnids.CommonMod;
import mod.azure.arachnids.ai.core.Blackboard;
import mod.azure.arachnids.ai.core.MobBrainRuntime;
import mod.azure.arachnids.ai.util.NearestHostileTargetSelector;
import mod.azure.arachnids.ai.util.TargetingSystem;
import mod.azure.arachnids.config.ArachnidsConfig;
import mod.azure.arachnids.mob.ArachnidHitboxes;
import mod.azure.arachnids.mob.heavy.HeavyArachnid;
import mod.azure.arachnids.registry.SoundRegistry;
import mod.azure.azurelib.common.hitbox.AzHitboxSet;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1314;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3414;
import net.minecraft.class_5132;

import org.jetbrains.annotations.NotNull;

public class ScorpionBug extends HeavyArachnid {

    /**
     * One per mob, built in the constructor; tickBrain and brainBlackboard both go through it.
     */
    private final MobBrainRuntime<ScorpionBug> brainRuntime;
    public final ScorpionBugAnimationDispatcher animationDispatcher;

    public ScorpionBug(class_1299<? extends class_1314> entityType, class_1937 level) {
        super(entityType, level);
        // Detection range and retarget interval are read only once here, so later changes to them
        // reach only scorpions created afterwards.
        ArachnidsConfig.ScorpionConfigs config = config();
        this.brainRuntime = new MobBrainRuntime<>(
            this,
            new TargetingSystem<>(
                new NearestHostileTargetSelector<>(config.detectionRange),
                config.retargetInterval
            ),
            ScorpionBugTree.create()
        );
        this.animationDispatcher = new ScorpionBugAnimationDispatcher(this);
    }

    /**
     * Looked up on each call rather than cached, so the tree's suppliers and createMobAttributes
     * see whatever config is current when they run.
     */
    public static ArachnidsConfig.ScorpionConfigs config() {
        return CommonMod.getConfig().scorpionBug;
    }

    @Override
    protected Blackboard brainBlackboard() {
        return this.brainRuntime.getBlackboard();
    }

    @Override
    public ArachnidsConfig.HeavyBugConfigs heavyConfig() {
        return config();
    }

    /**
     * Builds the attribute set from the scorpion config through HeavyArachnid's shared
     * createHeavyAttributes.
     */
    public static class_5132.@NotNull class_5133 createMobAttributes() {
        return createHeavyAttributes(config());
    }

    @Override
    protected void tickBrain() {
        this.brainRuntime.tick();
    }

    public AzHitboxSet getHitboxSet() {
        return ArachnidHitboxes.SCORPION;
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
        return SoundRegistry.SCORPION_IDLE.get();
    }

    @NotNull
    protected class_3414 method_6011(@NotNull class_1282 damageSourceIn) {
        return SoundRegistry.SCORPION_HURT.get();
    }

    @NotNull
    protected class_3414 method_6002() {
        return SoundRegistry.SCORPION_DEATH.get();
    }

    /**
     * Plays SCORPION_MOVING through method_5783 with the arguments 0.5f and 1.0f whenever this
     * hook runs; pos and blockIn are not used.
     */
    protected void method_5712(@NotNull class_2338 pos, @NotNull class_2680 blockIn) {
        method_5783(SoundRegistry.SCORPION_MOVING.get(), 0.5f, 1.0f);
    }

}
