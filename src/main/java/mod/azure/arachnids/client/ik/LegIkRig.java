package mod.azure.arachnids.client.ik;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Predicate;

import mod.azure.azurelib.common.animation.AzAnimationContext;
import mod.azure.azurelib.common.animation.AzAnimator;
import mod.azure.azurelib.common.animation.cache.AzBoneCache;
import mod.azure.azurelib.common.cache.object.GeoCube;
import mod.azure.azurelib.common.cache.object.GeoQuad;
import mod.azure.azurelib.common.cache.object.GeoVertex;
import mod.azure.azurelib.common.model.AzBakedModel;
import mod.azure.azurelib.common.model.AzBone;
import mod.azure.azurelib.common.model.AzBoneSnapshot;

import net.minecraft.class_1309;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_4184;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.joml.Vector3fc;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Procedural leg inverse kinematics: each frame, probes the ground under every foot, bends the leg
 * chains toward it and tilts / shifts the body bone to match, starting from the animated pose.
 *
 * <p>Usage:
 * <pre>{@code
 * public static final LegIkRig<MyEntity> LEG_IK = LegIkRig.<MyEntity>builder()
 *         .leg("left",  "left_thigh",  "left_foot")
 *         .leg("right", "right_thigh", "right_foot")
 *         .body("body")
 *         .build();
 * }</pre>
 * and call {@link #apply} once per frame after the animations have been applied.</p>
 */
public final class LegIkRig<T extends class_1309> {

	private static final Logger LOGGER = LoggerFactory.getLogger("ArachnidsLegIk");
	private static final Vector3fc UP = new Vector3f(0F, 1F, 0F);
	private static final float EPS = 1.0e-6F;

	/**
	 * One leg: the two bones to solve between. {@link #hipBone} need not be the foot's immediate
	 * parent, but must be an ancestor — chains with non-uniform link lengths are fine. A leg may
	 * span several segments (e.g. pelvis → thigh → knee → calf → hock → foot) as long as it is a
	 * strict chain under the body.
	 */
	public record Leg(String name, String hipBone, String footBone, @Nullable Vector3fc tipOffsetPixels) {}

	private final List<Leg> legs;
	private final @Nullable String bodyBone;
	private final float maxDrop;
	private final float dropPerLegLength;
	private final float risePerLegLength;
	private final float footRadius;
	private final int airGraceTicks;
	private final float maxRise;
	private final float maxJointBend;
	private final float maxBodyTilt;
	private final float bodyTiltWeight;
	private final float bodyHeightWeight;
	private final float response;
	private final float renderScaleWidth;
	private final float renderScaleHeight;
	private final double maxDistanceSqr;
	private final int iterations;
	private final Predicate<T> activeWhen;

	/** Runtime state, kept per live entity. */
	private final Map<T, Pose> poses = new WeakHashMap<>();

	private LegIkRig(Builder<T> builder) {
		this.legs = List.copyOf(builder.legs);
		this.bodyBone = builder.bodyBone;
		this.maxDrop = builder.maxDrop;
		this.dropPerLegLength = builder.dropPerLegLength;
		this.risePerLegLength = builder.risePerLegLength;
		this.footRadius = builder.footRadius;
		this.airGraceTicks = builder.airGraceTicks;
		this.maxRise = builder.maxRise;
		// The limits are stored in radians.
		this.maxJointBend = (float) Math.toRadians(builder.maxJointBendDeg);
		this.maxBodyTilt = (float) Math.toRadians(builder.maxBodyTiltDeg);
		this.bodyTiltWeight = builder.bodyTiltWeight;
		this.bodyHeightWeight = builder.bodyHeightWeight;
		this.response = builder.response;
		this.renderScaleWidth = builder.renderScaleWidth;
		this.renderScaleHeight = builder.renderScaleHeight;
		// Stored squared to compare against squared camera distance, e.g. 48 → 2304.
		this.maxDistanceSqr = builder.maxDistance * builder.maxDistance;
		this.iterations = builder.iterations;
		this.activeWhen = builder.activeWhen;
	}

	public static <T extends class_1309> Builder<T> builder() {
		return new Builder<>();
	}

	// ════════════════════════════════════════════════════════════════════════
	// Per-frame solve
	// ════════════════════════════════════════════════════════════════════════

	/**
	 * Solves leg IK for this entity and poses its bones.
	 */
	public <E extends T> void apply(AzAnimator<?, E> animator, E entity, float partialTick) {
		AzAnimationContext<E> context = animator.context();
		if (context == null) {
			return;
		}
		AzBoneCache cache = context.boneCache();
		AzBakedModel model = cache.getBakedModel();
		if (model == null || cache.isEmpty()) {
			return; // model not baked yet
		}

		// Entries are keyed weakly by entity, so state goes away with the entity.
		Pose pose = poses.computeIfAbsent(entity, e -> new Pose());
		// Rebinding happens whenever the baked model instance changes. The check is by identity,
		// not equality.
		if (pose.model != model) {
			pose.bind(model, this);
		}
		if (pose.legs.isEmpty()) {
			return;
		}

		// Reset to the authored pose so last frame's IK result on bones the animation is not
		// driving this frame does not compound into the next solve.
		restoreAnimatedPose(cache, pose);

		// partial-tick time
		float now = entity.field_6012 + partialTick;
		// On the first frame lastTime is −1, so dt is MAX_VALUE and everything snaps.
		float dt = pose.lastTime < 0F ? Float.MAX_VALUE : now - pose.lastTime;
		pose.lastTime = now;
		// A dt far above one tick means no frames were rendered (world rejoin, a long hitch) —
		// drop the exponential history instead of integrating it in one jump.
		if (dt < 0F || dt > 20F) {
			dt = Float.MAX_VALUE;
		}
		// Frame-rate independent exponential smoothing toward the per-tick response factor.
		float alpha = dt == Float.MAX_VALUE ? 1F : 1F - (float) Math.exp(-this.response * dt);

		double ex = class_3532.method_16436(partialTick, entity.field_6014, entity.method_23317());
		double ey = class_3532.method_16436(partialTick, entity.field_6036, entity.method_23318());
		double ez = class_3532.method_16436(partialTick, entity.field_5969, entity.method_23321());

		// The air grace tick advances whether or not this frame ends up solving, so resuming after
		// an unsolved spell does not count the skipped time as airborne.
		updateAirTicks(entity, pose);
		float targetWeight = isActive(entity, pose, ex, ey, ez) ? 1F : 0F;
		pose.weight += (targetWeight - pose.weight) * alpha;
		// Below this threshold the fade is treated as finished. The weight is zeroed so it does
		// not creep toward 0 forever.
		if (pose.weight < 0.001f) {
			// Not solving: reset the filter state so a resumed solve snaps to the real
			// ground instead of sliding in from a stale offset.
			pose.weight = 0F;
			pose.primed = false;
			return;
		}

		float yaw = class_3532.method_17821(partialTick, entity.field_6220, entity.field_6283);
		float scaleXZ = this.renderScaleWidth * entity.method_55693();
		float scaleY = this.renderScaleHeight * entity.method_55693();

		// Model space → world-aligned offsets from the entity: apply the render scale and body yaw.
		pose.root.identity()
				.scale(scaleXZ, scaleY, scaleXZ)
				.rotateY((float) Math.toRadians(180F - yaw));

		pose.bodyReach = 0F;
		for (int i = 0; i < pose.legs.size(); i++) {
			LegState leg = pose.legs.get(i);

			// Proportional reach, measured lazily on the first solve.
			if (leg.lengthModel < 0F) {
				leg.lengthModel = measureLeg(pose, leg);
			}
			float legLength = leg.lengthModel * scaleY;
			// Example: floor 1.25, dropPerLegLength 0.5 and a 3-block leg give 1.5. Both factors
			// default to 0, leaving the reach floors.
			leg.drop = Math.max(this.maxDrop, this.dropPerLegLength * legLength);
			leg.rise = Math.max(this.maxRise, this.risePerLegLength * legLength);
			// The largest drop of any leg later caps the body height lift.
			pose.bodyReach = Math.max(pose.bodyReach, leg.drop);

			// Where the animated pose puts this foot, in world space.
			computeTip(pose, leg, leg.animTip);
			// Only X and Z of the result are used. Y is measured from the probe relative to ey, so
			// the animated foot height does not shift the probe column.
			pose.root.transformPosition(leg.animTip, pose.tmpA);
			double wx = ex + pose.tmpA.x;
			double wz = ez + pose.tmpA.z;

			probe(entity, leg, wx, ey, wz, scaleXZ);

			// Required world-Y adjustment for the foot tip; no hit → full drop.
			float targetDy = leg.probeHit ? class_3532.method_15363((float) (leg.probeY - ey), -leg.drop, leg.rise) : -leg.drop;

			// Ground moves in discrete probe steps (blocks, stairs, slabs); damp the target so the
			// feet ease onto new ground instead of snapping. Snap on (re)activation.
			if (!pose.primed) {
				leg.offset = targetDy;
			} else {
				leg.offset += (targetDy - leg.offset) * alpha;
			}
		}
		// Set only after every leg has taken its snap value.
		pose.primed = true;

		// ── Body tilt + height from a plane fit through the feet that hit ground ──
		if (pose.body != null) {
			applyBody(pose, scaleY);
		}

		// ── Leg IK ──────────────────────────────────────────────────────────
		for (LegState leg : pose.legs) {
			// animTip is in model space, so the world-block offset is divided by scaleY. Scaling
			// by pose.weight blends the solve in and out as activation fades.
			pose.target.set(leg.animTip).add(0F, leg.offset * pose.weight / scaleY, 0F);
			solveLeg(pose, leg);
		}
	}

	/** Counts consecutive ticks off the ground, updated once per tick. */
	private void updateAirTicks(T entity, Pose pose) {
		// Runs at most once per game tick, however many frames render in that tick.
		if (pose.lastAirTick == entity.field_6012) {
			return;
		}
		pose.lastAirTick = entity.field_6012;
		pose.airTicks = entity.method_24828() ? 0 : pose.airTicks + 1;
	}

	/**
	 * Solving runs while the predicate holds, the entity has not been airborne past the grace
	 * window and the camera is within range.
	 */
	private boolean isActive(T entity, Pose pose, double x, double y, double z) {
		// With the default grace of 6, the fade begins on the 7th consecutive airborne tick.
		if (!this.activeWhen.test(entity) || pose.airTicks > this.airGraceTicks) {
			return false;
		}
		class_4184 camera = class_310.method_1551().field_1773.method_19418();
		return camera.method_19326().method_1028(x, y, z) <= this.maxDistanceSqr;
	}

	/**
	 * Undoes last frame's solve on every solved bone whose rotation this frame's animations are
	 * not driving, and on the body bone's position if it is not animated, so the authored pose —
	 * not an accumulated solve — is the starting point.
	 */
	private static void restoreAnimatedPose(AzBoneCache cache, Pose pose) {
		for (AzBone bone : pose.touchedBones) {
			// Only rotation is restored on leg bones. Their positions are never written by the
			// solve.
			if (!cache.wasRotationAnimatedThisFrame(bone)) {
				AzBoneSnapshot s = bone.getInitialAzSnapshot();
				bone.updateRotation(s.getRotX(), s.getRotY(), s.getRotZ());
			}
		}
		// The body position is restored only when no animation drove it this frame. Otherwise the
		// height lift would add onto last frame's lift.
		if (pose.body != null && !cache.wasPositionAnimatedThisFrame(pose.body)) {
			AzBoneSnapshot s = pose.body.getInitialAzSnapshot();
			pose.body.updatePosition(s.getOffsetX(), s.getOffsetY(), s.getOffsetZ());
		}
	}

	// ════════════════════════════════════════════════════════════════════════
	// Ground probe
	// ════════════════════════════════════════════════════════════════════════

	// Footprint samples: the foot centre, then unit offsets along ±X and ±Z.
	private static final double[][] FOOTPRINT = { {0, 0}, {1, 0}, {-1, 0}, {0, 1}, {0, -1} };

	/**
	 * Finds the ground under this leg with vertical block-collision rays between the leg's rise
	 * and drop limits, taking the highest hit across the footprint samples.
	 */
	private void probe(T entity, LegState leg, double wx, double ey, double wz, float scaleXZ) {
		// Reuse this tick's result while the leg has moved less than 0.2 blocks.
		double dx = wx - leg.probeX;
		double dz = wz - leg.probeZ;
		// Results are reused only within the same tick, when the foot moved under 0.2 blocks (0.2²
		// = 0.04) and the entity's Y moved under 0.05.
		if (leg.probeTick == entity.field_6012 && dx * dx + dz * dz < 0.04D
				&& Math.abs(ey - leg.probeBaseY) < 0.05D) {
			return;
		}
		leg.probeTick = entity.field_6012;
		leg.probeX = wx;
		leg.probeZ = wz;
		leg.probeBaseY = ey;

		// The 0.05 margin makes ground lying exactly at the rise or drop limit still register a
		// hit.
		double top = ey + leg.rise + 0.05D;
		double bottom = ey - leg.drop - 0.05D;
		leg.probeHit = false;
		// If nothing is hit, probeY stays at the full drop.
		leg.probeY = ey - leg.drop;

		float radius = this.footRadius * scaleXZ;
		// A radius of 0 or less samples only the foot centre.
		int samples = radius > 0F ? FOOTPRINT.length : 1;
		for (int i = 0; i < samples; i++) {
			double px = wx + FOOTPRINT[i][0] * radius;
			double pz = wz + FOOTPRINT[i][1] * radius;
			class_3965 hit = entity.method_37908().method_17742(new class_3959(
					new class_243(px, top, pz), new class_243(px, bottom, pz),
					class_3959.class_3960.field_17558, class_3959.class_242.field_1348, entity));
			if (hit.method_17783() == class_239.class_240.field_1332
					&& (!leg.probeHit || hit.method_17784().field_1351 > leg.probeY)) {
				leg.probeHit = true;
				leg.probeY = hit.method_17784().field_1351;
			}
		}
	}

	private static float measureLeg(Pose pose, LegState leg) {
		float length = 0F;
		Vector3f previous = new Vector3f();
		for (int j = 0; j < leg.chain.length; j++) {
			jointFrame(pose, leg.chain[j], pose.mA);
			Vector3f origin = pose.mA.getTranslation(new Vector3f());
			if (j > 0) {
				length += origin.distance(previous);
			}
			previous.set(origin);
		}
		jointFrame(pose, leg.chain[leg.chain.length - 1], pose.mA);
		// The last segment runs from the foot's origin to its tip.
		Vector3f tip = pose.mA.transformPosition(new Vector3f(leg.tipLocal));
		return length + tip.distance(previous);
	}

	// ════════════════════════════════════════════════════════════════════════
	// Body tilt + height — least-squares fit over the foot cloud
	// ════════════════════════════════════════════════════════════════════════

	/**
	 * Fits a plane to the feet that hit ground to get the ground's tilt in model space and a
	 * representative height error, and turns both into a weight-scaled body rotation and
	 * vertical shift.
	 */
	private void applyBody(Pose pose, float scaleY) {
		// Least-squares plane fit over the feet with a ground hit:
		//     offset ≈ a·x + b·z + c
		double sxx = 0, sxz = 0, szz = 0, sx = 0, sz = 0, n = 0;
		double sxy = 0, szy = 0, sy = 0;
		for (LegState leg : pose.legs) {
			if (!leg.probeHit) {
				continue;
			}
			double x = leg.animTip.x;
			double z = leg.animTip.z;
			// Dividing by scaleY expresses the world height error in the same model units as x and
			// z.
			double y = leg.offset / scaleY; // world height error → model space
			sxx += x * x;
			sxz += x * z;
			szz += z * z;
			sx += x;
			sz += z;
			sxy += x * y;
			szy += z * y;
			sy += y;
			n += 1;
		}
		if (n == 0) {
			return; // no foot hit ground
		}

		// With fewer than three feet, or a near-singular fit such as collinear feet, the plane
		// stays flat and only the mean height error c is used.
		double a = 0, b = 0, c = sy / n; // plane coefficients; c is a height-only fallback
		if (n >= 3) {
			// Cramer's rule for the 3×3 normal equations
			double det = sxx * (szz * n - sz * sz) - sxz * (sxz * n - sz * sx) + sx * (sxz * sz - szz * sx);
			if (Math.abs(det) > 1.0e-9) {
				a = (sxy * (szz * n - sz * sz) - sxz * (szy * n - sz * sy) + sx * (szy * sz - szz * sy)) / det;
				b = (sxx * (szy * n - sy * sz) - sxy * (sxz * n - sz * sx) + sx * (sxz * sy - szy * sx)) / det;
				c = (sxx * (szz * sy - sz * szy) - sxz * (sxz * sy - sz * sxy) + sx * (sxz * szy - szz * sxy)) / det;
			}
		}

		AzBone body = pose.body;
		jointFrame(pose, body, pose.mA);
		pose.mA.getNormalizedRotation(pose.qBody);    // current model-space rotation
		parentRotation(pose, body, pose.qParent);     // parent's model-space rotation

		// Tilt: rotate +Y toward the plane normal (-a, 1, -b).
		pose.tmpA.set((float) -a, 1F, (float) -b).normalize();
		// A flat fit (a = b = 0) gives a zero axis, and no tilt is applied.
		UP.cross(pose.tmpA, pose.tmpB);               // rotation axis
		float axisLen = pose.tmpB.length();
		if (axisLen > EPS && this.bodyTiltWeight > 0F) {
			float angle = (float) Math.acos(class_3532.method_15363(pose.tmpA.y, -1F, 1F));
			// The ground slope is capped at maxBodyTilt, then scaled by the tilt weight and the
			// current fade weight.
			angle = Math.min(angle, this.maxBodyTilt) * this.bodyTiltWeight * pose.weight;
			pose.tmpB.div(axisLen);
			pose.qDelta.fromAxisAngleRad(pose.tmpB.x, pose.tmpB.y, pose.tmpB.z, angle);
			// desired local = parent⁻¹ · qDelta · current
			pose.qLocal.set(pose.qParent).conjugate().mul(pose.qDelta).mul(pose.qBody);
			writeEuler(body, pose.qLocal, pose.m3);
		}

		// Height: apply a fraction of the plane's height as a vertical translate.
		if (this.bodyHeightWeight > 0F) {
			// Clamped to the largest leg drop below and half of it above.
			float reach = Math.max(this.maxDrop, pose.bodyReach) / scaleY;
			// Example: reach 1.25 and c = −2 clamps c to −1.25; the upward cap is 0.625. The
			// result is then scaled by bodyHeightWeight (default 0.35) and the fade weight.
			float dy = class_3532.method_15363((float) c, -reach, reach * 0.5F) * this.bodyHeightWeight * pose.weight;
			pose.tmpA.set(0F, dy, 0F);
			// Rotates the model-space lift into the body's parent frame, because updatePosition
			// works in parent space. This overwrites qLocal, which is not read again afterwards.
			pose.qParent.conjugate(pose.qLocal).transform(pose.tmpA); // model space → parent space
			// bone X position is mirrored (see jointFrame); positions are in pixels (blocks × 16)
			body.updatePosition(
					body.getPosX() - pose.tmpA.x * 16F,
					body.getPosY() + pose.tmpA.y * 16F,
					body.getPosZ() + pose.tmpA.z * 16F);
		}
	}

	// ════════════════════════════════════════════════════════════════════════
	// Leg IK — iterative hinge solve over a variable-length (strictly chained)
	// bone path
	// ════════════════════════════════════════════════════════════════════════

	private void solveLeg(Pose pose, LegState leg) {
		AzBone[] chain = leg.chain;
		int count = chain.length;

		// Snapshot each bone's origin and rotation, and reset its bend.
		for (int j = 0; j < count; j++) {
			jointFrame(pose, chain[j], pose.mA);
			pose.mA.getTranslation(pose.origins[j]);
			pose.mA.getNormalizedRotation(pose.rots[j]);
			pose.bend[j] = 0F;
			if (j == count - 1) {
				pose.mA.transformPosition(leg.tipLocal, pose.tip);
			}
		}
		// Captured before any bend. Nothing in this chain moves chain[0]'s parent.
		parentRotation(pose, chain[0], pose.qParent); // chain[0]'s parent frame, for the final write-back
		Vector3f target = pose.target;

		// Cyclic coordinate descent from the foot up: each joint turns about a horizontal hinge
		// axis (perpendicular to up) to bring the tip toward the target, with its accumulated
		// bend clamped to the joint limit.
		for (int iter = 0; iter < this.iterations && !(pose.tip.distanceSquared(target) < 1.0e-5F); iter++) {
			// Walks from the foot up, so the joints nearest the tip move first.
			for (int j = count - 1; j >= 0; j--) {
				Vector3f origin = pose.origins[j];
				Vector3f toTip = pose.tmpA.set(pose.tip).sub(origin);
				Vector3f toTarget = pose.tmpB.set(target).sub(origin);

				// The hinge axis is horizontal (up × toTip), so joints bend only in vertical
				// planes. If toTip is vertical, the axis is taken from toTarget instead. If both
				// are vertical, the joint is skipped.
				Vector3f axis = UP.cross(toTip, pose.tmpC);
				if (axis.lengthSquared() < EPS) {
					UP.cross(toTarget, axis);
					if (axis.lengthSquared() < EPS) {
						continue;
					}
				}
				axis.normalize();
				// Projects both vectors onto the plane perpendicular to the axis, so the atan2
				// angle measures rotation about that axis only.
				toTip.fma(-axis.dot(toTip), axis);
				toTarget.fma(-axis.dot(toTarget), axis);
				if (toTip.lengthSquared() < EPS || toTarget.lengthSquared() < EPS) {
					continue;
				}
				Vector3f cross = toTip.cross(toTarget, pose.tmpD);
				float angle = (float) Math.atan2(axis.dot(cross), toTip.dot(toTarget)); // signed, about the axis

				// Clamp the accumulated bend, then apply only the increment.
				float clamped = class_3532.method_15363(pose.bend[j] + angle, -this.maxJointBend, this.maxJointBend);
				angle = clamped - pose.bend[j];
				if (Math.abs(angle) < EPS) {
					continue;
				}
				pose.bend[j] = clamped;
				pose.qDelta.fromAxisAngleRad(axis.x, axis.y, axis.z, angle);

				// Rotate this bone and every bone + the tip that follows, about this joint.
				pose.rots[j].premul(pose.qDelta);
				for (int k = j + 1; k < count; k++) {
					rotateAbout(pose.origins[k], origin, pose.qDelta, pose.tmpD);
					pose.rots[k].premul(pose.qDelta);
				}
				rotateAbout(pose.tip, origin, pose.qDelta, pose.tmpD);
			}
		}

		// Write each bent bone's rotation back as local Euler angles.
		for (int j = 0; j < count; j++) {
			// Unbent bones are skipped, so they keep the animated rotation exactly, with no Euler
			// round-trip.
			if (pose.bend[j] != 0F) {
				// This works only because the chain is strict: bone j−1 is always bone j's parent,
				// and chain[0]'s parent is the frame captured before the solve.
				Quaternionf parent = j == 0 ? pose.qParent : pose.rots[j - 1];
				pose.qLocal.set(parent).conjugate().mul(pose.rots[j]);
				writeEuler(chain[j], pose.qLocal, pose.m3);
			}
		}
	}

	private static void rotateAbout(Vector3f point, Vector3f origin, Quaternionf q, Vector3f scratch) {
		scratch.set(point).sub(origin);
		q.transform(scratch);
		point.set(origin).add(scratch);
	}

	/**
	 * Model-space transform of a bone at its pivot, built by walking the parent chain.
	 */
	private static void jointFrame(Pose pose, AzBone bone, Matrix4f out) {
		AzBone parent = pose.parents.get(bone);
		if (parent == null) {
			out.identity();
		} else {
			jointFrame(pose, parent, out);
			// The parent's frame ends at its pivot, so the parent pivot is undone before the
			// child's own position and pivot are applied.
			out.translate(-parent.getPivotX() / 16F, -parent.getPivotY() / 16F, -parent.getPivotZ() / 16F);
		}
		// Position (X mirrored), pivot, then Z·Y·X rotation and scale.
		out.translate(-bone.getPosX() / 16F, bone.getPosY() / 16F, bone.getPosZ() / 16F)
				.translate(bone.getPivotX() / 16F, bone.getPivotY() / 16F, bone.getPivotZ() / 16F)
				.rotateZ(bone.getRotZ())
				.rotateY(bone.getRotY())
				.rotateX(bone.getRotX())
				.scale(bone.getScaleX(), bone.getScaleY(), bone.getScaleZ());
	}

	/** Model-space rotation of a bone's parent, i.e. where the bone's own Euler angles apply. */
	private static void parentRotation(Pose pose, AzBone bone, Quaternionf out) {
		AzBone parent = pose.parents.get(bone);
		if (parent == null) {
			out.identity();
			return;
		}
		jointFrame(pose, parent, pose.mB);
		pose.mB.getNormalizedRotation(out);
	}

	/** Model-space position of the leg's foot tip. */
	private static void computeTip(Pose pose, LegState leg, Vector3f out) {
		jointFrame(pose, leg.chain[leg.chain.length - 1], pose.mA);
		pose.mA.transformPosition(leg.tipLocal, out);
	}

	/** Decomposes a local rotation into the bone's Z·Y·X Euler angles. */
	private static void writeEuler(AzBone bone, Quaternionf local, Matrix3f m) {
		local.get(m);
		// For a Z·Y·X product, m02 equals −sin(y). Near ±1 the X and Z angles become coupled, so
		// the 0.99999 threshold switches to the gimbal-lock branch.
		float sy = -m.m02;
		float y, x, z;
		if (Math.abs(sy) < 0.99999F) {
			y = (float) Math.asin(sy);
			x = (float) Math.atan2(m.m12, m.m22);
			z = (float) Math.atan2(m.m01, m.m00);
		} else { // gimbal lock
			y = sy > 0F ? (float) (Math.PI / 2) : (float) (-Math.PI / 2);
			x = 0F;
			// In gimbal lock X is pinned to 0 and Z takes up the whole remaining rotation.
			z = (float) Math.atan2(-m.m10, m.m11);
		}
		bone.updateRotation(x, y, z);
	}

	// ════════════════════════════════════════════════════════════════════════
	// Runtime state
	// ════════════════════════════════════════════════════════════════════════

	private static final class LegState {
		final String name;
		final AzBone[] chain;       // hips → foot, in order
		final Vector3f tipLocal;    // foot tip relative to the foot pivot, in foot-local space
		final Vector3f animTip = new Vector3f();

		float offset;               // damped world-Y correction for the foot, in blocks
		/**
		 * MIN_VALUE never equals a real tick count, so the first call always probes.
		 */
		int probeTick = Integer.MIN_VALUE;
		double probeX, probeZ, probeBaseY, probeY;
		boolean probeHit;
		/**
		 * −1 marks the length as not yet measured.
		 */
		float lengthModel = -1F;    // summed bone lengths in model units, measured on first solve
		float drop;
		float rise;

		LegState(String name, AzBone[] chain, Vector3f tipLocal) {
			this.name = name;
			this.chain = chain;
			this.tipLocal = tipLocal;
		}
	}

	private static final class Pose {
		@Nullable AzBakedModel model;
		/**
		 * Bones are keyed by identity, so two bones that compare equal still map to their own
		 * parents.
		 */
		final Map<AzBone, AzBone> parents = new IdentityHashMap<>();
		List<LegState> legs = Collections.emptyList();
		final List<AzBone> touchedBones = new ArrayList<>();
		@Nullable AzBone body;

		float weight;
		/**
		 * Negative means no frame has been solved yet.
		 */
		float lastTime = -1F;
		boolean primed;
		float bodyReach;
		int airTicks;
		int lastAirTick = Integer.MIN_VALUE;

		// IK scratch (sized to the longest chain)
		Vector3f[] origins = new Vector3f[0];
		Quaternionf[] rots = new Quaternionf[0];
		float[] bend = new float[0];

		// Preallocated working set — the solve runs every frame for every entity.
		final Matrix4f root = new Matrix4f();
		final Matrix4f mA = new Matrix4f();
		final Matrix4f mB = new Matrix4f();
		final Matrix3f m3 = new Matrix3f();
		final Vector3f tip = new Vector3f();
		final Vector3f target = new Vector3f();
		final Vector3f tmpA = new Vector3f();
		final Vector3f tmpB = new Vector3f();
		final Vector3f tmpC = new Vector3f();
		final Vector3f tmpD = new Vector3f();
		final Quaternionf qParent = new Quaternionf();
		final Quaternionf qDelta = new Quaternionf();
		final Quaternionf qLocal = new Quaternionf();
		final Quaternionf qBody = new Quaternionf();

		void bind(AzBakedModel model, LegIkRig<?> rig) {
			this.model = model;
			this.parents.clear();
			this.touchedBones.clear();
			this.primed = false;

			for (AzBone top : model.getTopLevelBones()) {
				mapParents(top);
			}

			List<LegState> resolved = new ArrayList<>();
			int maxChain = 0;
			for (Leg leg : rig.legs) {
				AzBone hip = model.getBoneOrNull(leg.hipBone());
				AzBone foot = model.getBoneOrNull(leg.footBone());
				if (hip == null || foot == null) {
					LOGGER.warn("Leg IK '{}': missing bone {}", leg.name(), hip == null ? leg.hipBone() : leg.footBone());
					continue;
				}

				// Walk up from the foot to the hips; the leg is the resulting path. Any chain length
				// works as long as it is a strict chain — every segment hangs off its parent — which
				// is what the IK solve relies on.
				List<AzBone> chain = new ArrayList<>();
				// Climbs from the foot. The loop ends at the hip, or at a top-level bone whose
				// parent is null.
				for (AzBone b = foot; b != null; b = this.parents.get(b)) {
					chain.add(b);
					if (b == hip) {
						break;
					}
				}
				// If the hip was never reached, the last element is a top-level bone and the leg
				// is rejected.
				if (chain.get(chain.size() - 1) != hip) {
					LOGGER.warn("Leg IK '{}': {} is not an ancestor of {}", leg.name(), leg.hipBone(), leg.footBone());
					continue;
				}
				// The chain is reversed to hips → foot, the order solveLeg and measureLeg expect.
				Collections.reverse(chain);

				Vector3f tip = leg.tipOffsetPixels() != null
						? new Vector3f(leg.tipOffsetPixels()).div(16F)
						: autoTip(foot);
				resolved.add(new LegState(leg.name(), chain.toArray(AzBone[]::new), tip));
				this.touchedBones.addAll(chain);
				maxChain = Math.max(maxChain, chain.size());
			}

			this.legs = resolved;
			this.body = rig.bodyBone == null ? null : model.getBoneOrNull(rig.bodyBone);
			if (rig.bodyBone != null && this.body == null) {
				LOGGER.warn("Leg IK: missing body bone {}", rig.bodyBone);
			}
			// The body bone is added so its rotation is restored each frame. The check avoids a
			// duplicate when the body is already in a leg chain.
			if (this.body != null && !this.touchedBones.contains(this.body)) {
				this.touchedBones.add(this.body);
			}

			// The arrays are sized to the longest chain and shared by every leg of this entity,
			// one leg at a time.
			this.origins = new Vector3f[maxChain];
			this.rots = new Quaternionf[maxChain];
			this.bend = new float[maxChain];
			for (int i = 0; i < maxChain; i++) {
				this.origins[i] = new Vector3f();
				this.rots[i] = new Quaternionf();
			}
		}

		private void mapParents(AzBone bone) {
			for (AzBone child : bone.getChildBones()) {
				this.parents.put(child, bone);
				mapParents(child);
			}
		}

		/**
		 * Finds the foot's vertex farthest from the foot pivot, used as the default foot tip.
		 */
		private static Vector3f autoTip(AzBone foot) {
			float px = foot.getPivotX() / 16F;
			float py = foot.getPivotY() / 16F;
			float pz = foot.getPivotZ() / 16F;
			Vector3f best = new Vector3f();
			// Starting at −1 lets the first vertex win even at zero distance. A foot with no
			// vertices gives a zero tip, which is the pivot itself.
			float bestDist = -1F;
			Vector3f p = new Vector3f();
			for (GeoCube cube : foot.getCubes()) {
				GeoCube.Transform transform = cube.transform();
				for (GeoQuad quad : cube.quads()) {
					if (quad == null) {
						continue;
					}
					for (GeoVertex vertex : quad.vertices()) {
						p.set(vertex.position());
						// Vertices are brought through the cube's own transform, when it has one,
						// before measuring.
						if (!transform.identity()) {
							transform.pose().transformPosition(p);
						}
						p.sub(px, py, pz);
						float d = p.lengthSquared();
						if (d > bestDist) {
							bestDist = d;
							best.set(p);
						}
					}
				}
			}
			return best;
		}
	}

	// ════════════════════════════════════════════════════════════════════════
	// Builder
	// ════════════════════════════════════════════════════════════════════════

	public static final class Builder<T extends class_1309> {
		private final List<Leg> legs = new ArrayList<>();
		private @Nullable String bodyBone;
		private float maxDrop = 1.25F;
		private float dropPerLegLength;
		private float risePerLegLength;
		private float footRadius;
		private int airGraceTicks = 6;
		private float maxRise = 0.75F;
		private float maxJointBendDeg = 70F;
		private float maxBodyTiltDeg = 20F;
		private float bodyTiltWeight = 0.75F;
		private float bodyHeightWeight = 0.35F;
		private float response = 0.6F;
		private float renderScaleWidth = 1F;
		private float renderScaleHeight = 1F;
		private double maxDistance = 48;
		private int iterations = 6;
		private Predicate<T> activeWhen = entity -> entity.method_5805() && !entity.method_5765();

		/** Adds a leg solved along the bone chain from the hip bone down to the foot bone. */
		public Builder<T> leg(String name, String hipBone, String footBone) {
			this.legs.add(new Leg(name, hipBone, footBone, null));
			return this;
		}

		/** Adds a leg with an explicit foot-tip offset, in model pixels, from the foot bone's pivot. */
		public Builder<T> leg(String name, String hipBone, String footBone, float tipX, float tipY, float tipZ) {
			this.legs.add(new Leg(name, hipBone, footBone, new Vector3f(tipX, tipY, tipZ)));
			return this;
		}

		/** Body bone used for the tilt/height lift; {@code null} disables it. */
		public Builder<T> body(String bone) {
			this.bodyBone = bone;
			return this;
		}

		/** Minimum ground error, in blocks, the foot may shift down (drop) or up (rise) in world space. */
		public Builder<T> reach(float maxDrop, float maxRise) {
			this.maxDrop = maxDrop;
			this.maxRise = maxRise;
			return this;
		}

		/**
		 * Scales a leg's drop and rise reach by its measured length (the summed bone lengths times
		 * the render-scale height), taking the larger of that and the {@link #reach} floor. The
		 * largest drop also clamps the body height lift.
		 */
		public Builder<T> reachFromLegLength(float drop, float rise) {
			this.dropPerLegLength = drop;
			this.risePerLegLength = rise;
			return this;
		}

		/**
		 * Radius, in blocks, of the ground-probe footprint around each foot; the highest of the
		 * centre and four surrounding samples is used. {@code 0} samples the foot tip alone.
		 */
		public Builder<T> footRadius(float blocks) {
			this.footRadius = blocks;
			return this;
		}

		/**
		 * Airborne ticks allowed before the solve fades out.
		 */
		public Builder<T> airGrace(int ticks) {
			this.airGraceTicks = ticks;
			return this;
		}

		public Builder<T> maxJointBend(float degrees) {
			this.maxJointBendDeg = degrees;
			return this;
		}

		/** Body tilt toward the ground plane — the cap, in degrees, and the 0..1 blend weight. */
		public Builder<T> bodyTilt(float maxDegrees, float weight) {
			this.maxBodyTiltDeg = maxDegrees;
			this.bodyTiltWeight = weight;
			return this;
		}

		/** 0..1 fraction of the fitted foot height error applied as a body height lift. 0 disables it. */
		public Builder<T> bodyHeight(float weight) {
			this.bodyHeightWeight = weight;
			return this;
		}

		/** Per-tick response rate of the smoothing. Applied frame-rate independently. */
		public Builder<T> response(float perTick) {
			this.response = perTick;
			return this;
		}

		/** Per-axis render scale, multiplied by the entity's own scale. */
		public Builder<T> renderScale(float width, float height) {
			this.renderScaleWidth = width;
			this.renderScaleHeight = height;
			return this;
		}

		/** Camera distance, in blocks, beyond which the solve is off. */
		public Builder<T> maxDistance(double blocks) {
			this.maxDistance = blocks;
			return this;
		}

		public Builder<T> iterations(int iterations) {
			this.iterations = iterations;
			return this;
		}

		public Builder<T> activeWhen(Predicate<T> predicate) {
			this.activeWhen = predicate;
			return this;
		}

		public LegIkRig<T> build() {
			return new LegIkRig<>(this);
		}
	}
}
