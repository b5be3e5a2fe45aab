/*
 * Gives one chariot bug three methods, each of which sends one animation command for that entity
 * on its base_controller.
 */
package mod.azure.arachnids.mob.chariotbug;

import mod.azure.azurelib.common.animation.dispatch.command.AzCommand;
import mod.azure.azurelib.common.animation.play_behavior.AzPlayBehaviors;

/**
 * Sends prebuilt animation commands for one chariot bug. They are created once per dispatcher
 * and reused on every send.
 */
public class ChariotBugAnimationDispatcher {

    private final AzCommand idleCommand = AzCommand.create("base_controller", "idle", AzPlayBehaviors.LOOP);
    private final AzCommand walkCommand = AzCommand.create("base_controller", "walk", AzPlayBehaviors.LOOP);
    /**
     * HOLD_ON_LAST_FRAME keeps the final death pose rather than looping, unlike the idle and walk
     * clips.
     */
    private final AzCommand deathCommand = AzCommand.create("base_controller", "death", AzPlayBehaviors.HOLD_ON_LAST_FRAME);

    private final ChariotBug chariotBug;

    /**
     * Binds the dispatcher to this one chariot, so every send targets it.
     */
    public ChariotBugAnimationDispatcher(ChariotBug chariotBug) {
        this.chariotBug = chariotBug;
    }

    public void clientIdle() {
        idleCommand.sendForEntity(chariotBug);
    }

    public void clientWalk() {
        walkCommand.sendForEntity(chariotBug);
    }

    public void clientDeath() {
        deathCommand.sendForEntity(chariotBug);
    }
}
