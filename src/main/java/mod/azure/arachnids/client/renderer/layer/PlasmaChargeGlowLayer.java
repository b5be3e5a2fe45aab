/*
 * Draws an extra glowing pass over the plasma bug model while the bug reports an attack glow.
 * render saves the context's render type, vertex consumer and packed light, swaps in the glowmask
 * ones, and asks the pipeline to draw the model again before restoring the saved values.
 */
package mod.azure.arachnids.client.renderer.layer;

import java.util.UUID;

import mod.azure.arachnids.CommonMod;
import mod.azure.arachnids.mob.plasmabug.PlasmaBug;
import mod.azure.azurelib.common.model.AzBone;
import mod.azure.azurelib.common.render.AzRendererPipelineContext;
import mod.azure.azurelib.common.render.layer.AzRenderLayer;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4588;

public class PlasmaChargeGlowLayer implements AzRenderLayer<UUID, PlasmaBug> {

    private static final class_2960 GLOWMASK = CommonMod.modResource("textures/entity/plasma_glowmask.png");

    /**
     * Built once from the glowmask texture and shared by every render call.
     */
    private static final class_1921 GLOW = class_1921.method_42600(GLOWMASK);

    /**
     * No setup is needed before the pass, and no per-bone work is done.
     */
    @Override
    public void preRender(AzRendererPipelineContext<UUID, PlasmaBug> context) {
    }

    @Override
    public void render(AzRendererPipelineContext<UUID, PlasmaBug> context) {
        PlasmaBug bug = context.animatable();
        // Returns before touching the context, so nothing is saved or changed when no glow is
        // drawn.
        if (bug == null || !bug.isAttackGlowing()) {
            return;
        }

        // Saved so that later layers still draw with the base pass settings.
        class_1921 prevRenderType = context.renderType();
        class_4588 prevVertexConsumer = context.vertexConsumer();
        int prevPackedLight = context.packedLight();
        try {
            context.setRenderType(GLOW);
            // The buffer must come from the same render type that was set above.
            context.setVertexConsumer(context.multiBufferSource().getBuffer(GLOW));
            // Full-bright packed light so the glowmask ignores world lighting
            context.setPackedLight(15728880);
            context.rendererPipeline().reRender(context);
        } finally {
            context.setRenderType(prevRenderType);
            context.setVertexConsumer(prevVertexConsumer);
            context.setPackedLight(prevPackedLight);
        }
    }

    @Override
    public void renderForBone(AzRendererPipelineContext<UUID, PlasmaBug> context, AzBone bone) {
    }
}
