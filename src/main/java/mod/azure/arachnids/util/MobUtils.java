package mod.azure.arachnids.util;

import net.minecraft.class_1297;
import net.minecraft.class_2398;
import net.minecraft.class_3218;

public final class MobUtils {

	private MobUtils() {}

	/**
	 * Flames spread over the burning bug's box and a little smoke above its middle; bigger bugs
	 * get more flames (one per square block of the side face, at least 2).
	 */
	public static void spawnFireParticles(class_1297 entity, class_3218 world) {
		double halfWidth = entity.method_17681() * 0.5;
		double halfHeight = entity.method_17682() * 0.5;
		double x = entity.method_23317();
		double y = entity.method_23318() + halfHeight;
		double z = entity.method_23321();
		int flames = Math.max(2, Math.round(entity.method_17681() * entity.method_17682()));
		world.method_14199(class_2398.field_11240, x, y, z, flames, halfWidth, halfHeight, halfWidth, 0.01);
		world.method_14199(class_2398.field_11237, x, y + halfHeight * 0.5, z, Math.max(1, flames / 2),
				halfWidth * 0.5, halfHeight * 0.5, halfWidth * 0.5, 0.02);
	}
}
