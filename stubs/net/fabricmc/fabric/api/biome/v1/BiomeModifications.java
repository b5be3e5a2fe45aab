// Stand-in for the mod loader API: biome modifications; added spawns are recorded and read back per biome.
package net.fabricmc.fabric.api.biome.v1;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1959;
import net.minecraft.class_5321;

public final class BiomeModifications {

	private static final List<Added> ADDED = new ArrayList<>();

	private BiomeModifications() {
	}

	public static void addSpawn(Predicate<BiomeSelectionContext> selector, class_1311 spawnGroup, class_1299<?> entityType, int weight, int minGroupSize, int maxGroupSize) {
		ADDED.add(new Added(selector, new SpawnEntry(spawnGroup, entityType, weight, minGroupSize, maxGroupSize)));
	}

	/** The spawns added to a biome: every recorded entry whose selector accepts it, in the order added. */
	public static List<SpawnEntry> getSpawns(class_5321<class_1959> biome) {
		BiomeSelectionContext context = new BiomeSelectionContext(biome);
		List<SpawnEntry> spawns = new ArrayList<>();
		for (Added added : ADDED) {
			if (added.selector().test(context)) {
				spawns.add(added.entry());
			}
		}
		return spawns;
	}

	public record SpawnEntry(class_1311 spawnGroup, class_1299<?> entityType, int weight, int minGroupSize, int maxGroupSize) {
	}

	private record Added(Predicate<BiomeSelectionContext> selector, SpawnEntry entry) {
	}
}
