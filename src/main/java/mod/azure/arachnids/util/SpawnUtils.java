package mod.azure.arachnids.util;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_4538;

public final class SpawnUtils {

	private SpawnUtils() {}

	/** Desert ground: the block under pos is sand or red sand, and pos itself is air. */
	public static boolean isDesertSpawn(class_4538 world, class_2338 pos) {
		class_2680 ground = world.method_8320(pos.method_10074());
		return (ground.method_27852(class_2246.field_10102) || ground.method_27852(class_2246.field_10534))
				&& world.method_22347(pos);
	}
}
