/*
 * Checks how a brain bug connects to the colony manager, the carry system and the squad registry.
 * Hurting it records an attack position, and a hit from a hidden player sends that player to
 * colony members. Removing the brain clears every record tied to it. Further tests cover a colony
 * that survives save and load with its home intact, and client ticks that play idle and then death
 * animations with no colony on the client.
 */
package mod.azure.arachnids.mob.brainbug;

import static mod.azure.arachnids.TestWorlds.*;
import static org.junit.jupiter.api.Assertions.*;

import mod.azure.arachnids.ai.group.SquadRegistry;
import mod.azure.arachnids.ai.transport.BrainBugCarrySystem;
import mod.azure.arachnids.colony.BugColony;
import mod.azure.arachnids.colony.ColonyManager;
import mod.azure.arachnids.mob.chariotbug.ChariotBug;
import mod.azure.arachnids.mob.worker.WorkerBug;
import mod.azure.arachnids.registry.EntityRegistry;
import mod.azure.azurelib.common.animation.dispatch.command.AzCommand;

import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_638;

import org.junit.jupiter.api.Test;

class BrainBugTest {

    @Test
    void hurtSignalsCarryAndColonyAndRemovalClearsEverything() {
        class_3218 w = desert(20);
        BrainBug brain = spawn(w, EntityRegistry.BRAINBUG.get(), 0, 0, 0);
        WorkerBug worker = spawn(w, EntityRegistry.WORKERBUG.get(), 5, 0, 0);
        ChariotBug chariot = spawn(w, EntityRegistry.CHARIOTBUG.get(), 0, 0, 2);
        tick(w, 1);
        BrainBugCarrySystem carry = BrainBugCarrySystem.get();
        // A chariot 2 blocks away has picked up the brain after a single tick.
        assertSame(brain, carry.carriedBy(chariot));

        brain.method_5643(brain.method_48923().generic(), 1);
        // Damage with no attacker records the brain's own position as the attack position.
        assertEquals(brain.method_19538(), carry.attackPosition(brain));
        // Under the floor, out of every bug's sight: only the colony can name the player.
        class_1657 player = player(w, 3, -6, 0);
        player.method_5875(true);
        assertTrue(brain.method_5643(player.method_48923().playerAttack(player), 1));
        // A player attacker moves the recorded attack position to the player.
        assertEquals(player.method_19538(), carry.attackPosition(brain));
        tick(w, 1);
        assertSame(player, worker.method_5968());

        // Removing the brain must clear the colony, its membership, squad threat priority, the
        // carry link and the attack position.
        brain.method_31472();
        assertNull(ColonyManager.get().get(brain));
        assertNull(ColonyManager.get().colonyOf(worker));
        assertFalse(SquadRegistry.get().prioritizeThreat(brain, player));
        assertFalse(SquadRegistry.get().prioritizeThreat(worker, player));
        assertNull(carry.carriedBy(chariot));
        assertNull(carry.attackPosition(brain));
    }

    @Test
    void colonySurvivesSaveAndLoad() {
        class_3218 w = desert(8);
        BrainBug brain = spawn(w, EntityRegistry.BRAINBUG.get(), 0, 0, 0);
        tick(w, 1);
        // The brain is moved after the colony was founded at the origin, so the home can be told
        // apart from the brain's position.
        brain.method_5814(4, 0, 4);
        class_2487 nbt = brain.method_5647(new class_2487());
        brain.method_31472();

        BrainBug loaded = EntityRegistry.BRAINBUG.get().method_5883(w);
        loaded.method_5651(nbt);
        // The colony is found right after loading, before the entity joins the world, so loading
        // alone registers it.
        BugColony colony = ColonyManager.get().get(loaded);
        assertNotNull(colony);
        w.method_8649(loaded);
        tick(w, 1);
        assertSame(colony, ColonyManager.get().get(loaded));
        assertEquals(new class_243(0, 0, 0), colony.getHome());
        assertEquals(4, loaded.method_23317());
    }

    @Test
    void clientTickSendsIdleThenDeath() {
        init();
        class_638 w = new class_638();
        floor(w, 4);
        BrainBug brain = spawn(w, EntityRegistry.BRAINBUG.get(), 0, 0, 0);
        w.tick();
        assertEquals("idle", AzCommand.lastAnimation(brain, "base_controller"));
        // Status byte 3 switches the base controller to the death animation on the next client
        // tick.
        w.method_8421(brain, (byte) 3);
        w.tick();
        assertEquals("death", AzCommand.lastAnimation(brain, "base_controller"));
        assertNull(ColonyManager.get().colonyOf(brain));
    }
}
