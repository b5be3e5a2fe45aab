// Stand-in for the host game: the camera, placed each frame at the focused entity's eyes.
package net.minecraft;

import mod.azure.arachnids.client.fx.ScreenShake;

import org.joml.Quaternionf;

public class class_4184 {

	private static final float DEGREES_TO_RADIANS = (float) (Math.PI / 180.0);

	private class_243 pos = class_243.field_1353;
	private float yaw;
	private float pitch;
	private final Quaternionf rotation = new Quaternionf();

	/**
	 * The per-frame set-up: the focused entity's eye position interpolated by the tick delta and
	 * its view angles (the stand-in draws first person only).
	 */
	public void method_19321(class_1922 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView, float tickDelta) {
		// The stand-in entity keeps no previous angles, so the angles are the current ones.
		this.method_19325(focusedEntity.method_36454(), focusedEntity.method_36455());
		double eyeHeight = focusedEntity.method_33571().field_1351 - focusedEntity.method_23318();
		this.pos = new class_243(
				class_3532.method_16436(tickDelta, focusedEntity.field_6014, focusedEntity.method_23317()),
				class_3532.method_16436(tickDelta, focusedEntity.field_6036, focusedEntity.method_23318()) + eyeHeight,
				class_3532.method_16436(tickDelta, focusedEntity.field_5969, focusedEntity.method_23321()));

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

	/** getRotation */
	public Quaternionf method_23767() {
		return this.rotation;
	}
}
