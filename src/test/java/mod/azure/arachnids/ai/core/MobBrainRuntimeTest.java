/*
 * Drives MobBrainRuntime with a recording action and a one-line node to check when a running
 * action is switched, finished or interrupted, and how a cooldown gates the node's choice. The
 * worker is created but never added to the world, and every start and stop goes into the shared
 * log that the assertions compare.
 */
package mod.azure.arachnids.ai.core;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import mod.azure.arachnids.TestWorlds;
import mod.azure.arachnids.ai.util.NearestHostileTargetSelector;
import mod.azure.arachnids.ai.util.TargetingSystem;
import mod.azure.arachnids.mob.worker.WorkerBug;
import mod.azure.arachnids.registry.EntityRegistry;
import org.junit.jupiter.api.Test;

class MobBrainRuntimeTest {
	private final List<String> log = new ArrayList<>();
	private final WorkerBug mob = EntityRegistry.WORKERBUG.get().method_5883(TestWorlds.desert(2));
	private Action<WorkerBug> chosen;

	private final class Rec implements Action<WorkerBug> {
		final String name;
		final boolean interruptible;
		final int runFor;
		int ticks;

		Rec(String name, boolean interruptible, int runFor) {
			this.name = name;
			this.interruptible = interruptible;
			this.runFor = runFor;
		}

		/**
		 * Each start arms a cooldown under the action's own name for 3 ticks.
		 */
		public void start(WorkerBug m, Blackboard b, Cooldowns c) {
			ticks = 0;
			c.set(name, 3);
			log.add(name + " start");
		}

		public ActionStatus tick(WorkerBug m, Blackboard b, Cooldowns c) {
			// Returns SUCCESS on the runFor-th tick; with runFor 1 it ends on the tick it starts,
			// as the second test shows.
			return ++ticks >= runFor ? ActionStatus.SUCCESS : ActionStatus.RUNNING;
		}

		public void stop(WorkerBug m, Blackboard b, ActionStatus reason) {
			log.add(name + " " + reason);
		}

		public boolean isInterruptible() {
			return interruptible;
		}

		public int priority() {
			return 0;
		}
	}

	private MobBrainRuntime<WorkerBug> runtime(BehaviorNode<WorkerBug> node) {
		return new MobBrainRuntime<>(mob, new TargetingSystem<>(new NearestHostileTargetSelector<>(0), 100), node);
	}

	@Test
	void interruptibleActionIsSwitchedOthersRunToTheirEnd() {
		Rec a = new Rec("a", true, 100), b = new Rec("b", false, 3);
		MobBrainRuntime<WorkerBug> rt = runtime((m, bb, c) -> BehaviorResult.run(chosen, 0));
		chosen = a;
		rt.tick();
		rt.tick();
		chosen = b;
		// Because a is interruptible, it stops as INTERRUPTED and b starts. b is not
		// interruptible, so asking for a again does nothing until b reports SUCCESS.
		rt.tick();
		chosen = a;
		rt.tick();
		rt.tick();
		rt.tick();
		assertEquals(List.of("a start", "a INTERRUPTED", "b start", "b SUCCESS", "a start"), log);
		// Rec never checks health, so the INTERRUPTED stop after this lethal hit comes from the
		// runtime itself.
		mob.method_5643(mob.method_48923().outOfWorld(), 100);
		rt.tick();
		assertEquals("a INTERRUPTED", log.get(5));
	}

	@Test
	void cooldownGatesAChoice() {
		Rec x = new Rec("x", true, 1);
		MobBrainRuntime<WorkerBug> rt = runtime((m, bb, c) -> c.ready("x") ? BehaviorResult.run(x, 0) : null);
		StringBuilder sizes = new StringBuilder();
		for (int i = 0; i < 6; i++) {
			rt.tick();
			sizes.append(log.size());
		}
		// Tick 1 starts and ends x (log size 2) and arms 3 ticks of cooldown, so ticks 2 and 3
		// return null and add nothing. At tick 4 x runs again (log size 4).
		assertEquals("222444", sizes.toString());
	}
}
