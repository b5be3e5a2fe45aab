// Stand-in for the animation library: a model bone (pivot, rotation, position offset, scale, cubes, parent and children).
package mod.azure.azurelib.common.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mod.azure.azurelib.common.cache.object.GeoCube;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix4f;
import org.joml.Vector3fc;

/**
 * Pivot and position are in model pixels, rotation in radians applied Z, then Y, then X. The
 * position offset's X is mirrored when the bone is posed.
 */
public class AzBone {

	private final String name;
	private final @Nullable AzBone parent;
	private final List<AzBone> children = new ArrayList<>();
	private final List<GeoCube> cubes;
	private final float pivotX;
	private final float pivotY;
	private final float pivotZ;
	private final AzBoneSnapshot initialSnapshot;
	private float rotX;
	private float rotY;
	private float rotZ;
	private float posX;
	private float posY;
	private float posZ;
	private float scaleX = 1F;
	private float scaleY = 1F;
	private float scaleZ = 1F;

	/** A bone at rest with the given rotation (radians); it joins {@code parent}'s children. */
	public AzBone(@Nullable AzBone parent, String name, Vector3fc pivot, Vector3fc rotation, List<GeoCube> cubes) {
		this.parent = parent;
		this.name = name;
		this.pivotX = pivot.x();
		this.pivotY = pivot.y();
		this.pivotZ = pivot.z();
		this.rotX = rotation.x();
		this.rotY = rotation.y();
		this.rotZ = rotation.z();
		this.cubes = List.copyOf(cubes);
		this.initialSnapshot = new AzBoneSnapshot(this.rotX, this.rotY, this.rotZ, 0F, 0F, 0F);
		if (parent != null) {
			parent.children.add(this);
		}
	}

	public String getName() {
		return this.name;
	}

	public List<AzBone> getChildBones() {
		return Collections.unmodifiableList(this.children);
	}

	public List<GeoCube> getCubes() {
		return this.cubes;
	}

	public AzBoneSnapshot getInitialAzSnapshot() {
		return this.initialSnapshot;
	}

	public void updateRotation(float x, float y, float z) {
		this.rotX = x;
		this.rotY = y;
		this.rotZ = z;
	}

	public void updatePosition(float x, float y, float z) {
		this.posX = x;
		this.posY = y;
		this.posZ = z;
	}

	/**
	 * Model-space transform (blocks) of this bone's pivot frame from the current pose: a point
	 * given relative to the pivot goes to model space.
	 */
	public Matrix4f modelTransform(Matrix4f out) {
		if (this.parent == null) {
			out.identity();
		} else {
			this.parent.modelTransform(out);
			out.translate(-this.parent.pivotX / 16F, -this.parent.pivotY / 16F, -this.parent.pivotZ / 16F);
		}
		return out.translate(-this.posX / 16F, this.posY / 16F, this.posZ / 16F)
				.translate(this.pivotX / 16F, this.pivotY / 16F, this.pivotZ / 16F)
				.rotateZ(this.rotZ)
				.rotateY(this.rotY)
				.rotateX(this.rotX)
				.scale(this.scaleX, this.scaleY, this.scaleZ);
	}

	public float getPivotX() {
		return this.pivotX;
	}

	public float getPivotY() {
		return this.pivotY;
	}

	public float getPivotZ() {
		return this.pivotZ;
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

	public float getPosX() {
		return this.posX;
	}

	public float getPosY() {
		return this.posY;
	}

	public float getPosZ() {
		return this.posZ;
	}

	public float getScaleX() {
		return this.scaleX;
	}

	public float getScaleY() {
		return this.scaleY;
	}

	public float getScaleZ() {
		return this.scaleZ;
	}
}
