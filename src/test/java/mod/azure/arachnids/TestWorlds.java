package mod.azure.arachnids;

import mod.azure.arachnids.client.ArachnidsClient;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;

/** Shared set-up for the tests: the mod initialised once, flat desert worlds, spawning, ticking. */
public final class TestWorlds {
	private static boolean initialised;

	private TestWorlds() {}

	/** Runs the mod's main and client initializers once, as the host does at start-up. */
	public static synchronized void init() {
		if (!initialised) {
			new FabricLibMod().onInitialize();
			new ArachnidsClient().onInitializeClient();
			initialised = true;
		}
	}

	/** A server world whose ground is a sand floor (top at y = 0) reaching {@code radius} blocks out. */
	public static class_3218 desert(int radius) {
		init();
		class_3218 world = new class_3218(1L);
		floor(world, radius);
		return world;
	}

	public static void floor(class_1937 world, int radius) {
		for (int x = -radius; x <= radius; x++) {
			for (int z = -radius; z <= radius; z++) {
				world.method_8501(new class_2338(x, -1, z), class_2246.field_10102.method_9564());
			}
		}
	}

	public static <T extends class_1297> T spawn(class_1937 world, class_1299<T> type, double x, double y, double z) {
		T entity = type.method_5883(world);
		entity.method_5814(x, y, z);
		world.method_8649(entity);
		return entity;
	}

	public static class_1657 player(class_1937 world, double x, double y, double z) {
		class_1657 player = new class_1657(world);
		player.method_5814(x, y, z);
		world.method_8649(player);
		return player;
	}

	public static void tick(class_3218 world, int ticks) {
		for (int i = 0; i < ticks; i++) {
			world.tick();
		}
	}
}
