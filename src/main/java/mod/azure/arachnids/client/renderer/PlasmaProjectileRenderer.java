/*
 * Draws a plasma projectile as four stacked, camera-facing flame discs coloured only by vertex
 * colours, with no model texture. method_3936 scales the pose by size and a per-entity pulse,
 * turns it toward the camera, then gives each LAYERS row its own spin and passes it to flameDisc,
 * which emits a fan of wobbling triangles. A seed taken from method_5628 offsets the pulse, spin
 * and wobble, so projectiles fired together don't move in step.
 */
package mod.azure.arachnids.client.renderer;

import mod.azure.arachnids.entity.projectile.ArachnidPlasmaProjectile;

import net.minecraft.class_1059;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_897;

import org.jetbrains.annotations.NotNull;

public class PlasmaProjectileRenderer<T extends ArachnidPlasmaProjectile> extends class_897<T> {

	private static final class_1921 RENDER_TYPE = class_1921.method_23593();
	/**
	 * With 20 segments each triangle spans 18 degrees, and the loop's last step closes the ring at
	 * the starting angle.
	 */
	private static final int SEGMENTS = 20;
	/**
	 * Rows are drawn in order from the widest to the smallest. Colour channels are stored as
	 * floats and cast to int in flameDisc.
	 */
	private static final float[][] LAYERS = {// {radius,r,g,b,a,tongue amount,tongue frequency,spin deg/tick}
			{ 0.75F, 20, 60, 200, 110, 0.22F, 5, -6.0F },   // wide navy husk
			{ 0.58F, 40, 120, 255, 160, 0.18F, 7, 9.0F },   // blue mantle
			{ 0.42F, 110, 200, 255, 200, 0.12F, 6, -14.0F },// cyan flame shell
			{ 0.24F, 230, 248, 255, 255, 0.06F, 4, 20.0F }, // near-white core
	};

	private final float size;

	public PlasmaProjectileRenderer(class_5617.class_5618 context, float size) {
		super(context);
		this.size = size;
	}

	/**
	 * Returns a renderer provider with size fixed in advance, so callers can register different
	 * projectile sizes.
	 */
	public static <T extends ArachnidPlasmaProjectile> class_5617<T> sized(float size) {
		return context -> new PlasmaProjectileRenderer<>(context, size);
	}

	@Override
	public void method_3936(@NotNull T plasma, float yaw, float partialTick, @NotNull class_4587 poseStack, @NotNull class_4597 buffer, int packedLight) {
		float tick = plasma.field_6012 + partialTick;
		// For example, an id of 5 gives 185 % 100 = 85, and 85 × 0.37 = 31.45.
		float seed = (plasma.method_5628() * 37) % 100 * 0.37F;
		float pulse = 1.0F + 0.10F * class_3532.method_15374(tick * 0.6F + seed);

		class_4588 consumer = buffer.getBuffer(RENDER_TYPE);
		poseStack.method_22903();
		poseStack.method_22905(this.size * pulse, this.size * pulse, this.size * pulse);
		poseStack.method_22907(this.field_4676.method_24197()); // always face the camera

		for (float[] layer : LAYERS) {
			poseStack.method_22903();
			// Each layer spins at layer[7] degrees per tick, offset by seed × 40, so its starting
			// angle differs for each projectile.
			poseStack.method_22907(class_7833.field_40718.rotationDegrees(tick * layer[7] + seed * 40.0F));
			flameDisc(consumer, poseStack.method_23760(), layer, tick + seed);
			poseStack.method_22909();
		}

		poseStack.method_22909();
		// Called after the pose is popped, so the base renderer sees the original transform.
		super.method_3936(plasma, yaw, partialTick, poseStack, buffer, packedLight);
	}

	private static void flameDisc(class_4588 consumer, class_4587.class_4665 pose, float[] layer, float tick) {
		float radius = layer[0];
		int red = (int) layer[1];
		int green = (int) layer[2];
		int blue = (int) layer[3];
		int alpha = (int) layer[4];
		float tongue = layer[5];
		float frequency = layer[6];
		float previousX = 0;
		float previousY = 0;

		// The loop runs SEGMENTS + 1 times; step 0 only records the first rim point, which yields
		// 20 triangles.
		for (int i = 0; i <= SEGMENTS; i++) {
			float angle = (i / (float) SEGMENTS) * (float) (Math.PI * 2);
			float wobble = 1.0F + tongue * class_3532.method_15374(angle * frequency + tick * 0.9F) + tongue * 0.5F * class_3532.method_15374(angle * (frequency * 2.0F + 1.0F) - tick * 1.7F);
			float r = radius * wobble;
			float x = class_3532.method_15362(angle) * r;
			float y = class_3532.method_15374(angle) * r;

			if (i > 0) {
				// One triangle per segment fanned from the centre (the repeated fourth vertex makes the quad a triangle)
				consumer.method_56824(pose, 0.0F, 0.0F, 0.0F).method_1336(red, green, blue, alpha);
				// Rim vertices get alpha 0 while the centre keeps the layer alpha, so each disc
				// fades out toward its edge.
				consumer.method_56824(pose, previousX, previousY, 0.0F).method_1336(red, green, blue, 0);
				consumer.method_56824(pose, x, y, 0.0F).method_1336(red, green, blue, 0);
				consumer.method_56824(pose, x, y, 0.0F).method_1336(red, green, blue, 0);
			}
			previousX = x;
			previousY = y;
		}
	}

	@Override
	public @NotNull class_2960 method_3931(@NotNull T entity) {
		return class_1059.field_5275; // block atlas; the flames use vertex colours only
	}
}
