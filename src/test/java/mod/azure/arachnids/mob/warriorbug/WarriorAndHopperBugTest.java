package mod.azure.arachnids.mob.warriorbug;

import static mod.azure.arachnids.TestWorlds.*;
import static org.junit.jupiter.api.Assertions.*;

import mod.azure.arachnids.CommonMod;
import mod.azure.arachnids.config.ArachnidsConfig;
import mod.azure.arachnids.registry.EntityRegistry;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class WarriorAndHopperBugTest {
	@Test
	void warriorAndHopperBiteANearbyPlayerWithTheirOwnAttributes() {
		ArachnidsConfig.EntityConfigs c = CommonMod.getConfig().entityConfigs;
		check(EntityRegistry.WARRIORBUG.get(), c.warriorBugHealth, c.warriorBugAttackDamage);
		check(EntityRegistry.HOPPERBUG.get(), c.hopperBugHealth, c.hopperBugAttackDamage);
	}

	private static void check(class_1299<? extends class_1309> type, double health, double damage) {
		class_3218 w = desert(16);
		class_1309 bug = spawn(w, type, 0, 0, 0);
		class_1657 p = player(w, 6, 0, 0);
		assertEquals(health, bug.method_6063());
		for (int i = 0; i < 200 && p.method_6032() == p.method_6063(); i++) {
			tick(w, 1);
		}
		assertEquals(damage, p.method_6063() - p.method_6032(), 1e-4);
	}
}
