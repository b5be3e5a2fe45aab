/*
 * Wraps the same command set as the scorpion's dispatcher, bound to a TankerBug: six AzCommand
 * objects created once per dispatcher, each sent for that bug by exactly one method. Besides the
 * usual hooks, startEmerging calls serverMeleeAttack so that normal_attack plays on
 * attack_controller as the bug begins to rise.
 */
package mod.azure.arachnids.mob.tankerbug;

import mod.azure.azurelib.common.animation.dispatch.command.AzCommand;
import mod.azure.azurelib.common.animation.play_behavior.AzPlayBehaviors;

public class TankerBugAnimationDispatcher {

    private final AzCommand idleCommand = AzCommand.create("base_controller", "idle", AzPlayBehaviors.LOOP);
    private final AzCommand walkCommand = AzCommand.create("base_controller", "walk", AzPlayBehaviors.LOOP);
    private final AzCommand meleeAttackCommand = AzCommand.create("attack_controller", "normal_attack", AzPlayBehaviors.PLAY_ONCE);
    private final AzCommand rangedAttackCommand = AzCommand.create("attack_controller", "ranged", AzPlayBehaviors.PLAY_ONCE);
    /**
     * Cancels whatever attack_controller is playing; base_controller commands are not affected.
     */
    private final AzCommand cancelAttackCommand = AzCommand.controllerBuilder().cancel("attack_controller").build();
    private final AzCommand deathCommand = AzCommand.create("base_controller", "death", AzPlayBehaviors.HOLD_ON_LAST_FRAME);

    private final TankerBug tankerBug;

    public TankerBugAnimationDispatcher(TankerBug tankerBug) {
        this.tankerBug = tankerBug;
    }

    public void clientIdle() {
        idleCommand.sendForEntity(tankerBug);
    }

    public void clientWalk() {
        walkCommand.sendForEntity(tankerBug);
    }

    public void serverMeleeAttack() {
        meleeAttackCommand.sendForEntity(tankerBug);
    }

    public void serverRangedAttack() {
        // No ranged command is sent while method_29504 is true or method_6032 is zero or below;
        // the other methods send unconditionally.
        if (tankerBug.method_29504() || tankerBug.method_6032() <= 0.0F) return;
        rangedAttackCommand.sendForEntity(tankerBug);
    }

    public void serverCancelAttack() {
        cancelAttackCommand.sendForEntity(tankerBug);
    }

    public void clientDeath() {
        deathCommand.sendForEntity(tankerBug);
    }
}
