/*
 * Drives the warrior bug's pose on the client. AzureLib plays keyframes from a single shared
 * animation file through two controllers. On each frame, after that base pass, the shared
 * warrior/worker leg rig is applied for the same partial tick. The animator holds no state of its
 * own beyond what its superclass keeps.
 */
package mod.azure.arachnids.client.animator;

import mod.azure.arachnids.CommonMod;
import mod.azure.arachnids.client.ik.ArachnidLegRigs;
import mod.azure.arachnids.mob.warriorbug.WarriorBug;
import mod.azure.azurelib.common.animation.AzAnimatorConfig;
import mod.azure.azurelib.common.animation.controller.AzAnimationController;
import mod.azure.azurelib.common.animation.controller.AzAnimationControllerContainer;
import mod.azure.azurelib.common.animation.impl.AzEntityAnimator;

import net.minecraft.class_2960;

import org.jetbrains.annotations.NotNull;

/**
 * Animator for WarriorBug, with two named controllers and the shared WARRIOR_WORKER leg rig
 * layered over the keyframed animations.
 */
public class WarriorAnimator extends AzEntityAnimator<WarriorBug> {
    /**
     * One animation file serves every WarriorBug, and getAnimationLocation ignores the entity
     * passed in.
     */
    private static final class_2960 ANIMATIONS = CommonMod.modResource("animations/entity/warrior.animation.json");

    public WarriorAnimator() {
        // Default AzureLib animator settings; nothing here overrides them.
        super(AzAnimatorConfig.defaultConfig());
    }

    /**
     * Each controller is built with nothing set but its name.
     */
    public void registerControllers(AzAnimationControllerContainer<WarriorBug> animationControllerContainer) {
        animationControllerContainer.add(
                AzAnimationController.builder(this, "base_controller").build()
        );
        animationControllerContainer.add(
                AzAnimationController.builder(this, "attack_controller").build()
        );
    }

    @Override
    @NotNull
    public class_2960 getAnimationLocation(WarriorBug warriorBug) {
        return ANIMATIONS;
    }

    @Override
    public void setCustomAnimations(WarriorBug entity, float partialTicks) {
        super.setCustomAnimations(entity, partialTicks);
        // Runs after super, so the rig goes on over the frame's keyframed pose instead of being
        // replaced by it. It gets the same partialTicks, so both use one interpolation point.
        ArachnidLegRigs.WARRIOR_WORKER.apply(this, entity, partialTicks);
    }
}
