/*
 * Draws the brain bug through AzureLib from its fixed model and texture, with BrainAnimator
 * driving the bones.
 */
package mod.azure.arachnids.client.renderer;

import mod.azure.arachnids.CommonMod;
import mod.azure.arachnids.client.animator.BrainAnimator;
import mod.azure.arachnids.mob.brainbug.BrainBug;
import mod.azure.azurelib.common.render.entity.AzEntityRenderer;
import mod.azure.azurelib.common.render.entity.AzEntityRendererConfig;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_5617;

public class BrainBugRenderer extends AzEntityRenderer<BrainBug> {
    private static final class_2960 MODEL = CommonMod.modResource("geo/entity/brainbug.geo.json");
    private static final class_2960 TEXTURE = CommonMod.modResource("textures/entity/brainbug.png");

    public BrainBugRenderer(class_5617.class_5618 context) {
        // Sets a zero death max rotation, a shadow radius of 2.7 and a render type from
        // class_1921.method_23580, built on the same texture passed to the builder.
        super(AzEntityRendererConfig.builder(MODEL, TEXTURE).setAnimatorProvider(BrainAnimator::new).setDeathMaxRotation(0.0f).setShadowRadius(2.7f).setRenderType(class_1921.method_23580(TEXTURE)).build(), context);
    }
}
