// Stand-in for the host game: the camera, placed each frame at the focused entity's eyes.
package net.minecraft;

import mod.azure.arachnids.client.fx.ScreenShake;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class class_4184 {

	private static final float DEGREES_TO_RADIANS = (float) (Math.PI / 180.0);

	private class_1922 area;
	private class_1297 focusedEntity;
	private class_243 pos = class_243.field_1353;
	private float yaw;
	private float pitch;
	private final Quaternionf rotation = new Quaternionf();
	private final Vector3f lookVector = new Vector3f(0.0F, 0.0F, 1.0F);

	/**
	 * The per-frame set-up: the focused entity's eye position interpolated by the tick delta and
	 * its view angles; in third person the view is turned round when inverted and pulled back up
	 * to 4 blocks (times the entity's scale), stopping short of solid blocks.
	 */
	public void method_19321(class_1922 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView, float tickDelta) {
		this.area = area;
		this.focusedEntity = focusedEntity;
		// The stand-in entity keeps no previous angles, so the angles are the current ones.
		this.method_19325(focusedEntity.method_36454(), focusedEntity.getPitch());
		double eyeHeight = focusedEntity.method_33571().field_1351 - focusedEntity.method_23318();
		this.setPos(new class_243(
				class_3532.method_16436(tickDelta, focusedEntity.field_6014, focusedEntity.method_23317()),
				class_3532.method_16436(tickDelta, focusedEntity.field_6036, focusedEntity.method_23318()) + eyeHeight,
				class_3532.method_16436(tickDelta, focusedEntity.field_5969, focusedEntity.method_23321())));
		if (thirdPerson) {
			if (inverseView) {
				this.method_19325(this.yaw + 180.0F, -this.pitch);
			}
			float scale = focusedEntity instanceof class_1309 living ? living.method_55693() : 1.0F;
			this.moveBy(-this.clipToSpace(4.0F * scale), 0.0F, 0.0F);
		}

		// No mixin weaving happens in this build. This tail is what the mod's client mixin
		// MixinCamera_ScreenShake (listed in its mixin config) injects at the end of this method:
		// the active screen shake's offsets are added to the angles set above.
		float[] offsets = ScreenShake.offsets(tickDelta);
		if (offsets != null) {
			this.method_19325(this.method_19330() + offsets[0], this.method_19329() + offsets[1]);
		}
	}

	protected void method_19325(float yaw, float pitch) {
		this.yaw = yaw;
		this.pitch = pitch;
		this.rotation.rotationYXZ((float) Math.PI - yaw * DEGREES_TO_RADIANS, -pitch * DEGREES_TO_RADIANS, 0.0F);
		this.lookVector.set(0.0F, 0.0F, -1.0F).rotate(this.rotation);
	}

	protected void setPos(class_243 pos) {
		this.pos = pos;
	}

	/** Moves along the view: forward, up and right in the camera's own frame. */
	protected void moveBy(float forward, float up, float right) {
		Vector3f offset = new Vector3f(right, up, -forward).rotate(this.rotation);
		this.setPos(new class_243(this.pos.field_1352 + offset.x, this.pos.field_1351 + offset.y, this.pos.field_1350 + offset.z));
	}

	/** The distance the camera may back off along its view before the corners of a small box around it hit a block. */
	private float clipToSpace(float distance) {
		for (int i = 0; i < 8; i++) {
			float dx = ((i & 1) * 2 - 1) * 0.1F;
			float dy = ((i >> 1 & 1) * 2 - 1) * 0.1F;
			float dz = ((i >> 2 & 1) * 2 - 1) * 0.1F;
			class_243 start = this.pos.method_1031(dx, dy, dz);
			class_243 end = start.method_1031(-this.lookVector.x * distance, -this.lookVector.y * distance, -this.lookVector.z * distance);
			class_3965 hit = this.area.method_17742(new class_3959(start, end,
					class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this.focusedEntity));
			if (hit.method_17783() == class_239.class_240.field_1333) {
				continue;
			}
			double squared = hit.method_17784().method_1025(this.pos);
			if (squared < distance * distance) {
				distance = (float) Math.sqrt(squared);
			}
		}
		return distance;
	}

	public class_243 method_19326() {
		return this.pos;
	}

	public float method_19329() {
		return this.pitch;
	}

	public float method_19330() {
		return this.yaw;
	}

	public Quaternionf getRotation() {
		return this.rotation;
	}
}
