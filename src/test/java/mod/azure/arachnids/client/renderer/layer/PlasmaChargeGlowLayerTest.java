/*
 * Renders a plasma bug whose model is a single box and counts the vertices that land in the base
 * and glowmask buffers. Base geometry is always drawn, and glow geometry only while the attack
 * glow is on. The glow layer is then run on its own with a context whose draw callback records the
 * current state and throws. This shows the layer swaps in the glow render type, its buffer and a
 * fixed light level, then puts the originals back. A second test checks that only a bug in a
 * client world keeps its glow timing fields.
 */
package mod.azure.arachnids.client.renderer.layer;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.util.List;
import java.util.UUID;

import mod.azure.arachnids.CommonMod;
import mod.azure.arachnids.TestWorlds;
import mod.azure.arachnids.client.renderer.PlasmaBugRenderer;
import mod.azure.arachnids.mob.plasmabug.PlasmaBug;
import mod.azure.arachnids.registry.EntityRegistry;
import mod.azure.azurelib.common.cache.object.GeoCube;
import mod.azure.azurelib.common.model.AzBakedModel;
import mod.azure.azurelib.common.model.AzBone;
import mod.azure.azurelib.common.render.AzRendererPipelineContext;

import net.minecraft.*;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class PlasmaChargeGlowLayerTest {
	/**
	 * These keys must match the textures the renderer uses, or the vertex lookups below come back
	 * empty.
	 */
	private static final class_1921 BASE = class_1921.method_23580(CommonMod.modResource("textures/entity/plasma.png"));
	private static final class_1921 GLOW = class_1921.method_42600(CommonMod.modResource("textures/entity/plasma_glowmask.png"));

	@Test
	void glowPassDrawsOnlyWhileGlowingAndRestoresState() {
		PlasmaBug bug = TestWorlds.spawn(TestWorlds.desert(4), EntityRegistry.PLASMABUG.get(), 0, 0, 0);
		PlasmaBugRenderer renderer = new PlasmaBugRenderer(new class_5617.class_5618(class_310.method_1551().getEntityRenderDispatcher()));
		// One 16 by 8 by 16 box has 6 faces of 4 vertices, which gives the 24 vertices expected
		// per pass.
		renderer.getAnimator().context().boneCache().setBakedModel(new AzBakedModel(List.of(new AzBone(null, "body",
				new Vector3f(), new Vector3f(), List.of(GeoCube.box(new Vector3f(), new Vector3f(16, 8, 16), GeoCube.Transform.IDENTITY))))));
		for (boolean glowing : new boolean[] {false, true}) {
			bug.setAttackGlow(glowing);
			class_4597 buffers = new class_4597();
			renderer.method_3936(bug, 0, 0, new class_4587(), buffers, 0);
			assertEquals(24, buffers.getVertices(BASE).size());
			assertEquals(glowing ? 24 : 0, buffers.getVertices(GLOW).size());
		}
		// the glow pass runs full-bright into the glowmask buffer; the base state comes back even if it fails
		class_4597 buffers = new class_4597();
		Object[] seen = new Object[3];
		// The callback sees the context as it is during the glow draw. It throws so the test can
		// check that the original state comes back after a failure.
		var context = new AzRendererPipelineContext<UUID, PlasmaBug>(c -> {
			seen[0] = c.renderType();
			seen[1] = c.vertexConsumer();
			seen[2] = c.packedLight();
			throw new IllegalStateException();
		}, bug, new class_4587(), buffers, BASE, 7);
		// The base consumer is taken before rendering, so assertSame can prove the very same
		// object is restored.
		class_4588 base = context.vertexConsumer();
		assertThrows(IllegalStateException.class, () -> new PlasmaChargeGlowLayer().render(context));
		assertArrayEquals(new Object[] {GLOW, buffers.getBuffer(GLOW), 15728880}, seen);
		assertSame(BASE, context.renderType());
		assertSame(base, context.vertexConsumer());
		assertEquals(7, context.packedLight());
	}

	@Test
	void onlyTheClientKeepsTheGlowTimeline() throws Exception {
		TestWorlds.init();
		// The same calls go to a bug in a class_638 world and a bug in a desert test world, and
		// the results differ.
		PlasmaBug client = TestWorlds.spawn(new class_638(), EntityRegistry.PLASMABUG.get(), 0, 0, 0);
		PlasmaBug server = TestWorlds.spawn(TestWorlds.desert(2), EntityRegistry.PLASMABUG.get(), 0, 0, 0);
		for (PlasmaBug bug : List.of(client, server)) {
			// Glow goes on at tick 5 and off at tick 15, so it ends 10 ticks into the charge.
			bug.field_6012 = 5;
			bug.setAttackGlow(true);
			bug.field_6012 = 15;
			bug.setAttackGlow(false);
		}
		// cut short 10 ticks into the charge: the fade starts from that moment's level
		assertEquals(-1, get(client, "glowStartTick"));
		assertEquals(15, get(client, "glowEndTick"));
		assertEquals(0.2033F, (float) get(client, "glowAtEnd"), 1e-3F);
		assertEquals(-1, get(server, "glowEndTick"));
	}

	/**
	 * Reads a private field by reflection. The name must match the declaration exactly, or
	 * NoSuchFieldException fails the test.
	 */
	private static Object get(PlasmaBug bug, String name) throws Exception {
		Field f = PlasmaBug.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(bug);
	}
}
