/*
 * Builds tanker bugs and hurts them with 20 damage, either directly or through a published hitbox,
 * measuring the health lost. It checks that damage scales with the attacker's side and with
 * explosions, and that a hitbox multiplier lowers armor for one hit only. It also covers falls of
 * up to 12 blocks doing no harm, pushing a player aside while arachnids stay put, and shake
 * statuses that reach the client screen and fade. The last test checks removal 80 ticks after
 * death and that the colony hears of it.
 */
package mod.azure.arachnids.mob.heavy;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;

import mod.azure.arachnids.TestWorlds;
import mod.azure.arachnids.client.fx.ScreenShake;
import mod.azure.arachnids.colony.ColonyManager;
import mod.azure.arachnids.mob.tankerbug.TankerBug;
import mod.azure.arachnids.registry.EntityRegistry;
import mod.azure.azurelib.common.hitbox.AzHitboxes;
import mod.azure.azurelib.common.hitbox.AzOrientedBox;

import net.minecraft.*;

import org.joml.Quaternionf;
import org.junit.jupiter.api.Test;

class HeavyArachnidTest {
	private static TankerBug tanker(class_1937 w, double x, double y) {
		return TestWorlds.spawn(w, EntityRegistry.TANKERBUG.get(), x, y, 0);
	}

	/**
	 * Returns health lost. A null box means plain damage, and otherwise the hit goes through the
	 * named hitbox.
	 */
	private static float hurt(TankerBug t, class_1282 s, String box) {
		float before = t.method_6032();
		if (box == null) t.method_5643(s, 20); else AzHitboxes.damage(t, box, s, 20);
		return before - t.method_6032();
	}

	@Test
	void directionExplosionAndWeakPointScaleDamage() {
		class_3218 w = TestWorlds.desert(8);
		TankerBug t = tanker(w, 0, 0);
		class_8109 d = t.method_48923();
		class_1657 front = TestWorlds.player(w, 0, 0, 5);
		class_1282 hit = d.method_48812(front);
		// armor 30 / toughness 20 leave a fifth of these hits
		assertEquals(4F, hurt(t, hit, null), 1e-3F);
		// A hit from the side loses 5 and one from behind loses 6, that is 1.25 and 1.5 times the
		// 4 lost to a front hit. An explosion source loses 8, twice the front.
		assertEquals(5F, hurt(t, d.method_48812(TestWorlds.player(w, 5, 0, 0)), null), 1e-3F);
		assertEquals(6F, hurt(t, d.method_48812(TestWorlds.player(w, 0, 0, -5)), null), 1e-3F);
		assertEquals(8F, hurt(t, d.method_48819(front, null), null), 1e-3F);
		AzHitboxes.publish(t, Map.of("lAntenna", AzOrientedBox.of(t.method_33571(), .3, .3, .3, new Quaternionf())));
		// 20 * 1.5 * 2 = 60 against armor 22.5 / toughness 15; the next hit meets full armor
		assertEquals(31.04F, hurt(t, hit, "lAntenna"), 1e-2F);
		assertEquals(4F, hurt(t, hit, null), 1e-3F);
	}

	@Test
	void noFallDamageUpToTwelveBlocks() {
		class_3218 w = TestWorlds.desert(16);
		TankerBug low = tanker(w, -8, 12), high = tanker(w, 8, 13);
		// Sixty ticks is enough for both to land. The 12-block drop costs nothing and the 13-block
		// drop costs 10 health.
		TestWorlds.tick(w, 60);
		assertTrue(low.method_24828() && high.method_24828());
		assertEquals(400F, low.method_6032());
		assertEquals(390F, high.method_6032());
	}

	@Test
	void pushesSmallEntitiesOutButNotArachnids() {
		class_3218 w = TestWorlds.desert(8);
		TankerBug t = tanker(w, 0, 0);
		class_1657 p = TestWorlds.player(w, 1.5, 0, 0);
		class_1297 bug = TestWorlds.spawn(w, EntityRegistry.WORKERBUG.get(), 0, 0, 1.5);
		var cfg = t.heavyConfig();
		// The old width is restored in finally, so it comes back even if a tick throws.
		float width = cfg.pushMaxEntityWidth;
		cfg.pushMaxEntityWidth = 2F; // the worker fits, so only its tag spares it
		try {
			t.method_5773();
			t.method_5773();
		} finally {
			cfg.pushMaxEntityWidth = width;
		}
		// The player at +1.5 on x is pushed outward along +x.
		assertTrue(p.method_18798().field_1352 > 0.4);
		assertEquals(0.0, bug.method_18798().method_1027());
		// The player's velocity is zeroed, so the next check measures only new pushes.
		p.method_18799(class_243.field_1353);
		AzHitboxes.publish(t, Map.of("lHand1", AzOrientedBox.of(p.method_19538(), .5, .5, .5, new Quaternionf())));
		t.method_5773();
		t.method_5773();
		assertTrue(p.method_18798().field_1352 < 0.2); // with a live pose, a leg box alone does not push
	}

	@Test
	void shakeStatusesShakeTheClientScreen() {
		class_3218 w = TestWorlds.desert(4);
		TankerBug t = tanker(w, 0, 0);
		class_310 mc = class_310.method_1551();
		class_638 cw = new class_638();
		TestWorlds.floor(cw, 4);
		mc.field_1687 = cw;
		mc.field_1724 = new class_746(cw);
		TankerBug copy = tanker(cw, 0, 0);
		t.broadcastShake(false);
		t.broadcastShake(true);
		// Each broadcast adds one status to the server world's list.
		assertEquals(2, w.statuses.size());
		for (class_3218.EntityStatus s : w.statuses) {
			cw.method_8421(copy, s.status());
			assertNotNull(ScreenShake.offsets(0));
			// Forty-one client ticks are enough to bring the offsets back to null.
			for (int i = 0; i < 41; i++) cw.tick();
			assertNull(ScreenShake.offsets(0));
		}
		ScreenShake.addAt(copy.method_19538(), -9F, 1, 1); // leaves no shake behind for other tests
		mc.field_1687 = null;
		mc.field_1724 = null;
	}

	@Test
	void removedEightyTicksAfterDeathAndColonyTold() {
		class_3218 w = TestWorlds.desert(12);
		TankerBug t = tanker(w, 0, 0);
		TestWorlds.spawn(w, EntityRegistry.BRAINBUG.get(), 8, 0, 0);
		TestWorlds.tick(w, 1);
		assertNotNull(ColonyManager.get().colonyOf(t));
		t.method_5643(t.method_48923().outOfWorld(), 1000);
		// Ticks the bug directly without ticking the world, so the colony itself never ticks.
		for (int i = 0; i < 79; i++) t.method_5773();
		assertFalse(t.method_31481());
		t.method_5773();
		assertTrue(t.method_31481());
		// The last status sent is 60.
		assertEquals(60, w.statuses.get(w.statuses.size() - 1).status());
		// the colony has not ticked since the death: only the bug's removal told it
		assertNull(ColonyManager.get().colonyOf(t));
	}
}
