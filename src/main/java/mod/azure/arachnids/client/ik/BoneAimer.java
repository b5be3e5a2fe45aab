/*
 * Turns one bone per entity toward a world point after keyframe animation has posed the model.
 * apply() binds per-entity State to the current baked model and eases a 0..1 weight with
 * time-based exponential smoothing. It then carries the target into model space, measures the
 * bone's current aim with jointFrame and builds a rotation delta capped by maxAngle. That delta is
 * re-expressed relative to the parent bone and written back as Euler angles by writeEuler. The
 * child-to-parent map built at bind time is shared by jointFrame and the parent lookup.
 */
package mod.azure.arachnids.client.ik;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import mod.azure.azurelib.common.animation.AzAnimationContext;
import mod.azure.azurelib.common.animation.AzAnimator;
import mod.azure.azurelib.common.animation.cache.AzBoneCache;
import mod.azure.azurelib.common.model.AzBakedModel;
import mod.azure.azurelib.common.model.AzBone;
import mod.azure.azurelib.common.model.AzBoneSnapshot;

import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_3532;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.joml.Vector3fc;

/*
 * Rotates one named bone so a local axis points at a target world position, blended in by
 * {@code weight} on top of whatever keyframe animation the model plays. The weight fades in while a
 * target is set and the entity is alive, and fades out otherwise.
 */
public final class BoneAimer<T extends class_1309> {

	private final String boneName;
	private final Vector3fc localAxis;
	private final float maxAngle; // radians
	private final float response; // weight approach rate per tick
	private final float renderScale;
	/**
	 * Per-entity state; the weak keys let an entry be dropped once its entity is no longer
	 * referenced elsewhere.
	 */
	private final Map<T, State> states = new WeakHashMap<>();

	public BoneAimer(String boneName, Vector3fc localAxis, float maxAngleDeg, float response, float renderScale) {
		this.boneName = boneName;
		// The axis is copied and normalized so the dot and cross products in apply work on a unit
		// vector.
		this.localAxis = new Vector3f(localAxis).normalize();
		this.maxAngle = (float) Math.toRadians(maxAngleDeg);
		this.response = response;
		this.renderScale = renderScale;
	}

	private static final class State {
		@Nullable AzBakedModel model;
		@Nullable AzBone bone;
		/**
		 * Identity-keyed child-to-parent links. Top-level bones have no entry, and jointFrame and
		 * apply treat that as the model root.
		 */
		final Map<AzBone, AzBone> parents = new IdentityHashMap<>();
		float weight;
		/**
		 * Negative until the first apply, which then uses a one-tick step.
		 */
		float lastTime = -1.0F;
		// scratch
		final Matrix4f root = new Matrix4f();
		final Matrix4f frame = new Matrix4f();
		final Matrix3f m3 = new Matrix3f();
		final Vector3f tmpA = new Vector3f(), tmpB = new Vector3f(), tmpC = new Vector3f(), tmpD = new Vector3f();
		final Quaternionf world = new Quaternionf(), parent = new Quaternionf(), delta = new Quaternionf(),
				local = new Quaternionf();

		/**
		 * Rebuilds the parent map and bone lookup for a new baked model, so bones from an older
		 * model never mix with the new one.
		 */
		void bind(AzBakedModel m, String boneName) {
			this.model = m;
			this.parents.clear();
			for (AzBone root : m.getTopLevelBones()) {
				map(root);
			}
			this.bone = m.getBoneOrNull(boneName);
		}

		private void map(AzBone bone) {
			for (AzBone child : bone.getChildBones()) {
				this.parents.put(child, bone);
				map(child);
			}
		}
	}

