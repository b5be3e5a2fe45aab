package mod.azure.arachnids.client.renderer;

import mod.azure.arachnids.CommonMod;
import mod.azure.arachnids.client.animator.WorkerAnimator;
import mod.azure.arachnids.mob.worker.WorkerBug;
import mod.azure.azurelib.common.render.entity.AzEntityRenderer;
import mod.azure.azurelib.common.render.entity.AzEntityRendererConfig;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_5617;

/**
 * The shadow radius is 1.0, between the chariot's and the brain bug's, for a body 1.5 blocks
 * wide. The death rotation is 0, and the render type uses the same texture as the model.
 */
public class WorkerBugRenderer extends AzEntityRenderer<WorkerBug> {
    private static final class_2960 MODEL = CommonMod.modResource("geo/entity/worker.geo.json");
    private static final class_2960 TEXTURE = CommonMod.modResource("textures/entity/worker.png");

    public WorkerBugRenderer(class_5617.class_5618 context) {
        super(AzEntityRendererConfig.builder(MODEL, TEXTURE).setAnimatorProvider(WorkerAnimator::new).setDeathMaxRotation(0.0f).setShadowRadius(1.0f).setRenderType(class_1921.method_23580(TEXTURE)).build(), context);
    }
}
