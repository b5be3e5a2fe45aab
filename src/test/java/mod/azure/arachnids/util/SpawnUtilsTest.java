package mod.azure.arachnids.util;

import static org.junit.jupiter.api.Assertions.*;

import mod.azure.arachnids.TestWorlds;
import mod.azure.arachnids.registry.EntityRegistry;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class SpawnUtilsTest {
	@Test
	void desertSpawnNeedsFreeSandOrRedSand() {
		class_3218 w = TestWorlds.desert(3);
		w.method_8501(new class_2338(1, -1, 0), class_2246.field_10534.method_9564());
		w.method_8501(new class_2338(2, -1, 0), class_2246.field_10340.method_9564());
		w.method_8501(new class_2338(3, 0, 0), class_2246.field_10102.method_9564());
		int[] expected = {1, 1, 0, 0};
		for (int x = 0; x < 4; x++) {
			assertEquals(expected[x] == 1, class_1317.canSpawn(EntityRegistry.WORKERBUG.get(), w,
					class_3730.field_16459, new class_2338(x, 0, 0), class_5819.create(1L)), "x=" + x);
		}
	}
}
