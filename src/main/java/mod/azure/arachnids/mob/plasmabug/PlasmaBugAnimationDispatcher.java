/*
 * Prebuilds one animation command per state and sends it for the bug it was made for. Idle, walk
 * and death run on base_controller, while the one-shot ranged attack and its cancel run on
 * attack_controller, so the attack can play over movement.
 */
package mod.azure.arachnids.mob.plasmabug;

import mod.azure.azurelib.common.animation.dispatch.command.AzCommand;
import mod.azure.azurelib.common.animation.play_behavior.AzPlayBehaviors;

public class PlasmaBugAnimationDispatcher {

    private final AzCommand idleCommand = AzCommand.create("base_controller", "idle", AzPlayBehaviors.LOOP);
    private final AzCommand walkCommand = AzCommand.create("base_controller", "walk", AzPlayBehaviors.LOOP);
    private final AzCommand rangedAttackCommand = AzCommand.create("attack_controller", "ranged", AzPlayBehaviors.PLAY_ONCE);
    private final AzCommand cancelAttackCommand = AzCommand.controllerBuilder().cancel("attack_controller").build();
    /**
     * Death holds its last frame instead of looping, so the body stays in its final pose.
     */
    private final AzCommand deathCommand = AzCommand.create("base_controller", "death", AzPlayBehaviors.HOLD_ON_LAST_FRAME);

    private final PlasmaBug plasmaBug;

    public PlasmaBugAnimationDispatcher(PlasmaBug plasmaBug) {
        this.plasmaBug = plasmaBug;
    }

    public void clientIdle() {
        idleCommand.sendForEntity(plasmaBug);
    }

    public void clientWalk() {
        walkCommand.sendForEntity(plasmaBug);
    }

    /** Plays the ranged attack animation unless the bug is dead or dying. */
    public void serverRangedAttack() {
        // Both checks must pass: a method_29504 result of true, or health of zero or below, skips
        // the send.
        if (!this.plasmaBug.method_29504() && !(this.plasmaBug.method_6032() <= 0.0f)) {
            rangedAttackCommand.sendForEntity(plasmaBug);
        }
    }

    /** Cancels whatever plays on the attack controller. */
    public void serverCancelAttack() {
        cancelAttackCommand.sendForEntity(plasmaBug);
    }

    public void clientDeath() {
        deathCommand.sendForEntity(plasmaBug);
    }
}
