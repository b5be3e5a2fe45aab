/*
 * Builds one spawn egg per bug at class init and registers them together. egg() reads the entity
 * type from the matching EntityRegistry holder, which makes EntityRegistry initialise first. It
 * then wraps a new egg item with its two colours and default settings and appends it to ENTRIES;
 * register() passes the list to the item registry.
 */
package mod.azure.arachnids.registry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1792;
import net.minecraft.class_1826;
import net.minecraft.class_7923;

/** The eight spawn eggs (primary and secondary colours as 0xRRGGBB). */
public final class ItemRegistry {

	/**
	 * Declared before the eggs so it exists when the first egg() call appends to it.
	 */
	private static final List<RegistryHolder<class_1826>> ENTRIES = new ArrayList<>();

	/**
	 * The spawn-egg tab test expects this declaration order. Each egg name, with _spawn_egg cut
	 * off and bug added, must equal its entity's id path: warrior_spawn_egg gives warriorbug.
	 */
	public static final RegistryHolder<class_1826> WARRIOR_SPAWN_EGG =
			egg("warrior_spawn_egg", EntityRegistry.WARRIORBUG, 0x5C3A1E, 0xC2A36B);
	public static final RegistryHolder<class_1826> WORKER_SPAWN_EGG =
			egg("worker_spawn_egg", EntityRegistry.WORKERBUG, 0x8A6E4B, 0xD9C8A0);
	public static final RegistryHolder<class_1826> HOPPER_SPAWN_EGG =
			egg("hopper_spawn_egg", EntityRegistry.HOPPERBUG, 0x4F5B2E, 0xA8B86A);
	public static final RegistryHolder<class_1826> PLASMA_SPAWN_EGG =
			egg("plasma_spawn_egg", EntityRegistry.PLASMABUG, 0x3D5A80, 0x73BFFF);
	public static final RegistryHolder<class_1826> SCORPION_SPAWN_EGG =
			egg("scorpion_spawn_egg", EntityRegistry.SCORPIONBUG, 0x6B4226, 0x8CFFA6);
	public static final RegistryHolder<class_1826> TANKER_SPAWN_EGG =
			egg("tanker_spawn_egg", EntityRegistry.TANKERBUG, 0x4A3B2A, 0xE0672B);
	public static final RegistryHolder<class_1826> CHARIOT_SPAWN_EGG =
			egg("chariot_spawn_egg", EntityRegistry.CHARIOTBUG, 0x7A5C3C, 0xBFA27A);
	public static final RegistryHolder<class_1826> BRAIN_SPAWN_EGG =
			egg("brain_spawn_egg", EntityRegistry.BRAINBUG, 0xC98B8B, 0x6E3B3B);

	private ItemRegistry() {}

	private static RegistryHolder<class_1826> egg(String name,
			RegistryHolder<? extends class_1299<? extends class_1308>> type, int primary, int secondary) {
		RegistryHolder<class_1826> holder = new RegistryHolder<>(name,
				new class_1826(type.get(), primary, secondary, new class_1792.class_1793()));
		ENTRIES.add(holder);
		return holder;
	}

	/** Called once by CommonMod.initRegistries(), after the entity types. */
	public static void register() {
		RegistryHolder.registerAll(class_7923.field_41178, ENTRIES);
	}
}
