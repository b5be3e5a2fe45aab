// Stand-in for the host game: the camera, placed each frame at the focused entity's eyes. It also
// stands in for the loader's weave of the mod's camera mixin: the mixin is its superclass, so the
// mixin's @Shadow methods are the camera's own, and the mixin's handlers run where they inject.
package net.minecraft;

import java.lang.reflect.Method;
import java.util.Arrays;

import mod.azure.arachnids.mixins.client.MixinCamera_ScreenShake;

import org.joml.Quaternionf;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class class_4184 extends MixinCamera_ScreenShake {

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

		// The weave: each mixin handler injected at the tail of this method gets its arguments.
		for (Method handler : MixinCamera_ScreenShake.class.getDeclaredMethods()) {
			Inject inject = handler.getAnnotation(Inject.class);
			if (inject != null && Arrays.asList(inject.method()).contains("method_19321") && inject.at()[0].value().equals("TAIL")) {
				try {
					handler.setAccessible(true);
					handler.invoke(this, area, focusedEntity, thirdPerson, inverseView, tickDelta, new CallbackInfo("method_19321", false));
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			}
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
