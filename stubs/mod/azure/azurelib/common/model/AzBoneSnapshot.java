// Stand-in for the animation library: a bone's authored (rest) rotation and position offset.
package mod.azure.azurelib.common.model;

/**
 * Immutable rest pose; AzBone creates one with its initial rotation and zero offsets.
 */
public final class AzBoneSnapshot {

	private final float rotX;
	private final float rotY;
	private final float rotZ;
	private final float offsetX;
	private final float offsetY;
	private final float offsetZ;

	AzBoneSnapshot(float rotX, float rotY, float rotZ, float offsetX, float offsetY, float offsetZ) {
		this.rotX = rotX;
		this.rotY = rotY;
		this.rotZ = rotZ;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.offsetZ = offsetZ;
	}

	public float getRotX() {
		return this.rotX;
	}

	public float getRotY() {
		return this.rotY;
	}

	public float getRotZ() {
		return this.rotZ;
	}

	public float getOffsetX() {
		return this.offsetX;
	}

	public float getOffsetY() {
		return this.offsetY;
	}

	public float getOffsetZ() {
		return this.offsetZ;
	}
}
