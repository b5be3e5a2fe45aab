/*
 * Draws the plasma bug through AzureLib, combining its model and texture with PlasmaAnimator and
 * one extra render layer that is added after the base settings.
 */
package mod.azure.arachnids.client.renderer;

import mod.azure.arachnids.CommonMod;
import mod.azure.arachnids.client.animator.PlasmaAnimator;
import mod.azure.arachnids.client.renderer.layer.PlasmaChargeGlowLayer;
import mod.azure.arachnids.mob.plasmabug.PlasmaBug;
import mod.azure.azurelib.common.render.entity.AzEntityRenderer;
import mod.azure.azurelib.common.render.entity.AzEntityRendererConfig;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_5617;

/**
 * Plasma bug renderer with a charge glow layer.
 */
public class PlasmaBugRenderer extends AzEntityRenderer<PlasmaBug> {
    private static final class_2960 MODEL = CommonMod.modResource("geo/entity/plasma.geo.json");
    private static final class_2960 TEXTURE = CommonMod.modResource("textures/entity/plasma.png");

    public PlasmaBugRenderer(class_5617.class_5618 context) {
        // The shadow radius of 5.7 is the same value the scorpion and tanker renderers use. The
        // PlasmaChargeGlowLayer is created once per renderer and handed to the config, so every
        // plasma bug this renderer draws goes through that one layer instance.
        super(
            AzEntityRendererConfig.builder(MODEL, TEXTURE)
                .setAnimatorProvider(PlasmaAnimator::new)
                .setDeathMaxRotation(0.0f)
                .setShadowRadius(5.7f)
                .setRenderType(class_1921.method_23580(TEXTURE))
                .addRenderLayer(new PlasmaChargeGlowLayer())
                .build(),
            context
        );
    }
}
