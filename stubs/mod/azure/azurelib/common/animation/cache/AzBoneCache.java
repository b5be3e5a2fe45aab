// Stand-in for the animation library: an animator's baked model; no keyframes drive its bones, so none counts as animated this frame.
package mod.azure.azurelib.common.animation.cache;

import mod.azure.azurelib.common.model.AzBakedModel;
import mod.azure.azurelib.common.model.AzBone;

import org.jetbrains.annotations.Nullable;

public class AzBoneCache {

	private @Nullable AzBakedModel bakedModel;

	@Nullable
	public AzBakedModel getBakedModel() {
		return this.bakedModel;
	}

	/** Binds the model the animator poses (the renderer's, or one built by code). */
	public void setBakedModel(@Nullable AzBakedModel bakedModel) {
		this.bakedModel = bakedModel;
	}

	/** True while no model, or a model without bones, is bound. */
	public boolean isEmpty() {
		return this.bakedModel == null || this.bakedModel.getTopLevelBones().isEmpty();
	}

	public boolean wasRotationAnimatedThisFrame(AzBone bone) {
		return false;
	}

	public boolean wasPositionAnimatedThisFrame(AzBone bone) {
		return false;
	}
}
