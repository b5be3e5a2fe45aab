/*
 * Spawns a plasma bug at the origin and a player, then ticks the world through run(). run() moves
 * the player along z each tick and records into the test's fields every artillery shell seen,
 * whether the glow ever came on, and how far the first removed shell landed from the player.
 * JUnit's default lifecycle creates a new instance per test method, so these fields start empty
 * for each test. The tests cover a charge that glows and fires one shell that lands near a moving
 * player, and no shell under a ceiling or through a wall. They also cover a close-range pulse, sac
 * hits that cancel a charge, calls to other arachnid types, and a leash that keeps the bug near
 * its fight.
 */
package mod.azure.arachnids.mob.plasmabug;

import static mod.azure.arachnids.TestWorlds.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import mod.azure.arachnids.entity.projectile.PlasmaArtilleryShell;
import mod.azure.arachnids.mob.worker.WorkerBug;
import mod.azure.arachnids.registry.EntityRegistry;
import mod.azure.azurelib.common.hitbox.AzHitboxes;
import mod.azure.azurelib.common.hitbox.AzOrientedBox;

import net.minecraft.class_1657;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_3218;

import org.joml.Quaternionf;
import org.junit.jupiter.api.Test;

class PlasmaBugTest {
	final Set<PlasmaArtilleryShell> shells = new HashSet<>();
	boolean glowed;
	/**
	 * The value -1 means no shell has been removed yet. Only the first removed shell's distance is
	 * kept.
	 */
	double miss = -1;

	PlasmaBug bug(class_3218 w) {
		return spawn(w, EntityRegistry.PLASMABUG.get(), 0, 0, 0);
	}

	/** Ticks the world, moving the player along z each tick; records shells and the glow. */
	void run(class_3218 w, PlasmaBug bug, class_1657 p, int ticks, double dz) {
		for (int t = 0; t < ticks; t++) {
			p.method_5814(p.method_23317(), p.method_23318(), p.method_23321() + dz);
			tick(w, 1);
			glowed |= bug.isAttackGlowing();
			// The set keeps each shell once however many ticks it is seen, so its size counts
			// distinct shells.
			shells.addAll(w.method_8390(PlasmaArtilleryShell.class, new class_238(-99, -9, -99, 99, 99, 99), e -> true));
			for (PlasmaArtilleryShell s : shells) {
				if (s.method_31481() && miss < 0) {
					miss = s.method_19538().method_1022(p.method_19538());
				}
			}
		}
	}

	@Test
	void chargesGlowsAndFiresOneShellThatLandsOnAMovingPlayer() {
		class_3218 w = desert(40);
		PlasmaBug bug = bug(w);
		class_1657 p = player(w, 24, 0, 0);
		// The player moves 0.15 per tick, which is 6 blocks over these 40 ticks. Glow must appear
		// before any shell.
		run(w, bug, p, 40, 0.15);
		assertTrue(glowed);
		assertTrue(shells.isEmpty());
		run(w, bug, p, 60, 0.15);
		assertEquals(1, shells.size());
		assertFalse(bug.isAttackGlowing());
		// Across the 100 ticks exactly one shell is fired, and it lands within 3 blocks of where
		// the moving player is.
		assertTrue(miss >= 0 && miss < 3);
	}

	@Test
	void noShellUnderALowCeilingOrWithAWallAcrossTheArc() {
		for (int wall = 0; wall < 2; wall++) {
			class_3218 w = desert(40);
			PlasmaBug bug = bug(w);
			class_1657 p = player(w, 24, 0, 0);
			for (int a = -8; a <= 12; a++) {
				for (int b = -8; b <= 12; b++) {
					// Pass 0 lays a ceiling at y 10 over the square from -8 to 12. Pass 1 stands a
					// wall at x 12 from y 0 to 20, between the bug and the player at 24. The
					// shells set is not cleared between passes, so both must stay empty.
					w.method_8501(wall == 0 ? new class_2338(a, 10, b) : new class_2338(12, a + 8, b), class_2246.field_10340.method_9564());
				}
			}
			// The target is set directly, so no shell means the bug chose not to fire, not that it
			// missed the player.
			bug.method_5980(p);
			run(w, bug, p, 150, 0);
			assertSame(p, bug.method_5968());
			assertTrue(shells.isEmpty());
		}
	}

	@Test
	void defencePulseHurtsAndThrowsBackAClosePlayer() {
		class_3218 w = desert(20);
		PlasmaBug bug = bug(w);
		class_1657 p = player(w, 4, 0, 0);
		run(w, bug, p, 6, 0);
		// Six ticks at 4 blocks leave the player at 12 health and moving outward faster than 0.5
		// along x.
		assertEquals(12F, p.method_6032());
		assertTrue(p.method_18798().field_1352 > 0.5);
		run(w, bug, p, 10, 0);
		assertTrue(p.method_23317() > 6);
	}

	@Test
	void plasmaSacHitsDuringTheChargeCancelTheShot() {
		class_3218 w = desert(40);
		PlasmaBug bug = bug(w);
		class_1657 p = player(w, 24, 0, 0);
		// Steps one tick at a time until the charge glow first appears.
		while (!glowed) {
			run(w, bug, p, 1, 0);
		}
		// The Butt7 box is published first, so the damage below can be routed through it.
		AzHitboxes.publish(bug, Map.of("Butt7", AzOrientedBox.of(bug.method_19538().method_1031(0, 4, 0), 1, 1, 1, new Quaternionf())));
		AzHitboxes.damage(bug, "Butt7", bug.method_48923().method_48812(p), 20);
		run(w, bug, p, 2, 0);
		assertFalse(bug.isAttackGlowing());
		run(w, bug, p, 60, 0);
		assertTrue(shells.isEmpty());
	}

	@Test
	void aLivingAttackerCallsNearbyArachnidsOfOtherTypes() {
		class_3218 w = desert(10);
		PlasmaBug bug = bug(w);
		PlasmaBug same = spawn(w, EntityRegistry.PLASMABUG.get(), 6, 0, 0);
		WorkerBug other = spawn(w, EntityRegistry.WORKERBUG.get(), -6, 0, 0);
		class_1657 p = player(w, 0, 0, 80);
		// A player 80 blocks away hurts the bug. The worker takes the player as its target, while
		// the other plasma bug does not.
		bug.method_5643(bug.method_48923().method_48812(p), 5);
		assertSame(p, other.method_5968());
		assertNull(same.method_5968());
	}

	@Test
	void staysWithinItsLeashOfTheFightsAnchor() {
		class_3218 w = desert(72);
		PlasmaBug bug = bug(w);
		class_1657 p = player(w, 70, 0, 0);
		bug.method_5980(p);
		run(w, bug, p, 400, 0);
		assertSame(p, bug.method_5968());
		// After 400 ticks with the player at x 70 the bug has advanced but stays between x 12 and
		// 16.5.
		assertTrue(bug.method_23317() > 12 && bug.method_23317() < 16.5);
	}
}
