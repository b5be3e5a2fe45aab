/*
 * Wraps the AzureLib animation commands the scorpion uses: six AzCommand objects built once per
 * dispatcher, each sent for the owning ScorpionBug by exactly one method. Idle, walk and death go
 * to base_controller, and the melee and ranged attacks go to attack_controller. attack_controller
 * is the only controller serverCancelAttack targets.
 */
package mod.azure.arachnids.mob.scorpionbug;

import mod.azure.azurelib.common.animation.dispatch.command.AzCommand;
import mod.azure.azurelib.common.animation.play_behavior.AzPlayBehaviors;

public class ScorpionBugAnimationDispatcher {

    private final AzCommand idleCommand = AzCommand.create("base_controller", "idle", AzPlayBehaviors.LOOP);
    private final AzCommand walkCommand = AzCommand.create("base_controller", "walk", AzPlayBehaviors.LOOP);
    /**
     * normal_attack and ranged play once, death holds on its last frame, and idle and walk loop.
     */
    private final AzCommand meleeAttackCommand = AzCommand.create("attack_controller", "normal_attack", AzPlayBehaviors.PLAY_ONCE);
    private final AzCommand rangedAttackCommand = AzCommand.create("attack_controller", "ranged", AzPlayBehaviors.PLAY_ONCE);
    private final AzCommand cancelAttackCommand = AzCommand.controllerBuilder().cancel("attack_controller").build();
    private final AzCommand deathCommand = AzCommand.create("base_controller", "death", AzPlayBehaviors.HOLD_ON_LAST_FRAME);

    private final ScorpionBug scorpionBug;

    public ScorpionBugAnimationDispatcher(ScorpionBug scorpionBug) {
        this.scorpionBug = scorpionBug;
    }

    public void clientIdle() {
        idleCommand.sendForEntity(scorpionBug);
    }

    public void clientWalk() {
        walkCommand.sendForEntity(scorpionBug);
    }

    public void serverMeleeAttack() {
        meleeAttackCommand.sendForEntity(scorpionBug);
    }

    public void serverRangedAttack() {
        // Sends nothing while method_29504 is true or method_6032 is zero or below; the melee and
        // cancel methods have no such check.
        if (scorpionBug.method_29504() || scorpionBug.method_6032() <= 0.0F) return;
        rangedAttackCommand.sendForEntity(scorpionBug);
    }

    public void serverCancelAttack() {
        cancelAttackCommand.sendForEntity(scorpionBug);
    }

    public void clientDeath() {
        deathCommand.sendForEntity(scorpionBug);
    }
}
