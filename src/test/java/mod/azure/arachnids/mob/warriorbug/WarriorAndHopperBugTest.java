package mod.azure.arachnids.mob.warriorbug;

import static mod.azure.arachnids.TestWorlds.*;
import static org.junit.jupiter.api.Assertions.*;

import mod.azure.arachnids.CommonMod;
import mod.azure.arachnids.registry.EntityRegistry;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class WarriorAndHopperBugTest {
	@Test
	void warriorBitesANearbyPlayerWithItsOwnAttackDamage() {
		class_3218 w = desert(16);
		spawn(w, EntityRegistry.WARRIORBUG.get(), 0, 0, 0);
		class_1657 p = player(w, 6, 0, 0);
		for (int i = 0; i < 200 && p.method_6032() == p.method_6063(); i++) {
			tick(w, 1);
		}
		assertEquals(CommonMod.getConfig().entityConfigs.warriorBugAttackDamage, p.method_6063() - p.method_6032(), 1e-4);
	}
}
