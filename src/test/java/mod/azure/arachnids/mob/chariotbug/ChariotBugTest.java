/*
 * Lets a chariot reach and pick up a brain bug 12 blocks away. Once the chariot is told of an
 * attack 2 blocks off, it carries the brain more than 15 blocks away, with the brain's x kept
 * equal to the chariot's. A carried brain cannot move itself and is not shoved by its chariot.
 * Once the chariot dies, both hold again, and the chariot's body is removed on the 40th tick after
 * death.
 */
package mod.azure.arachnids.mob.chariotbug;

import static mod.azure.arachnids.TestWorlds.*;
import static org.junit.jupiter.api.Assertions.*;

import mod.azure.arachnids.ai.transport.BrainBugCarrySystem;
import mod.azure.arachnids.mob.brainbug.BrainBug;
import mod.azure.arachnids.registry.EntityRegistry;

import net.minecraft.class_243;
import net.minecraft.class_3218;

import org.junit.jupiter.api.Test;

class ChariotBugTest {

    @Test
    void carriesBrainAwayFromAttackWithoutShovingItAndIsRemovedAfterDeath() {
        class_3218 w = desert(48);
        BrainBug brain = spawn(w, EntityRegistry.BRAINBUG.get(), 0, 0, 0);
        ChariotBug chariot = spawn(w, EntityRegistry.CHARIOTBUG.get(), 12, 0, 0);
        BrainBugCarrySystem carry = BrainBugCarrySystem.get();
        // Up to 200 ticks are allowed, and the loop stops as soon as the pickup happens.
        for (int i = 0; i < 200 && carry.carriedBy(chariot) == null; i++) {
            tick(w, 1);
        }
        assertSame(brain, carry.carriedBy(chariot));
        assertFalse(carry.canMoveCarried(brain));

        class_243 attack = brain.method_19538().method_1031(2, 0, 0);
        carry.signalUnderAttack(brain, attack);
        tick(w, 100);
        assertTrue(brain.method_19538().method_1022(attack) > 15);
        assertSame(brain, carry.carriedBy(chariot));
        assertEquals(chariot.method_23317(), brain.method_23317(), 1e-6);

        // The brain is nudged 0.5 off the chariot so that a push would have a direction to act in.
        brain.method_5814(brain.method_23317() + 0.5, brain.method_23318(), brain.method_23321());
        class_243 v = brain.method_18798();
        chariot.method_6087(brain);
        // While carried, the chariot's push leaves the brain's velocity as it was.
        assertEquals(v, brain.method_18798());

        // Killing the chariot releases the brain at once, before the body is removed.
        chariot.method_5643(chariot.method_48923().outOfWorld(), 1000);
        assertTrue(carry.canMoveCarried(brain));
        chariot.method_6087(brain);
        assertNotEquals(v, brain.method_18798());
        tick(w, 39);
        assertFalse(chariot.method_31481());
        tick(w, 1);
        assertTrue(chariot.method_31481());
    }
}
