/*
 * Spawns a brain bug among other bugs and checks that a colony forms on the first tick. The colony
 * recruits the nearby workers and the plasma bug, makes them persistent, and leaves out a worker
 * 38 blocks away. A player hidden under the floor then hits one worker, and the colony points all
 * members at that player. A member that dies is dropped from the colony after the next tick.
 */
package mod.azure.arachnids.colony;

import static mod.azure.arachnids.TestWorlds.*;
import static org.junit.jupiter.api.Assertions.*;

import mod.azure.arachnids.mob.brainbug.BrainBug;
import mod.azure.arachnids.mob.plasmabug.PlasmaBug;
import mod.azure.arachnids.mob.worker.WorkerBug;
import mod.azure.arachnids.registry.EntityRegistry;

import net.minecraft.class_1657;
import net.minecraft.class_3218;

import org.junit.jupiter.api.Test;

class BugColonyTest {

    @Test
    void brainFoundsColonyThatRecruitsDirectsAndDropsTheDead() {
        class_3218 w = desert(40);
        BrainBug brain = spawn(w, EntityRegistry.BRAINBUG.get(), 0, 0, 0);
        WorkerBug worker = spawn(w, EntityRegistry.WORKERBUG.get(), 6, 0, 0);
        WorkerBug other = spawn(w, EntityRegistry.WORKERBUG.get(), 0, 0, 6);
        PlasmaBug plasma = spawn(w, EntityRegistry.PLASMABUG.get(), -6, 0, 0);
        WorkerBug far = spawn(w, EntityRegistry.WORKERBUG.get(), 38, 0, 0);
        ColonyManager m = ColonyManager.get();
        // No colony exists before the world ticks, so founding happens during a tick and not at
        // spawn.
        assertNull(m.get(brain));
        tick(w, 1);
        BugColony colony = m.get(brain);
        assertNotNull(colony);
        assertSame(colony, m.colonyOf(brain));
        for (var mob : new WorkerBug[] {worker, other}) {
            assertSame(colony, m.colonyOf(mob));
            assertTrue(mob.isPersistent());
        }
        assertSame(colony, m.colonyOf(plasma));
        // The recruiting reach lies somewhere between the 6 blocks of the recruits and 38 blocks.
        assertNull(m.colonyOf(far));
        assertFalse(far.isPersistent());

        // Under the floor: no bug sees the player, so only the colony can name it.
        class_1657 player = player(w, 0, -6, 0);
        player.method_5875(true);
        tick(w, 20);
        // Twenty ticks pass without any member targeting the hidden player, so sight alone does
        // not find it.
        assertNull(worker.method_5968());
        assertTrue(worker.method_5643(player.method_48923().playerAttack(player), 1));
        // Two ticks are given for the hit to reach the colony and go back out to every member.
        tick(w, 2);
        assertSame(player, worker.method_5968());
        assertSame(player, other.method_5968());
        assertSame(player, plasma.method_5968());

        // A damage of 1000 kills the member outright.
        other.method_5643(player.method_48923().outOfWorld(), 1000);
        tick(w, 1);
        assertNull(m.colonyOf(other));
        assertSame(colony, m.colonyOf(worker));
    }
}
