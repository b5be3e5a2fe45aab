// Stand-in for the host game: DamageUtil, the armor formula.
package net.minecraft;

public final class class_1280 {
	private class_1280() {
	}

	/**
	 * getDamageLeft: damage * (1 - clamp(armor - damage / (2 + toughness / 4), armor * 0.2, 20) / 25).
	 */
	public static float method_5496(class_1309 armorWearer, float damage, class_1282 source, float armor, float toughness) {
		float toughnessFactor = 2.0F + toughness / 4.0F;
		float effective = class_3532.method_15363(armor - damage / toughnessFactor, armor * 0.2F, 20.0F);
		return damage * (1.0F - effective / 25.0F);
	}
}