	public <E extends T> void apply(AzAnimator<?, E> animator, E animatable, @Nullable class_243 target, float partialTick) {
		var context = animator.context();
		if (context == null) {
			return;
		}

		var cache = context.boneCache();
		var baked = cache.getBakedModel();
		if (baked == null || cache.isEmpty()) {
			return;
		}

		var state = this.states.computeIfAbsent(animatable, entity -> new State());
		if (state.model != baked) {
			state.bind(baked, this.boneName);
		}

		var bone = state.bone;
		if (bone == null) {
			return;
		}

		// If the anim did not set this bone, reset to the authored pose before overriding it.
		if (!cache.wasRotationAnimatedThisFrame(bone)) {
			// Without this reset, the rotation this aimer wrote on the previous frame would stay
			// on the bone and the next delta would stack on top of it.
			var snapshot = bone.getInitialAzSnapshot();
			bone.updateRotation(snapshot.getRotX(), snapshot.getRotY(), snapshot.getRotZ());
		}

		float now = animatable.field_6012 + partialTick;
		// dt is one tick on the first call, otherwise the elapsed time bounded to 0..5 by
		// method_15363, so a long gap can't jump the weight in one step.
		float dt = state.lastTime < 0.0F ? 1.0F : class_3532.method_15363(now - state.lastTime, 0.0F, 5.0F);
		state.lastTime = now;

		// With response 0.3 and dt 1, k = 1 - e^-0.3 ≈ 0.26, so the weight goes 0, 0.26, 0.45
		// toward 1 over successive ticks. It is updated before the target check, so it keeps
		// easing toward 0 while there is no target.
		float k = 1.0F - (float) Math.exp(-this.response * dt);
		state.weight += ((target == null || !animatable.method_5805() ? 0.0F : 1.0F) - state.weight) * k;
		if (state.weight < 0.001F) {
			return;
		}
		if (target == null) {
			return;
		}

		float yaw = class_3532.method_17821(partialTick, animatable.field_6220, animatable.field_6283);
		float scale = this.renderScale * animatable.method_55693();
		double ox = class_3532.method_16436(partialTick, animatable.field_6014, animatable.method_23317());
		double oy = class_3532.method_16436(partialTick, animatable.field_6036, animatable.method_23318());
		double oz = class_3532.method_16436(partialTick, animatable.field_5969, animatable.method_23321());

		// inverse of the renderer transform: scale -> rotY(180-yaw), applied to the target
		state.root.identity().scale(scale).rotateY((float) Math.toRadians(180.0F - yaw)).invert();
		// The target is taken relative to the interpolated entity position and sent through the
		// inverted scale and yaw, so it lands in the same model space that jointFrame uses.
		var targetLocal = state.root.transformPosition((float) (target.field_1352 - ox), (float) (target.field_1351 - oy),
				(float) (target.field_1350 - oz), state.tmpA);

		jointFrame(state, bone, state.frame);
		// The frame's translation is the bone's pivot, which is the origin for the direction to
		// the target.
		var pivot = state.frame.getTranslation(state.tmpB);
		state.frame.getNormalizedRotation(state.world); // current model-space rotation of the bone

		var aim = state.world.transform(state.tmpC.set(this.localAxis));
		var toTarget = targetLocal.sub(pivot).normalize();
		// The dot product is held to -1..1 first, because rounding can push it outside the domain
		// of acos.
		var angle = (float) Math.acos(class_3532.method_15363(aim.dot(toTarget), -1.0F, 1.0F));
		if (angle < 0.0001F) {
			return;
		}

		var rotAxis = aim.cross(toTarget, state.tmpD);
		// Parallel or opposite vectors give no usable rotation axis.
		if (rotAxis.lengthSquared() < 1.0E-8F) {
			return;
		}
		rotAxis.normalize();

		// The angle is capped at maxAngle, then scaled by the weight: with maxAngle 45°, a 90°
		// error and weight 0.5, the bone turns 22.5°.
		state.delta.fromAxisAngleRad(rotAxis.x, rotAxis.y, rotAxis.z, Math.min(angle, this.maxAngle) * state.weight);

		// world * delta == parent * local  ->  local = conj(parent) * delta * world
		var parentBone = state.parents.get(bone);
		if (parentBone == null) {
			// For a top-level bone the parent rotation is identity, so local becomes delta times
			// world.
			state.parent.identity();
		} else {
			jointFrame(state, parentBone, state.frame);
			state.frame.getNormalizedRotation(state.parent);
		}

		state.local.set(state.parent).conjugate().mul(state.delta).mul(state.world);
		writeEuler(bone, state.local, state.m3);
	}

	/* Model-space transform of a bone's pivot from the bones' current pose. */
	private static void jointFrame(State s, AzBone bone, Matrix4f out) {
		var parent = s.parents.get(bone);
		if (parent == null) {
			out.identity();
		} else {
			jointFrame(s, parent, out);
			// The parent frame ends at the parent's pivot, so that offset is undone before this
			// bone's position and pivot are added; every offset is divided by 16.
			out.translate(-parent.getPivotX() / 16.0F, -parent.getPivotY() / 16.0F, -parent.getPivotZ() / 16.0F);
		}
		// Rotation is applied Z, then Y, then X, the same order writeEuler decodes, so values read
		// here and written there stay consistent.
		out.translate(-bone.getPosX() / 16.0F, bone.getPosY() / 16.0F, bone.getPosZ() / 16.0F)
				.translate(bone.getPivotX() / 16.0F, bone.getPivotY() / 16.0F, bone.getPivotZ() / 16.0F)
				.rotateZ(bone.getRotZ()).rotateY(bone.getRotY()).rotateX(bone.getRotX())
				.scale(bone.getScaleX(), bone.getScaleY(), bone.getScaleZ());
	}

	/* Bones apply their euler rotation as R = Rz(rz) * Ry(ry) * Rx(rx). */
	private static void writeEuler(AzBone bone, Quaternionf q, Matrix3f tmp) {
		q.get(tmp);
		float rx;
		float ry;
		float rz;
		// For Rz*Ry*Rx, JOML's m02 (column 0, row 2) equals -sin(ry), while m12/m22 and m01/m00
		// give tan(rx) and tan(rz) once cos(ry) cancels.
		float sinY = -tmp.m02;
		// The threshold keeps atan2 away from terms whose cos(ry) factor is near zero.
		if (Math.abs(sinY) < 0.99999F) {
			ry = (float) Math.asin(sinY);
			rx = (float) Math.atan2(tmp.m12, tmp.m22);
			rz = (float) Math.atan2(tmp.m01, tmp.m00);
		} else {
			// gimbal lock: fold roll into Z
			ry = sinY > 0.0F ? (float) (Math.PI / 2) : (float) (-Math.PI / 2);
			// At ±90° on Y, X and Z turn about the same axis, so rx is zeroed and rz alone carries
			// the combined roll.
			rx = 0.0F;
			rz = (float) Math.atan2(-tmp.m10, tmp.m11);
		}
		bone.updateRotation(rx, ry, rz);
	}
}
