// Stand-in for the host game: EntityAttributes, the attributes living entities carry.
package net.minecraft;

public final class class_5134 {
	/** MAX_HEALTH */
	public static final class_6880<class_1320> field_23716 = register("max_health", 20.0, 1.0, 1024.0);
	/** FOLLOW_RANGE */
	public static final class_6880<class_1320> field_23717 = register("follow_range", 32.0, 0.0, 2048.0);
	/** KNOCKBACK_RESISTANCE */
	public static final class_6880<class_1320> field_23718 = register("knockback_resistance", 0.0, 0.0, 1.0);
	/** MOVEMENT_SPEED */
	public static final class_6880<class_1320> field_23719 = register("movement_speed", 0.7, 0.0, 1024.0);
	/** ATTACK_DAMAGE */
	public static final class_6880<class_1320> field_23721 = register("attack_damage", 2.0, 0.0, 2048.0);
	/** ARMOR: the host holds it at 30 at most. */
	public static final class_6880<class_1320> field_23724 = register("armor", 0.0, 0.0, 30.0);
	/** ARMOR_TOUGHNESS: the host holds it at 20 at most. */
	public static final class_6880<class_1320> field_23725 = register("armor_toughness", 0.0, 0.0, 20.0);
	/** STEP_HEIGHT */
	public static final class_6880<class_1320> field_47761 = register("step_height", 0.6, 0.0, 10.0);

	private class_5134() {
	}

	private static class_6880<class_1320> register(String id, double fallback, double min, double max) {
		return class_6880.of(new class_1320("attribute.name." + id, fallback, min, max));
	}
}
