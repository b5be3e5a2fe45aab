package mod.azure.arachnids;

import mod.azure.arachnids.config.ArachnidsConfig;
import mod.azure.arachnids.registry.EntityRegistry;
import mod.azure.arachnids.registry.ItemRegistry;
import mod.azure.arachnids.registry.SoundRegistry;

import net.minecraft.class_2960;

/** The mod's id, its tunables and the hand-over of its entries to the host registries. */
public final class CommonMod {

	public static final String MOD_ID = "arachnids";

	/** One shared config; nothing reads a file, so the defaults are the values in use. */
	private static final ArachnidsConfig CONFIG = new ArachnidsConfig();

	private CommonMod() {}

	/** An identifier in the mod's namespace, e.g. "arachnids:textures/entity/tanker.png". */
	public static class_2960 modResource(String path) {
		return class_2960.method_60655(MOD_ID, path);
	}

	public static ArachnidsConfig getConfig() {
		return CONFIG;
	}

	/**
	 * Registers sounds, entity types and items, in that order (the spawn eggs name the entity
	 * types). The entries already exist from class init; this only hands them to the host.
	 */
	public static void initRegistries() {
		SoundRegistry.register();
		EntityRegistry.register();
		ItemRegistry.register();
	}
}
