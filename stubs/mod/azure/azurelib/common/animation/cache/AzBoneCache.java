// Stand-in for the animation library: an animator's baked model and which bones the animations drove this frame.
package mod.azure.azurelib.common.animation.cache;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import mod.azure.azurelib.common.model.AzBakedModel;
import mod.azure.azurelib.common.model.AzBone;

import org.jetbrains.annotations.Nullable;

public class AzBoneCache {

	private @Nullable AzBakedModel bakedModel;
	private final Set<AzBone> rotationAnimated = Collections.newSetFromMap(new IdentityHashMap<>());
	private final Set<AzBone> positionAnimated = Collections.newSetFromMap(new IdentityHashMap<>());

	@Nullable
	public AzBakedModel getBakedModel() {
		return this.bakedModel;
	}

	/** Binds the model the animator poses (the renderer's, or one built by code). */
	public void setBakedModel(@Nullable AzBakedModel bakedModel) {
		this.bakedModel = bakedModel;
		beginFrame();
	}

	/** True while no model, or a model without bones, is bound. */
	public boolean isEmpty() {
		return this.bakedModel == null || this.bakedModel.getTopLevelBones().isEmpty();
	}

	/** Starts a frame: no bone has been driven yet. */
	public void beginFrame() {
		this.rotationAnimated.clear();
		this.positionAnimated.clear();
	}

	public void markRotationAnimated(AzBone bone) {
		this.rotationAnimated.add(bone);
	}

	public void markPositionAnimated(AzBone bone) {
		this.positionAnimated.add(bone);
	}

	public boolean wasRotationAnimatedThisFrame(AzBone bone) {
		return this.rotationAnimated.contains(bone);
	}

	public boolean wasPositionAnimatedThisFrame(AzBone bone) {
		return this.positionAnimated.contains(bone);
	}
}
