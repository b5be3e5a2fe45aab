/*
 * Checks pathfinding and move safety for a worker at block centre (0.5, 0, 0.5) on a sand floor.
 * CustomAStar.findPath must climb a one-block kerb, detour around a wall and return an empty list
 * for an enclosed goal. MovementUtils.findSafeMovement must pass a clear move unchanged, turn a
 * move aimed at a wall and refuse a move over a floor edge.
 */
package mod.azure.arachnids.ai.util;

import static mod.azure.arachnids.TestWorlds.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import mod.azure.arachnids.mob.worker.WorkerBug;
import mod.azure.arachnids.registry.EntityRegistry;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class PathAndMovementTest {
	/**
	 * Fills a column five blocks high (y 0 to 4) at each x and z in the inclusive ranges.
	 */
	private static void fill(class_1937 w, int x0, int x1, int z0, int z1, class_2248 block) {
		for (int x = x0; x <= x1; x++)
			for (int z = z0; z <= z1; z++)
				for (int y = 0; y < 5; y++) w.method_8501(new class_2338(x, y, z), block.method_9564());
	}

	private static WorkerBug bug(class_3218 w) {
		return spawn(w, EntityRegistry.WORKERBUG.get(), 0.5, 0, 0.5);
	}

	@Test
	void pathStepsOverAKerbGoesAroundAWallAndIsEmptyWhenTheGoalIsWalledIn() {
		class_3218 w = desert(20);
		WorkerBug bug = bug(w);
		for (int z = -10; z <= 10; z++) w.method_8501(new class_2338(12, 0, z), class_2246.field_10102.method_9564());
		List<class_2338> kerb = CustomAStar.findPath(bug, new class_2338(9, 0, 0), new class_2338(15, 0, 0), 64, 2);
		// Under 10 nodes, with one at y = 1: the path steps onto the kerb instead of going around
		// its ends beyond z = ±10.
		assertTrue(kerb.size() < 10 && kerb.stream().anyMatch(p -> p.method_10264() == 1));
		class_2338 from = new class_2338(0, 0, 0), goal = new class_2338(6, 0, 0);
		fill(w, 3, 3, -5, 5, class_2246.field_10340);
		List<class_2338> path = CustomAStar.findPath(bug, from, goal, 64, 2);
		assertEquals(goal, path.get(path.size() - 1));
		assertTrue(path.size() > 7);
		assertTrue(path.stream().noneMatch(p -> p.method_10263() == 3 && Math.abs(p.method_10260()) <= 5));
		// Stone fills x 5 to 7 and z -1 to 1; the goal's own column is then refilled with
		// field_10124, leaving the goal walled in on all four sides.
		fill(w, 5, 7, -1, 1, class_2246.field_10340);
		fill(w, 6, 6, 0, 0, class_2246.field_10124);
		assertEquals(List.of(), CustomAStar.findPath(bug, from, goal, 64, 2));
	}

	@Test
	void movesTowardAWallAreTurnedTowardACliffRefused() {
		class_3218 w = desert(10);
		WorkerBug bug = bug(w);
		class_243 ahead = new class_243(0, 0, 0.3);
		int[] bias = { 0 };
		assertSame(ahead, MovementUtils.findSafeMovement(bug, ahead, bias));
		fill(w, -10, 10, 2, 2, class_2246.field_10340);
		class_243 turned = MovementUtils.findSafeMovement(bug, ahead, bias);
		assertNotEquals(class_243.field_1353, turned);
		// The turned move keeps less forward z than 0.3, and the call writes into the bias array.
		assertTrue(turned.field_1350 < 0.29 && bias[0] != 0);
		// This floor has radius 1 and ends just past the bug, so the same forward move comes back
		// as field_1353.
		WorkerBug onEdge = bug(desert(1));
		assertEquals(class_243.field_1353, MovementUtils.findSafeMovement(onEdge, ahead, new int[1]));
	}
}
