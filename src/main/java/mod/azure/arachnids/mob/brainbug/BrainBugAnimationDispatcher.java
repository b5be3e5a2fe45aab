package mod.azure.arachnids.mob.brainbug;

import mod.azure.azurelib.common.animation.dispatch.command.AzCommand;
import mod.azure.azurelib.common.animation.play_behavior.AzPlayBehaviors;

/**
 * Sends prebuilt animation commands for one brain bug. They are created once per dispatcher and
 * reused on every send.
 */
public class BrainBugAnimationDispatcher {

    private final AzCommand idleCommand = AzCommand.create("base_controller", "idle", AzPlayBehaviors.LOOP);
    /**
     * Death holds its last frame instead of looping, so the body stays in the death pose.
     */
    private final AzCommand deathCommand = AzCommand.create("base_controller", "death", AzPlayBehaviors.HOLD_ON_LAST_FRAME);

    private final BrainBug brainBug;

    public BrainBugAnimationDispatcher(BrainBug brainBug) {
        this.brainBug = brainBug;
    }

    public void clientIdle() {
        idleCommand.sendForEntity(brainBug);
    }

    public void clientDeath() {
        deathCommand.sendForEntity(brainBug);
    }
}
