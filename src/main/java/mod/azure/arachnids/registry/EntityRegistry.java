/*
 * Builds every entity type as a static field and queues it for registration. Each field calls
 * entity(), which builds the type from its factory, spawn group and box size, wraps it in a
 * RegistryHolder under the given name and appends it to ENTRIES, so the list keeps declaration
 * order. The types exist from class init; register() only hands the finished list to the
 * entity-type registry.
 */
package mod.azure.arachnids.registry;

import java.util.ArrayList;
import java.util.List;

import mod.azure.arachnids.entity.projectile.PlasmaArtilleryShell;
import mod.azure.arachnids.entity.projectile.ScorpionPlasmaBolt;
import mod.azure.arachnids.mob.brainbug.BrainBug;
import mod.azure.arachnids.mob.chariotbug.ChariotBug;
import mod.azure.arachnids.mob.hopperbug.HopperBug;
import mod.azure.arachnids.mob.plasmabug.PlasmaBug;
import mod.azure.arachnids.mob.scorpionbug.ScorpionBug;
import mod.azure.arachnids.mob.tankerbug.TankerBug;
import mod.azure.arachnids.mob.warriorbug.WarriorBug;
import mod.azure.arachnids.mob.worker.WorkerBug;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_7923;

/**
 * The entity types. Sizes (width, height): the worker, warrior and hopper share one body; the
 * chariot is the small runner (shadow 0.7); the brain bug is a large blob (shadow 2.7); the three
 * heavy bugs are about 4 blocks wide (the stomp's body reach is written for a 4-wide tanker).
 */
public final class EntityRegistry {

	/**
	 * Must stay declared above the holder fields: static initialisers run top to bottom, and
	 * entity() appends to this list, so a list declared below them would still be null when the
	 * first field is built.
	 */
	private static final List<RegistryHolder<? extends class_1299<?>>> ENTRIES = new ArrayList<>();

	/**
	 * The eight bugs share one spawn group and the two projectiles below share another; the name
	 * passed here is both the build name and the path of the registry id.
	 */
	public static final RegistryHolder<class_1299<WarriorBug>> WARRIORBUG =
			entity("warriorbug", WarriorBug::new, class_1311.field_6302, 1.5F, 1.5F);
	public static final RegistryHolder<class_1299<WorkerBug>> WORKERBUG =
			entity("workerbug", WorkerBug::new, class_1311.field_6302, 1.5F, 1.5F);
	public static final RegistryHolder<class_1299<HopperBug>> HOPPERBUG =
			entity("hopperbug", HopperBug::new, class_1311.field_6302, 1.5F, 1.5F);
	public static final RegistryHolder<class_1299<ChariotBug>> CHARIOTBUG =
			entity("chariotbug", ChariotBug::new, class_1311.field_6302, 1.4F, 1.2F);
	public static final RegistryHolder<class_1299<BrainBug>> BRAINBUG =
			entity("brainbug", BrainBug::new, class_1311.field_6302, 3.0F, 2.5F);
	public static final RegistryHolder<class_1299<TankerBug>> TANKERBUG =
			entity("tankerbug", TankerBug::new, class_1311.field_6302, 4.0F, 3.5F);
	public static final RegistryHolder<class_1299<ScorpionBug>> SCORPIONBUG =
			entity("scorpionbug", ScorpionBug::new, class_1311.field_6302, 4.0F, 4.0F);
	public static final RegistryHolder<class_1299<PlasmaBug>> PLASMABUG =
			entity("plasmabug", PlasmaBug::new, class_1311.field_6302, 4.0F, 4.0F);

	public static final RegistryHolder<class_1299<PlasmaArtilleryShell>> PLASMA_SHELL =
			entity("plasma_shell", PlasmaArtilleryShell::new, class_1311.field_17715, 0.5F, 0.5F);
	public static final RegistryHolder<class_1299<ScorpionPlasmaBolt>> SCORPION_BOLT =
			entity("scorpion_bolt", ScorpionPlasmaBolt::new, class_1311.field_17715, 0.4F, 0.4F);

	private EntityRegistry() {}

	private static <E extends class_1297> RegistryHolder<class_1299<E>> entity(String name,
			class_1299.class_4049<E> factory, class_1311 group, float width, float height) {
		// Builder chain: factory and group first, then the box width and height, then build under
		// the name.
		class_1299<E> type = class_1299.class_1300.method_5903(factory, group).method_17687(width, height).method_5905(name);
		RegistryHolder<class_1299<E>> holder = new RegistryHolder<>(name, type);
		ENTRIES.add(holder);
		return holder;
	}

	/** Called once by CommonMod.initRegistries(). */
	public static void register() {
		// Reading any field earlier has already built every type, since the whole class
		// initialises at once; this call only adds them to the registry.
		RegistryHolder.registerAll(class_7923.field_41177, ENTRIES);
	}
}
