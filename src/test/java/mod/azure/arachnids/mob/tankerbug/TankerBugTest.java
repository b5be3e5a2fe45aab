package mod.azure.arachnids.mob.tankerbug;

import static mod.azure.arachnids.TestWorlds.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import mod.azure.arachnids.registry.EntityRegistry;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class TankerBugTest {
	private static TankerBug tanker(class_3218 w) {
		return spawn(w, EntityRegistry.TANKERBUG.get(), 0.5, 0, 0.5);
	}

	@Test
	void stompsPlayerBesideWithFalloffFromImpactPoint() {
		class_3218 w = desert(30);
		tanker(w);
		class_1657 beside = player(w, 0.5, 0, 4.5), ahead = player(w, 0.5, 0, 9.3);
		tick(w, 40);
		assertEquals(40f, beside.method_6032() + ahead.method_6032());
		tick(w, 1);
		assertEquals(0f, beside.method_6032());
		// 2.7 from the impact point 5.8 ahead: 20 * (1 - 0.5 * 2.7 / 4)
		assertEquals(6.75f, ahead.method_6032(), 1e-4);
		assertFalse(beside.method_5809() || ahead.method_5809());
	}

	@Test
	void flamesPlayerAtRangeWithHitsSpacedByTheInterval() {
		class_3218 w = desert(30);
		tanker(w);
		class_1657 p = player(w, 0.5, 0, 12.5);
		List<Integer> hits = new ArrayList<>();
		for (int t = 1; t <= 40; t++) {
			float hp = p.method_6032();
			tick(w, 1);
			if (p.method_6032() < hp) hits.add(t);
		}
		// 4 flame + 1 burn each, from stream tick 10, never a stomp
		assertEquals(List.of(11, 16, 21, 26), hits);
		assertTrue(p.method_5809());
	}

	@Test
	void burrowAmbushCycle() {
		class_3218 w = desert(30);
		TankerBug t = tanker(w);
		tick(w, 3);
		t.burrow();
		assertFalse(t.method_5643(t.method_48923().generic(), 10));
		assertTrue(t.method_5643(t.method_48923().outOfWorld(), 1));
		tick(w, 30);
		class_1657 p = player(w, 0.5, 0, 9.5);
		tick(w, 7);
		assertTrue(t.isEmerging());
		assertEquals(-4.0, t.method_23318());
		tick(w, 23);
		assertTrue(t.method_23318() < 0);
		tick(w, 1);
		assertEquals(0.0, t.method_23318());
		tick(w, 15);
		assertEquals(20f, p.method_6032());
		tick(w, 1);
		assertEquals(7.25f, p.method_6032(), 1e-4);
		tick(w, 17);
		assertTrue(t.isEmerging());
		tick(w, 1);
		assertEquals(TankerBug.SURFACE, t.burrowState());
		assertSame(p, t.brainBlackboard().get("target", class_1309.class));
	}

	@Test
	void reburrowsWhenIdleSpawnsBurrowedAndKeepsItThroughSaveAndLoad() {
		init();
		class_3218 w = new class_3218(1L);
		for (int x = -30; x <= 30; x++) for (int z = -30; z <= 30; z++) w.method_8501(new class_2338(x, 3, z), class_2246.field_10102.method_9564());
		TankerBug t = spawn(w, EntityRegistry.TANKERBUG.get(), 0.5, 4, 0.5);
		tick(w, 599);
		assertFalse(t.isBurrowed());
		tick(w, 1);
		assertTrue(t.isBurrowed());
		assertTrue(w.particles.stream().anyMatch(d -> d.count() == 40)); // ground dust, from the floor at y 4
		class_1299<TankerBug> type = EntityRegistry.TANKERBUG.get();
		TankerBug loaded = type.method_5883(w), surface = type.method_5883(w);
		loaded.method_5651(t.method_5647(new class_2487()));
		surface.method_5651(type.method_5883(w).method_5647(new class_2487()));
		assertTrue(loaded.isBurrowed() && !surface.isBurrowed());
		assertFalse(loaded.method_5643(loaded.method_48923().generic(), 1));
		StringBuilder natural = new StringBuilder(), egg = new StringBuilder();
		for (int i = 0; i < 8; i++) {
			TankerBug n = type.method_5883(w), e = type.method_5883(w);
			n.method_5943(w, new class_1266(1f), class_3730.field_16459, null);
			e.method_5943(w, new class_1266(1f), class_3730.field_16465, null);
			natural.append(n.isBurrowed() ? 'B' : '-');
			egg.append(e.isBurrowed() ? 'B' : '-');
		}
		assertTrue(natural.indexOf("B") >= 0 && natural.indexOf("-") >= 0, natural.toString());
		assertEquals("--------", egg.toString());
	}
}
