/*
 * Draws the chariot bug through AzureLib from its model and texture, with ChariotAnimator driving
 * the bones.
 */
package mod.azure.arachnids.client.renderer;

import mod.azure.arachnids.CommonMod;
import mod.azure.arachnids.client.animator.ChariotAnimator;
import mod.azure.arachnids.mob.chariotbug.ChariotBug;
import mod.azure.azurelib.common.render.entity.AzEntityRenderer;
import mod.azure.azurelib.common.render.entity.AzEntityRendererConfig;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_5617;

public class ChariotBugRenderer extends AzEntityRenderer<ChariotBug> {
    private static final class_2960 MODEL = CommonMod.modResource("geo/entity/chariot.geo.json");
    private static final class_2960 TEXTURE = CommonMod.modResource("textures/entity/chariot.png");

    public ChariotBugRenderer(class_5617.class_5618 context) {
        // Sets a zero death max rotation, a small 0.7 shadow radius and a render type made by
        // class_1921.method_23580 from the chariot texture, matching the texture given to the
        // builder.
        super(AzEntityRendererConfig.builder(MODEL, TEXTURE).setAnimatorProvider(ChariotAnimator::new).setDeathMaxRotation(0.0f).setShadowRadius(0.7f).setRenderType(class_1921.method_23580(TEXTURE)).build(), context);
    }
}
