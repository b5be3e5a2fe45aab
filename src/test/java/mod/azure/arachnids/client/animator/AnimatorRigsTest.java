/*
 * Builds small bone rigs by hand and binds them to an animator's bone cache in place of a loaded
 * model. It then runs animate once per frame against a mob spawned in a test world and checks the
 * resulting pose. For the worker, each foot's lowest point must land on the ground beneath it and
 * the core must roll toward the raised side. For the scorpion, the stinger's yaw must ease toward
 * a capped aim angle and drop to zero once the aim target is cleared.
 */
package mod.azure.arachnids.client.animator;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import mod.azure.arachnids.TestWorlds;
import mod.azure.arachnids.mob.scorpionbug.ScorpionBug;
import mod.azure.arachnids.mob.worker.WorkerBug;
import mod.azure.arachnids.registry.EntityRegistry;
import mod.azure.azurelib.common.cache.object.GeoCube;
import mod.azure.azurelib.common.cache.object.GeoQuad;
import mod.azure.azurelib.common.cache.object.GeoVertex;
import mod.azure.azurelib.common.model.AzBakedModel;
import mod.azure.azurelib.common.model.AzBone;

import net.minecraft.*;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class AnimatorRigsTest {
	/**
	 * Pivots are in model units (16 per block) and every bone starts unrotated. The cubes become
	 * the bone's only geometry.
	 */
	private static AzBone bone(AzBone parent, String name, float x, float y, float z, GeoCube... cubes) {
		return new AzBone(parent, name, new Vector3f(x, y, z), new Vector3f(), List.of(cubes));
	}

	/** The lowest model-space point of a bone's cubes in its current pose. */
	private static float low(AzBone b) {
		// Reads only the first cube. The pivot, divided by 16 to match the vertex units, is taken
		// off each vertex before the bone's model transform is applied. The start value of 99 sits
		// above any point in these rigs, so the minimum always comes from a vertex.
		Matrix4f m = b.modelTransform(new Matrix4f());
		float y = 99;
		for (GeoQuad q : b.getCubes().get(0).quads()) {
			for (GeoVertex v : q.vertices()) {
				Vector3f p = new Vector3f(v.position()).sub(b.getPivotX() / 16, b.getPivotY() / 16, b.getPivotZ() / 16);
				y = Math.min(y, m.transformPosition(p).y);
			}
		}
		return y;
	}

	@Test
	void workerFrameSetsFeetOnUnevenGroundAndTiltsBody() {
		class_3218 w = TestWorlds.desert(4);
		// a step one block high under the left legs (model +X is world -X)
		w.method_8501(new class_2338(-2, 0, 0), class_2246.field_10102.method_9564());
		w.method_8501(new class_2338(-2, 0, -1), class_2246.field_10102.method_9564());
		WorkerBug bug = TestWorlds.spawn(w, EntityRegistry.WORKERBUG.get(), 0, 0.5, 0);
		// method_19321 is called on the game renderer's camera with this world and the bug before
		// the animator runs.
		class_310.method_1551().field_1773.method_19418().method_19321(w, bug, false, false, 0);
		// The names array pairs each hip with its foot: entry 2i is the hip and 2i+1 is the foot
		// for leg i.
		AzBone core = bone(null, "core", 0, 24, 0);
		String[] names = {"lLeg1_1", "lLeg1_4", "rLeg1_5", "rLeg1_8", "lLeg2_1", "lLeg2_4", "rLeg2_1", "rLeg2_4"};
		AzBone[] feet = new AzBone[4];
		for (int i = 0; i < 4; i++) {
			// Even legs sit at model +X, which is world -X, over the step. Legs 0 and 1 sit at z
			// +12.
			float x = i % 2 == 0 ? 8 : -8, z = i < 2 ? 12 : -12;
			AzBone hip = bone(core, names[2 * i], x, 24, z);
			// Each foot is a 2 by 24 by 2 column centred under it at x 3·x. Unposed, its lowest
			// face is at model y 0.
			feet[i] = bone(hip, names[2 * i + 1], 3 * x, 24, z, GeoCube.box(new Vector3f(3 * x - 1, 0, z - 1),
					new Vector3f(2, 24, 2), GeoCube.Transform.IDENTITY));
		}
		WorkerAnimator animator = new WorkerAnimator();
		animator.context().boneCache().setBakedModel(new AzBakedModel(List.of(core)));
		animator.animate(bug, 1); // the frame at the current position, not the previous tick's
		for (int i = 0; i < 4; i++) {
			// The bug stands at y 0.5, so 0.5 plus the model-space low point gives the foot's
			// world height. Even feet must reach 1, the top of the step block, and odd feet 0. The
			// feet sit at x ±24 pixels, which is 3 blocks apart, so the one-block rise gives the
			// 1-in-3 slope checked next.
			assertEquals(i % 2 == 0 ? 1 : 0, 0.5 + low(feet[i]), 0.05, "foot " + i);
		}
		// the ground slope (1 in 3 across the feet) times the tilt weight 0.75, raising the left side
		assertEquals(Math.atan(1 / 3.0) * 0.75, core.getRotZ(), 1e-3);
	}

	@Test
	void scorpionStingerTurnsToAimTargetAndRelaxesWithoutOne() {
		class_3218 w = TestWorlds.desert(12);
		ScorpionBug bug = TestWorlds.spawn(w, EntityRegistry.SCORPIONBUG.get(), 0, 0, 0);
		class_1657 target = TestWorlds.player(w, -10, 0, 0); // model +X, level with the stinger
		// The stinger's pivot is placed at the target's box centre height times 16, so the aim
		// needs no pitch and rotX must stay 0.
		AzBone stinger = bone(null, "stinger", 0, (float) target.method_5829().method_1005().field_1351 * 16, 0);
		ScorpionAnimator animator = new ScorpionAnimator();
		animator.context().boneCache().setBakedModel(new AzBakedModel(List.of(stinger)));
		bug.setAimTarget(target);
		// fades in at 0.35 per tick toward the 45 degree cap
		for (int i = 1; i <= 30; i++) {
			// field_6012 is advanced by hand because the world is never ticked here, so each
			// animate call sees a new tick. After 30 steps at a rate of 0.35, exp(-10.5) of the
			// gap remains, which is about 2e-5 rad and well inside the 1e-3 tolerance.
			bug.field_6012++;
			animator.animate(bug, 0);
			if (i == 1) {
				// After one step the yaw is π/4 · (1 − e^-0.35), about 0.232 rad.
				assertEquals(Math.PI / 4 * (1 - Math.exp(-0.35)), stinger.getRotY(), 1e-4);
			}
		}
		assertEquals(Math.PI / 4, stinger.getRotY(), 1e-3);
		assertEquals(0, stinger.getRotX(), 1e-4);
		bug.setAimTarget(null);
		bug.field_6012++;
		animator.animate(bug, 0);
		// With no aim target the yaw is exactly zero on the next frame, with no easing back.
		assertEquals(0F, stinger.getRotY());
	}
}
