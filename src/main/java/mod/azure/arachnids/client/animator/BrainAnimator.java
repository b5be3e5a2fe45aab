package mod.azure.arachnids.client.animator;

import mod.azure.arachnids.CommonMod;
import mod.azure.arachnids.mob.brainbug.BrainBug;
import mod.azure.azurelib.common.animation.AzAnimatorConfig;
import mod.azure.azurelib.common.animation.controller.AzAnimationController;
import mod.azure.azurelib.common.animation.controller.AzAnimationControllerContainer;
import mod.azure.azurelib.common.animation.impl.AzEntityAnimator;

import net.minecraft.class_2960;

import org.jetbrains.annotations.NotNull;

/**
 * Animator for BrainBug, with two named controllers. ArachnidLegRigs has no rig for the brain
 * bug, so the keyframed animations are the whole pose.
 */
public class BrainAnimator extends AzEntityAnimator<BrainBug> {
    /**
     * One animation file serves every BrainBug, and getAnimationLocation ignores the entity
     * passed in.
     */
    private static final class_2960 ANIMATIONS = CommonMod.modResource("animations/entity/brainbug.animation.json");

    public BrainAnimator() {
        super(AzAnimatorConfig.defaultConfig());
    }

    public void registerControllers(AzAnimationControllerContainer<BrainBug> animationControllerContainer) {
        animationControllerContainer.add(
                AzAnimationController.builder(this, "base_controller").build()
        );
        animationControllerContainer.add(
                AzAnimationController.builder(this, "attack_controller").build()
        );
    }

    @Override
    @NotNull
    public class_2960 getAnimationLocation(BrainBug brainBug) {
        return ANIMATIONS;
    }
}
