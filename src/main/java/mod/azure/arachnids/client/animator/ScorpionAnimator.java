/*
 * Sets up client-side animation for ScorpionBug with two default controllers and one shared
 * animation file, then each frame applies the SCORPION leg rig and aims the stinger bone at the
 * entity's aim target.
 */
package mod.azure.arachnids.client.animator;

import mod.azure.arachnids.CommonMod;
import mod.azure.arachnids.client.ik.ArachnidLegRigs;
import mod.azure.arachnids.client.ik.BoneAimer;
import mod.azure.arachnids.mob.scorpionbug.ScorpionBug;
import mod.azure.azurelib.common.animation.AzAnimatorConfig;
import mod.azure.azurelib.common.animation.controller.AzAnimationController;
import mod.azure.azurelib.common.animation.controller.AzAnimationControllerContainer;
import mod.azure.azurelib.common.animation.impl.AzEntityAnimator;

import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_2960;

import org.jetbrains.annotations.NotNull;
import org.joml.Vector3f;

public class ScorpionAnimator extends AzEntityAnimator<ScorpionBug> {
    private static final class_2960 ANIMATIONS = CommonMod.modResource("animations/entity/scorpion.animation.json");
    /**
     * A single static aimer serves every ScorpionBug this class animates; its settings are fixed
     * at class load.
     */
    private static final BoneAimer<ScorpionBug> STINGER_AIM = new BoneAimer<>(
            "stinger", new Vector3f(0F, 0F, 1F), 45F, 0.35F, 1.0F);

    public ScorpionAnimator() {
        super(AzAnimatorConfig.defaultConfig());
    }

    public void registerControllers(AzAnimationControllerContainer<ScorpionBug> animationControllerContainer) {
        animationControllerContainer.add(
                AzAnimationController.builder(this, "base_controller").build()
        );
        animationControllerContainer.add(
                AzAnimationController.builder(this, "attack_controller").build()
        );
    }

    @Override
    @NotNull
    public class_2960 getAnimationLocation(ScorpionBug scorpionBug) {
        // Same resource for every entity, regardless of its state.
        return ANIMATIONS;
    }

        @Override
    public void setCustomAnimations(ScorpionBug entity, float partialTicks) {
        super.setCustomAnimations(entity, partialTicks);
        // The leg rig runs after the base pass and the stinger aim runs last, so the aim is the
        // final adjustment made in this method.
        ArachnidLegRigs.SCORPION.apply(this, entity, partialTicks);
        // Point the stinger at the centre of the current aim target, if any.
        class_1297 aimTarget = entity.getAimTarget();
        // With no aim target the point is null, and null is still handed to the aimer rather than
        // skipping the call.
        class_243 aimPoint = aimTarget == null ? null : aimTarget.method_5829().method_1005();
        STINGER_AIM.apply(this, entity, aimPoint, partialTicks);
    }
}
