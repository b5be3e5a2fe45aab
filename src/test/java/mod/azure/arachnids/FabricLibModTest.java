/*
 * Checks the mod's wiring in a flat sand test world: each bug's attributes after spawning, the
 * order and entity types of the spawn eggs in their item group, which bugs spawn naturally in
 * which biomes, and that a world tick puts a worker into a brain bug's colony. JUnit makes a new
 * instance per test method, so each test gets a fresh world from the field.
 */
package mod.azure.arachnids;

import static mod.azure.arachnids.TestWorlds.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import mod.azure.arachnids.colony.BugColony;
import mod.azure.arachnids.colony.ColonyManager;
import mod.azure.arachnids.mob.brainbug.BrainBug;
import mod.azure.arachnids.registry.EntityRegistry;
import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class FabricLibModTest {
	private final class_3218 w = desert(4);

	@Test
	void eachBugSpawnsWithItsDefaults() {
		// Arguments are health, attack damage, armor and toughness. The three heavy bugs share 30
		// armor and 20 toughness, and the other five have none.
		check(EntityRegistry.WORKERBUG.get(), 20, 4, 0, 0);
		check(EntityRegistry.WARRIORBUG.get(), 40, 7, 0, 0);
		check(EntityRegistry.HOPPERBUG.get(), 25, 5, 0, 0);
		check(EntityRegistry.CHARIOTBUG.get(), 30, 3, 0, 0);
		check(EntityRegistry.BRAINBUG.get(), 150, 2, 0, 0);
		check(EntityRegistry.TANKERBUG.get(), 400, 1, 30, 20);
		check(EntityRegistry.SCORPIONBUG.get(), 300, 1, 30, 20);
		check(EntityRegistry.PLASMABUG.get(), 250, 1, 30, 20);
	}

	private void check(class_1299<? extends class_1309> type, double health, double damage, double armor, double toughness) {
		class_1309 bug = spawn(w, type, 0, 0, 0);
		String id = class_7923.field_41177.method_10221(type).toString();
		// A freshly spawned bug must be at full health, so current and max health are compared
		// with the same value; the entity id labels any failure.
		assertEquals(health, bug.method_6032(), id);
		assertEquals(health, bug.method_6063(), id);
		assertEquals(damage, bug.method_45325(class_5134.field_23721), id);
		assertEquals(armor, bug.method_45325(class_5134.field_23724), id);
		assertEquals(toughness, bug.method_45325(class_5134.field_23725), id);
	}

	@Test
	void spawnEggTabListsTheEightEggsInTheWrittenOrder() {
		FabricItemGroupEntries entries = new FabricItemGroupEntries();
		// Fires the group's modify-entries event directly and collects what the mod's listeners
		// add.
		ItemGroupEvents.modifyEntriesEvent(class_7706.field_40205).invoker().modifyEntries(entries);
		List<String> names = new ArrayList<>();
		for (class_1935 item : entries.getItems()) {
			// The cast fails if anything other than a spawn egg is added to this group.
			class_1826 egg = (class_1826) item;
			String name = class_7923.field_41178.method_10221(egg).method_12832().replace("_spawn_egg", "");
			assertEquals(name + "bug", class_7923.field_41177.method_10221(egg.getEntityType()).method_12832());
			names.add(name);
		}
		assertEquals(List.of("warrior", "worker", "hopper", "plasma", "scorpion", "tanker", "chariot", "brain"), names);
	}

	@Test
	void naturalSpawnsOnlyInBiomesOfTheSpawnTag() {
		List<String> desert = BiomeModifications.getSpawns(biome("desert")).stream()
				.map(s -> class_7923.field_41177.method_10221(s.entityType()).method_12832() + " " + s.spawnGroup() + " "
						+ s.weight() + " " + s.minGroupSize() + "-" + s.maxGroupSize())
				.toList();
		assertEquals(4, desert.size());
		// Only the worker, warrior and hopper (weight 20, groups of 1 to 4) and the brain bug
		// (weight 15, alone) spawn here; the comparison uses a set, so their order does not
		// matter.
		assertEquals(Set.of("workerbug field_6302 20 1-4", "warriorbug field_6302 20 1-4",
				"hopperbug field_6302 20 1-4", "brainbug field_6302 15 1-1"), Set.copyOf(desert));
		assertTrue(BiomeModifications.getSpawns(biome("plains")).isEmpty());
	}

	private static class_5321<class_1959> biome(String path) {
		return class_5321.of(class_7924.field_41236, class_2960.method_60655("minecraft", path));
	}

	@Test
	void serverWorldTickTicksTheColonyManager() {
		BrainBug brain = spawn(w, EntityRegistry.BRAINBUG.get(), 0, 0, 0);
		class_1308 worker = spawn(w, EntityRegistry.WORKERBUG.get(), 3, 0, 0);
		// The worker stands three blocks from the brain bug and has no colony until the world has
		// ticked once.
		assertNull(ColonyManager.get().colonyOf(worker));
		tick(w, 1);
		BugColony colony = ColonyManager.get().get(brain);
		assertNotNull(colony);
		assertSame(colony, ColonyManager.get().colonyOf(worker));
	}
}
