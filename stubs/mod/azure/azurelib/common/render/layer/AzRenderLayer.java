// Stand-in for the animation library: an extra render pass a renderer runs around its model pass.
package mod.azure.azurelib.common.render.layer;

import mod.azure.azurelib.common.model.AzBone;
import mod.azure.azurelib.common.render.AzRendererPipelineContext;

public interface AzRenderLayer<K, T> {

	/** Before the model is drawn. */
	void preRender(AzRendererPipelineContext<K, T> context);

	/** After the model is drawn. */
	void render(AzRendererPipelineContext<K, T> context);

	/** Once per bone, after {@link #render}. */
	void renderForBone(AzRendererPipelineContext<K, T> context, AzBone bone);
}
