// Stand-in for the animation library: the state of one render of an animatable, shared by the model pass and the render layers.
package mod.azure.azurelib.common.render;

import net.minecraft.class_1921;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;

public class AzRendererPipelineContext<K, T> {

	/** The renderer side a layer may ask to draw the model again with the context's current state. */
	public interface Pipeline<K, T> {
		void reRender(AzRendererPipelineContext<K, T> context);
	}

	private final Pipeline<K, T> pipeline;
	private final T animatable;
	private final class_4587 poseStack;
	private final class_4597 multiBufferSource;
	private class_1921 renderType;
	private class_4588 vertexConsumer;
	private int packedLight;

	public AzRendererPipelineContext(Pipeline<K, T> pipeline, T animatable, class_4587 poseStack,
			class_4597 multiBufferSource, class_1921 renderType, int packedLight) {
		this.pipeline = pipeline;
		this.animatable = animatable;
		this.poseStack = poseStack;
		this.multiBufferSource = multiBufferSource;
		this.renderType = renderType;
		this.vertexConsumer = multiBufferSource.getBuffer(renderType);
		this.packedLight = packedLight;
	}

	public Pipeline<K, T> rendererPipeline() {
		return this.pipeline;
	}

	public T animatable() {
		return this.animatable;
	}

	public class_4587 poseStack() {
		return this.poseStack;
	}

	public class_4597 multiBufferSource() {
		return this.multiBufferSource;
	}

	public class_1921 renderType() {
		return this.renderType;
	}

	public void setRenderType(class_1921 renderType) {
		this.renderType = renderType;
	}

	public class_4588 vertexConsumer() {
		return this.vertexConsumer;
	}

	public void setVertexConsumer(class_4588 vertexConsumer) {
		this.vertexConsumer = vertexConsumer;
	}

	public int packedLight() {
		return this.packedLight;
	}

	public void setPackedLight(int packedLight) {
		this.packedLight = packedLight;
	}
}
