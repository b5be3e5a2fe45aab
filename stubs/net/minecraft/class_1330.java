// Stand-in for the host game: BodyControl, turns a mob's body after its head.
package net.minecraft;

public class class_1330 {
	private final class_1308 entity;
	private int bodyAdjustTicks;
	private float lastHeadYaw;

	public class_1330(class_1308 entity) {
		this.entity = entity;
	}

	/**
	 * tick: a moving body faces the way the mob looks and keeps the head within reach; a still body
	 * follows the head once it turns past 15 degrees, then slowly lines up over ten more ticks.
	 */
	public void method_6224() {
		class_1308 mob = this.entity;
		double dx = mob.method_23317() - mob.field_6014;
		double dz = mob.method_23321() - mob.field_5969;
		if (dx * dx + dz * dz > 2.5E-7) {
			mob.field_6283 = mob.method_36454();
			mob.field_6241 = clampAngle(mob.field_6241, mob.field_6283, mob.method_5986());
			this.lastHeadYaw = mob.field_6241;
			this.bodyAdjustTicks = 0;
			return;
		}
		if (Math.abs(mob.field_6241 - this.lastHeadYaw) > 15.0F) {
			this.bodyAdjustTicks = 0;
			this.lastHeadYaw = mob.field_6241;
			mob.field_6283 = clampAngle(mob.field_6283, mob.field_6241, mob.method_5986());
		} else if (++this.bodyAdjustTicks > 10) {
			float done = class_3532.method_15363((this.bodyAdjustTicks - 10) / 10.0F, 0.0F, 1.0F);
			mob.field_6283 = clampAngle(mob.field_6283, mob.field_6241, mob.method_5986() * (1.0F - done));
		}
	}

	/** The value moved to within delta degrees of mean. */
	private static float clampAngle(float value, float mean, float delta) {
		float off = class_3532.method_15363(class_3532.method_15393(mean - value), -delta, delta);
		return mean - off;
	}
}
