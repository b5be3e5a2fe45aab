package mod.azure.arachnids.client.animator;

import mod.azure.arachnids.CommonMod;
import mod.azure.arachnids.mob.hopperbug.HopperBug;
import mod.azure.azurelib.common.animation.AzAnimatorConfig;
import mod.azure.azurelib.common.animation.controller.AzAnimationController;
import mod.azure.azurelib.common.animation.controller.AzAnimationControllerContainer;
import mod.azure.azurelib.common.animation.impl.AzEntityAnimator;

import net.minecraft.class_2960;

import org.jetbrains.annotations.NotNull;

/**
 * Animator for HopperBug, with two named controllers. ArachnidLegRigs has no rig for the
 * hopper, so the keyframed animations are the whole pose.
 */
public class HopperAnimator extends AzEntityAnimator<HopperBug> {
    /**
     * One animation file serves every HopperBug, and getAnimationLocation ignores the entity
     * passed in.
     */
    private static final class_2960 ANIMATIONS = CommonMod.modResource("animations/entity/hopper.animation.json");

    public HopperAnimator() {
        super(AzAnimatorConfig.defaultConfig());
    }

    public void registerControllers(AzAnimationControllerContainer<HopperBug> animationControllerContainer) {
        animationControllerContainer.add(
                AzAnimationController.builder(this, "base_controller").build()
        );
        animationControllerContainer.add(
                AzAnimationController.builder(this, "attack_controller").build()
        );
    }

    @Override
    @NotNull
    public class_2960 getAnimationLocation(HopperBug hopperBug) {
        return ANIMATIONS;
    }
}
