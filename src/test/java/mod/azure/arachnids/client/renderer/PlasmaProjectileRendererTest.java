/*
 * Renders one plasma shell with a renderer built at size 2 into a buffer source that keeps its
 * vertices. It then checks the output: four discs that face the camera, each made of 20
 * four-vertex segments. Each segment's first vertex is an opaque centre and the rest are a
 * transparent rim. The discs are drawn from widest to narrowest, with alpha rising as they shrink.
 */
package mod.azure.arachnids.client.renderer;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import mod.azure.arachnids.TestWorlds;
import mod.azure.arachnids.registry.EntityRegistry;

import net.minecraft.*;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class PlasmaProjectileRendererTest {
	@Test
	void drawsFourCameraFacingFlameDiscsWidestFirst() {
		class_3218 w = TestWorlds.desert(2);
		var shell = TestWorlds.spawn(w, EntityRegistry.PLASMA_SHELL.get(), 0, 1, 0);
		class_898 dispatcher = class_310.method_1551().getEntityRenderDispatcher();
		class_4587 stack = new class_4587();
		class_4597 buffers = new class_4597();
		PlasmaProjectileRenderer.sized(2F).create(new class_5617.class_5618(dispatcher))
				.method_3936(shell, 0, 0, stack, buffers, 0);
		// The pose stack must be back to identity, so every push in the renderer is matched by a
		// pop.
		assertEquals(new Matrix4f(), stack.method_23760().getPositionMatrix());
		List<class_4597.Vertex> v = buffers.getVertices(class_1921.method_23593());
		assertEquals(4 * 20 * 4, v.size());
		// The conjugate undoes the dispatcher's camera rotation, which puts the vertices in camera
		// space. There a camera-facing disc lies flat at z 0.
		Quaternionf toCamera = new Quaternionf(dispatcher.method_24197()).conjugate();
		int[] alphas = {110, 160, 200, 255};
		float[] radii = {0.75F, 0.58F, 0.42F, 0.24F};
		for (int d = 0; d < 4; d++) {
			double mean = 0;
			for (int i = d * 80; i < d * 80 + 80; i++) {
				Vector3f p = new Vector3f(v.get(i).x, v.get(i).y, v.get(i).z).rotate(toCamera);
				assertEquals(0F, p.z, 1e-4F);
				// each triangle fans from the opaque centre to a transparent rim
				assertEquals(i % 4 == 0 ? alphas[d] : 0, v.get(i).alpha);
				// The 20 centre vertices add length 0, so dividing by 60 averages the 60 rim
				// vertices. For the first disc the expected radius is 0.75 × 2 = 1.5.
				mean += p.length() / 60;
			}
			// the layer's radius times the size, breathing by up to 10%
			assertEquals(1, mean / (radii[d] * 2), 0.1, "disc " + d);
		}
	}
}
