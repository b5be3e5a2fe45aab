package mod.azure.arachnids.client.animator;

import mod.azure.arachnids.CommonMod;
import mod.azure.arachnids.mob.chariotbug.ChariotBug;
import mod.azure.azurelib.common.animation.AzAnimatorConfig;
import mod.azure.azurelib.common.animation.controller.AzAnimationController;
import mod.azure.azurelib.common.animation.controller.AzAnimationControllerContainer;
import mod.azure.azurelib.common.animation.impl.AzEntityAnimator;

import net.minecraft.class_2960;

import org.jetbrains.annotations.NotNull;

/**
 * Animator for ChariotBug, with two named controllers. ArachnidLegRigs has no rig for the
 * chariot, so the keyframed animations are the whole pose.
 */
public class ChariotAnimator extends AzEntityAnimator<ChariotBug> {
    /**
     * One animation file serves every ChariotBug, and getAnimationLocation ignores the entity
     * passed in.
     */
    private static final class_2960 ANIMATIONS = CommonMod.modResource("animations/entity/chariot.animation.json");

    public ChariotAnimator() {
        super(AzAnimatorConfig.defaultConfig());
    }

    public void registerControllers(AzAnimationControllerContainer<ChariotBug> animationControllerContainer) {
        animationControllerContainer.add(
                AzAnimationController.builder(this, "base_controller").build()
        );
        animationControllerContainer.add(
                AzAnimationController.builder(this, "attack_controller").build()
        );
    }

    @Override
    @NotNull
    public class_2960 getAnimationLocation(ChariotBug chariotBug) {
        return ANIMATIONS;
    }
}
