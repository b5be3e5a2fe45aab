package mod.azure.arachnids.client.renderer;

import mod.azure.arachnids.CommonMod;
import mod.azure.arachnids.client.animator.HopperAnimator;
import mod.azure.arachnids.mob.hopperbug.HopperBug;
import mod.azure.azurelib.common.render.entity.AzEntityRenderer;
import mod.azure.azurelib.common.render.entity.AzEntityRendererConfig;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_5617;

/**
 * The shadow radius is 1.0, the same as the worker's, whose 1.5-block body the hopper shares.
 * The death rotation is 0, and the render type uses the same texture as the model.
 */
public class HopperBugRenderer extends AzEntityRenderer<HopperBug> {
    private static final class_2960 MODEL = CommonMod.modResource("geo/entity/hopper.geo.json");
    private static final class_2960 TEXTURE = CommonMod.modResource("textures/entity/hopper.png");

    public HopperBugRenderer(class_5617.class_5618 context) {
        super(AzEntityRendererConfig.builder(MODEL, TEXTURE).setAnimatorProvider(HopperAnimator::new).setDeathMaxRotation(0.0f).setShadowRadius(1.0f).setRenderType(class_1921.method_23580(TEXTURE)).build(), context);
    }
}
