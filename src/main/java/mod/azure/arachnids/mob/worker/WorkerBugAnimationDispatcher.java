package mod.azure.arachnids.mob.worker;

import mod.azure.azurelib.common.animation.dispatch.command.AzCommand;
import mod.azure.azurelib.common.animation.play_behavior.AzPlayBehaviors;

/**
 * Sends prebuilt animation commands for one worker. They are created once per dispatcher and
 * reused on every send. All four play on the base_controller, since the worker has no separate
 * attack clips.
 */
public class WorkerBugAnimationDispatcher {

    private final AzCommand idleCommand = AzCommand.create("base_controller", "idle", AzPlayBehaviors.LOOP);
    private final AzCommand walkCommand = AzCommand.create("base_controller", "walk", AzPlayBehaviors.LOOP);
    /**
     * Played while the worker moves with a target (chasing), in place of the walk.
     */
    private final AzCommand runCommand = AzCommand.create("base_controller", "run", AzPlayBehaviors.LOOP);
    /**
     * Death holds its last frame instead of looping, so the body stays in the death pose.
     */
    private final AzCommand deathCommand = AzCommand.create("base_controller", "death", AzPlayBehaviors.HOLD_ON_LAST_FRAME);

    private final WorkerBug workerBug;

    public WorkerBugAnimationDispatcher(WorkerBug workerBug) {
        this.workerBug = workerBug;
    }

    public void clientIdle() {
        idleCommand.sendForEntity(workerBug);
    }

    public void clientWalk() {
        walkCommand.sendForEntity(workerBug);
    }

    public void clientRun() {
        runCommand.sendForEntity(workerBug);
    }

    public void clientDeath() {
        deathCommand.sendForEntity(workerBug);
    }
}
