package mod.azure.arachnids.mob.worker;

import static mod.azure.arachnids.TestWorlds.*;
import static org.junit.jupiter.api.Assertions.*;

import mod.azure.arachnids.colony.ColonyManager;
import mod.azure.arachnids.registry.EntityRegistry;
import mod.azure.azurelib.common.animation.dispatch.command.AzCommand;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class WorkerBugTest {
	private static WorkerBug worker(class_1937 w, double x, double y, double z) {
		return spawn(w, EntityRegistry.WORKERBUG.get(), x, y, z);
	}

	@Test
	void picksNearestValidTargetChasesAndBitesIt() {
		class_3218 w = desert(30);
		for (int x = -2; x <= 2; x++)
			for (int y = 0; y < 4; y++) w.method_8501(new class_2338(x, y, 3), class_2246.field_10340.method_9564());
		WorkerBug bug = worker(w, 0.5, 0, 0.5);
		WorkerBug arachnid = worker(w, 1.5, 0, -1.5);
		class_1657 creative = player(w, 2.5, 0, 0.5), hidden = player(w, 0.5, 0, 5.5);
		class_1657 near = player(w, -8.5, 0, 0.5), far = player(w, 12.5, 0, 0.5);
		creative.setCreative(true);
		tick(w, 1);
		assertSame(near, bug.method_5968());
		arachnid.method_31472();
		boolean swung = false;
		for (int t = 0; t < 40 && near.method_6032() == 20f; t++) {
			tick(w, 1);
			swung = bug.field_6252 && bug.method_6510();
		}
		assertEquals(16f, near.method_6032());
		assertTrue(swung);
		assertTrue(bug.method_23317() < -5);
		assertEquals(40f, hidden.method_6032() + far.method_6032());
	}

	@Test
	void goesRoundTheEndOfAWallBuiltAcrossTheChaseAndBitesWithin150Ticks() {
		class_3218 w = desert(20);
		worker(w, 0.5, 0, 0.5);
		class_1657 p = player(w, 10.5, 0, 0.5);
		tick(w, 1);
		for (int z = -4; z <= 4; z++)
			for (int y = 0; y < 5; y++) w.method_8501(new class_2338(5, y, z), class_2246.field_10340.method_9564());
		tick(w, 150);
		assertTrue(p.method_6032() < 20f);
	}

	@Test
	void ignoresArachnidPushesFallsUpTo12AndIsRemoved80TicksAfterDeath() {
		class_3218 w = desert(10);
		WorkerBug a = worker(w, 0.5, 12, 0.5), b = worker(w, 5.5, 16, 0.5);
		tick(w, 30);
		assertEquals(20f, a.method_6032());
		assertEquals(7f, b.method_6032());
		class_1657 p = player(w, a.method_23317() + 0.5, 0, a.method_23321());
		class_243 vb = b.method_18798();
		a.method_6087(b);
		a.method_6087(p);
		assertEquals(vb, b.method_18798());
		assertNotEquals(class_243.field_1353, p.method_18798());
		a.method_5643(a.method_48923().outOfWorld(), 100);
		tick(w, 79);
		assertFalse(a.method_31481());
		tick(w, 1);
		assertTrue(a.method_31481());
		assertTrue(w.statuses.contains(new class_3218.EntityStatus(a, (byte) 60)));
	}

	@Test
	void colonyHearsItsRemoval() {
		class_3218 w = desert(8);
		spawn(w, EntityRegistry.BRAINBUG.get(), 0.5, 0, 0.5);
		WorkerBug a = worker(w, 4.5, 0, 0.5);
		tick(w, 2);
		assertNotNull(ColonyManager.get().colonyOf(a));
		a.method_5650(class_1297.class_5529.field_26998);
		assertNull(ColonyManager.get().colonyOf(a));
	}

	@Test
	void clientAnimatesIdleWalkRunDeath() {
		init();
		class_638 w = new class_638();
		floor(w, 5);
		WorkerBug bug = worker(w, 0.5, 0, 0.5);
		StringBuilder seen = new StringBuilder();
		for (int step = 0; step < 4; step++) {
			if (step == 2) bug.method_19540(true);
			if (step == 3) w.method_8421(bug, (byte) 3);
			for (int t = 0; t < 3; t++) {
				if (step > 0) bug.method_18800(0.2, -0.1, 0);
				w.tick();
			}
			seen.append(AzCommand.lastAnimation(bug, "base_controller")).append(' ');
		}
		assertEquals("idle walk run death ", seen.toString());
	}
}
