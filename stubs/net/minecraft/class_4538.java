// Stand-in for the host game: WorldView, a readable world (blocks, side, registries).
package net.minecraft;

public interface class_4538 extends class_1922 {
	/** isAir */
	default boolean method_22347(class_2338 pos) {
		return method_8320(pos).method_26215();
	}

	/** isClient */
	boolean method_8608();

	/** getRegistryManager */
	class_5455 method_30349();
}
