/*
 * Fabric entry point that wires the arachnid mobs into the game once at startup. It runs the
 * shared registry setup first. It then gives each of eight bug entity types its default
 * attributes, lists their spawn eggs in a creative tab and hooks the colony manager onto the end
 * of every server world tick. Last, it sets spawn placement rules and biome spawn entries.
 */
package mod.azure.arachnids;

import mod.azure.arachnids.colony.ColonyManager;
import mod.azure.arachnids.mob.brainbug.BrainBug;
import mod.azure.arachnids.mob.chariotbug.ChariotBug;
import mod.azure.arachnids.mob.hopperbug.HopperBug;
import mod.azure.arachnids.mob.plasmabug.PlasmaBug;
import mod.azure.arachnids.mob.scorpionbug.ScorpionBug;
import mod.azure.arachnids.mob.tankerbug.TankerBug;
import mod.azure.arachnids.mob.warriorbug.WarriorBug;
import mod.azure.arachnids.mob.worker.WorkerBug;
import mod.azure.arachnids.registry.EntityRegistry;
import mod.azure.arachnids.registry.ItemRegistry;
import mod.azure.arachnids.util.ModTags;
import mod.azure.arachnids.util.SpawnUtils;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1311;
import net.minecraft.class_1317;
import net.minecraft.class_2902;
import net.minecraft.class_7706;
import net.minecraft.class_9169;

public final class FabricLibMod implements ModInitializer {

	@Override
	public void onInitialize() {
		// Runs first because every later statement resolves its entity or item through a registry
		// holder's get().
		CommonMod.initRegistries();
		// A living mob type needs a default attribute set before instances can be built, so each
		// line pairs one registered type with its own class's attribute builder.
		FabricDefaultAttributeRegistry.register(EntityRegistry.WARRIORBUG.get(), WarriorBug.createMobAttributes());
		FabricDefaultAttributeRegistry.register(EntityRegistry.WORKERBUG.get(), WorkerBug.createMobAttributes());
		FabricDefaultAttributeRegistry.register(EntityRegistry.HOPPERBUG.get(), HopperBug.createMobAttributes());
		FabricDefaultAttributeRegistry.register(EntityRegistry.CHARIOTBUG.get(), ChariotBug.createMobAttributes());
		FabricDefaultAttributeRegistry.register(EntityRegistry.BRAINBUG.get(), BrainBug.createMobAttributes());
		FabricDefaultAttributeRegistry.register(EntityRegistry.TANKERBUG.get(), TankerBug.createMobAttributes());
		FabricDefaultAttributeRegistry.register(EntityRegistry.SCORPIONBUG.get(), ScorpionBug.createMobAttributes());
		FabricDefaultAttributeRegistry.register(EntityRegistry.PLASMABUG.get(), PlasmaBug.createMobAttributes());
		// The lambda runs when the tab's entries are assembled, and the eggs appear in call order:
		// warrior, worker, hopper, plasma, scorpion, tanker, chariot, brain.
		ItemGroupEvents.modifyEntriesEvent(class_7706.field_40205).register(entries -> {
			entries.method_45421(ItemRegistry.WARRIOR_SPAWN_EGG.get());
			entries.method_45421(ItemRegistry.WORKER_SPAWN_EGG.get());
			entries.method_45421(ItemRegistry.HOPPER_SPAWN_EGG.get());
			entries.method_45421(ItemRegistry.PLASMA_SPAWN_EGG.get());
			entries.method_45421(ItemRegistry.SCORPION_SPAWN_EGG.get());
			entries.method_45421(ItemRegistry.TANKER_SPAWN_EGG.get());
			entries.method_45421(ItemRegistry.CHARIOT_SPAWN_EGG.get());
			entries.method_45421(ItemRegistry.BRAIN_SPAWN_EGG.get());
		});
		// The colony manager ticks at the end of every server world tick.
		ServerTickEvents.END_WORLD_TICK.register(level -> ColonyManager.get().tick(level));
		// The worker, warrior, hopper, plasma, scorpion, tanker and brain bugs share this
		// placement rule. The lambda ignores type, reason and random, so a spot is allowed solely
		// by SpawnUtils.isDesertSpawn at that position. The chariot bug gets no rule here.
		class_1317.method_20637(
				EntityRegistry.WORKERBUG.get(),
				class_9169.field_48745,
				class_2902.class_2903.field_13203,
				(entityType, world, reason, pos, random) -> SpawnUtils.isDesertSpawn(world, pos));
		// Adds a natural spawn in every biome under the SPAWN_ARACHNIDS tag with weight 20 and
		// groups of 1 to 4; the warrior and hopper entries use the same numbers.
		BiomeModifications.addSpawn(
				BiomeSelectors.tag(ModTags.SPAWN_ARACHNIDS),
				class_1311.field_6302,
				EntityRegistry.WORKERBUG.get(),
				20, 1, 4);
		class_1317.method_20637(
				EntityRegistry.WARRIORBUG.get(),
				class_9169.field_48745,
				class_2902.class_2903.field_13203,
				(entityType, world, reason, pos, random) -> SpawnUtils.isDesertSpawn(world, pos));
		BiomeModifications.addSpawn(
				BiomeSelectors.tag(ModTags.SPAWN_ARACHNIDS),
				class_1311.field_6302,
				EntityRegistry.WARRIORBUG.get(),
				20, 1, 4);
		class_1317.method_20637(
				EntityRegistry.HOPPERBUG.get(),
				class_9169.field_48745,
				class_2902.class_2903.field_13203,
				(entityType, world, reason, pos, random) -> SpawnUtils.isDesertSpawn(world, pos));
		class_1317.method_20637(
				EntityRegistry.PLASMABUG.get(),
				class_9169.field_48745,
				class_2902.class_2903.field_13203,
				(entityType, world, reason, pos, random) -> SpawnUtils.isDesertSpawn(world, pos));
		class_1317.method_20637(
				EntityRegistry.SCORPIONBUG.get(),
				class_9169.field_48745,
				class_2902.class_2903.field_13203,
				(entityType, world, reason, pos, random) -> SpawnUtils.isDesertSpawn(world, pos));
		class_1317.method_20637(
				EntityRegistry.TANKERBUG.get(),
				class_9169.field_48745,
				class_2902.class_2903.field_13203,
				(entityType, world, reason, pos, random) -> SpawnUtils.isDesertSpawn(world, pos));
		// Only the worker, warrior, hopper and brain bugs get biome entries in this method. The
		// plasma, scorpion and tanker bugs have placement rules but no natural spawn entry here.
		BiomeModifications.addSpawn(
				BiomeSelectors.tag(ModTags.SPAWN_ARACHNIDS),
				class_1311.field_6302,
				EntityRegistry.HOPPERBUG.get(),
				20, 1, 4);
		class_1317.method_20637(
				EntityRegistry.BRAINBUG.get(),
				class_9169.field_48745,
				class_2902.class_2903.field_13203,
				(entityType, world, reason, pos, random) -> SpawnUtils.isDesertSpawn(world, pos));
		// Weight 15 against the others' 20 makes the brain bug's entry picked at 15 parts to each
		// other bug's 20, and the group size fixed at 1 to 1 means it always spawns alone.
		BiomeModifications.addSpawn(
				BiomeSelectors.tag(ModTags.SPAWN_ARACHNIDS),
				class_1311.field_6302,
				EntityRegistry.BRAINBUG.get(),
				15, 1, 1);
	}
}
