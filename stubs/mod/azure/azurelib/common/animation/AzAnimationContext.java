// Stand-in for the animation library: the per-animator state an animation frame works on (its bone cache).
package mod.azure.azurelib.common.animation;

import mod.azure.azurelib.common.animation.cache.AzBoneCache;

public class AzAnimationContext<T> {

	private final AzBoneCache boneCache = new AzBoneCache();

	public AzBoneCache boneCache() {
		return this.boneCache;
	}
}
