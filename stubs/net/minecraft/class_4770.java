// Stand-in for the host game: AbstractFireBlock, fire and where it may be placed.
package net.minecraft;

public abstract class class_4770 extends class_2248 {
	protected class_4770() {
		super(false);
	}

	/** getState: the fire state for the position. */
	public static class_2680 method_24416(class_1922 world, class_2338 pos) {
		return class_2246.field_10036.method_9564();
	}

	/** canPlaceAt: fire goes into air that has a solid block below it. */
	public static boolean method_30032(class_1937 world, class_2338 pos, class_2350 direction) {
		return world.method_8320(pos).method_26215() && world.method_8320(pos.method_10074()).method_51367();
	}
}
