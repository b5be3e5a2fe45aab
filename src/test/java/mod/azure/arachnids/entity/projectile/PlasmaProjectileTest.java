/*
 * Uses a helper to create a projectile, set its damage, blast power and both griefing flags,
 * launch it and add it to the world. The tests cover flight (the shell falls and the bolt flies
 * level) and detonation when the bolt's life runs out. They also check that a direct hit followed
 * by a blast spares the owner and arachnids, and that blocks break only when the mob-griefing rule
 * and the shot's own flag are both set. The last test checks that damage is refused and settings
 * survive save and load.
 */
package mod.azure.arachnids.entity.projectile;

import static org.junit.jupiter.api.Assertions.*;

import mod.azure.arachnids.TestWorlds;
import mod.azure.arachnids.registry.EntityRegistry;

import net.minecraft.*;

import org.junit.jupiter.api.Test;

class PlasmaProjectileTest {
	private static <T extends ArachnidPlasmaProjectile> T shot(class_1937 w, class_1299<T> type, double x, double y,
			double vx, double vy, float damage, float power, boolean grief) {
		T s = type.method_5883(w);
		// The one grief argument sets both the block-breaking and the fire-setting flag.
		s.configure(damage, power, grief, grief);
		s.launch(new class_243(x, y, 0), new class_243(vx, vy, 0));
		w.method_8649(s);
		return s;
	}

	@Test
	void shellFallsBoltFliesStraightAndDetonatesAtEndOfLife() {
		class_3218 w = TestWorlds.desert(2);
		var shell = shot(w, EntityRegistry.PLASMA_SHELL.get(), 0, 10, .5, 0, 0, 1, false);
		var bolt = shot(w, EntityRegistry.SCORPION_BOLT.get(), 0, 20, .5, 0, 0, 1, false);
		TestWorlds.tick(w, 3);
		// The shell drops 0, then 0.04, then 0.08 over three ticks. The first move uses the launch
		// vy of 0, and gravity builds after each move.
		assertEquals(10 - .04 - .08, shell.method_23318(), 1e-9);
		assertEquals(20, bolt.method_23318());
		TestWorlds.tick(w, 37);
		assertFalse(bolt.method_31481());
		TestWorlds.tick(w, 1);
		assertTrue(bolt.method_31481());
		assertEquals(1, w.explosions.size());
		// x 20 is 40 steps of 0.5, so the bolt detonates without making a 41st move.
		assertEquals(20, w.explosions.get(0).getPosition().field_1352);
	}

	@Test
	void hitDealsDirectDamageThenBlastSparingOwnerAndArachnids() {
		class_3218 w = TestWorlds.desert(8);
		class_1657 target = TestWorlds.player(w, 5, 0, 0), owner = TestWorlds.player(w, 4.4, 0, 0);
		class_1309 bug = TestWorlds.spawn(w, EntityRegistry.WORKERBUG.get(), 3.5, 0, 0);
		// At 1.5 per tick the bolt passes the worker at 3.5 and the owner at 4.4 on its way to the
		// target at 5. The loop ticks the bolt directly, at most five times.
		var bolt = shot(w, EntityRegistry.SCORPION_BOLT.get(), 0, 1, 1.5, 0, 8, 1, false);
		bolt.method_7432(owner);
		for (int i = 0; i < 5 && !bolt.method_31481(); i++) bolt.method_5773();
		assertTrue(bolt.method_31481());
		assertEquals(1, w.explosions.size());
		float lost = 20 - target.method_6032(); // 8 direct, then about 5 from the blast
		// The bounds allow the 8 direct damage plus a blast share without pinning the blast
		// exactly.
		assertTrue(lost > 9 && lost < 20, "lost " + lost);
		assertEquals(20F, owner.method_6032());
		// The worker must still be at full health.
		assertEquals(bug.method_6063(), bug.method_6032());
	}

	private static int[] blast(boolean griefing, boolean configured) {
		class_3218 w = TestWorlds.desert(6);
		// Sets the rule for this world only. Each call builds a new world, so the three runs do
		// not affect each other.
		w.method_8450().set(class_1928.field_19388, griefing);
		// a second layer, so that some blasted floor blocks have ground left under them to burn on
		for (int x = -6; x <= 6; x++) for (int z = -6; z <= 6; z++) w.method_8501(new class_2338(x, -2, z), class_2246.field_10102.method_9564());
		shot(w, EntityRegistry.PLASMA_SHELL.get(), 0, 2, 0, -1, 0, 3, configured);
		TestWorlds.tick(w, 5);
		int[] found = new int[2];
		// Counts a 13 by 3 by 13 box. An untouched floor gives 169 of field_10102 (13 × 13) and
		// none of field_10036.
		for (int x = -6; x <= 6; x++) for (int y = -1; y <= 1; y++) for (int z = -6; z <= 6; z++) {
			class_2248 b = w.method_8320(new class_2338(x, y, z)).getBlock();
			found[0] += b == class_2246.field_10102 ? 1 : 0;
			found[1] += b == class_2246.field_10036 ? 1 : 0;
		}
		return found;
	}

	@Test
	void blocksAndFireOnlyWithMobGriefingAndConfig() {
		int[] both = blast(true, true);
		// Only with both switches on is the floor broken and some field_10036 placed.
		assertTrue(both[0] < 169 && both[1] > 0);
		assertArrayEquals(new int[] {169, 0}, blast(false, true));
		assertArrayEquals(new int[] {169, 0}, blast(true, false));
	}

	@Test
	void ignoresDamageAndKeepsSettingsThroughSaveAndLoad() {
		class_3218 w = TestWorlds.desert(2);
		var bolt = shot(w, EntityRegistry.SCORPION_BOLT.get(), 0, 5, 0, 0, 6, 2, true);
		// A return of false means the damage is refused.
		assertFalse(bolt.method_5643(bolt.method_48923().outOfWorld(), 100));
		TestWorlds.tick(w, 10);
		var copy = EntityRegistry.SCORPION_BOLT.get().method_5883(w);
		// The copy is loaded from the bolt's save data, and the original is discarded so only the
		// copy stays in play.
		copy.method_5651(bolt.method_5647(new class_2487()));
		bolt.method_31472();
		assertEquals(6F, copy.directDamage);
		assertEquals(2F, copy.explosionPower);
		assertTrue(copy.breaksBlocks && copy.setsFire);
		w.method_8649(copy);
		TestWorlds.tick(w, 30); // its saved age of 10 carries over
		assertFalse(copy.method_31481());
		TestWorlds.tick(w, 1);
		// The saved age of 10 plus 30 ticks makes 40, so the copy is removed on the 41st tick,
		// just as a fresh bolt is.
		assertTrue(copy.method_31481());
	}
}
