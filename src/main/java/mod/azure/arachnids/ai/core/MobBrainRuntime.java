package mod.azure.arachnids.ai.core;

import mod.azure.arachnids.ai.util.TargetingSystem;

import net.minecraft.class_1308;

import org.jetbrains.annotations.Nullable;

/**
 * Runs one mob's brain on the server. Each {@link #tick}: the cooldowns count down,
 * the targeting system updates {@code "target"} in the blackboard, the tree is asked
 * for an action, and that action is started, ticked or stopped.
 * <p>
 * At most one action runs at a time. The tree is asked every tick, even while an
 * action runs, because trees also keep the mob's target and aim in step with the
 * blackboard. When it names the running action again, that action simply keeps
 * running (it is not restarted). When it names another one, an interruptible running
 * action is stopped with {@link ActionStatus#INTERRUPTED} and the new one starts and
 * ticks in the same tick; a non-interruptible one is ticked on until it returns
 * something other than {@link ActionStatus#RUNNING}, and the choice waits for a
 * later tick.
 */
public final class MobBrainRuntime<E extends class_1308> {

    private final E mob;
    private final TargetingSystem<E> targeting;
    private final BehaviorNode<E> node;
    private final Blackboard blackboard = new Blackboard();
    private final Cooldowns cooldowns = new Cooldowns();

    @Nullable
    private Action<E> running;

    public MobBrainRuntime(E mob, TargetingSystem<E> targeting, BehaviorNode<E> node) {
        this.mob = mob;
        this.targeting = targeting;
        this.node = node;
    }

    public Blackboard getBlackboard() {
        return this.blackboard;
    }

    public void tick() {
        // Some bugs keep ticking their brain through the death animation; a dead mob only
        // ends what it was doing.
        if (!this.mob.method_5805()) {
            stopRunning(ActionStatus.INTERRUPTED);
            return;
        }
        this.cooldowns.tick();
        this.targeting.tick(this.mob, this.blackboard);

        BehaviorResult<E> choice = this.node.decide(this.mob, this.blackboard, this.cooldowns);
        Action<E> chosen = choice == null ? null : choice.action();

        // Compared by identity: trees hold one instance per behaviour, so the same instance
        // means "keep doing this".
        if (this.running != null && this.running != chosen && this.running.isInterruptible()) {
            stopRunning(ActionStatus.INTERRUPTED);
        }
        if (this.running == null) {
            if (chosen == null) {
                return;
            }
            this.running = chosen;
            chosen.start(this.mob, this.blackboard, this.cooldowns);
        }
        ActionStatus status = this.running.tick(this.mob, this.blackboard, this.cooldowns);
        if (status != ActionStatus.RUNNING) {
            stopRunning(status);
        }
    }

    private void stopRunning(ActionStatus reason) {
        Action<E> action = this.running;
        if (action == null) {
            return;
        }
        // Cleared first, so an action whose stop() throws is not stopped a second time.
        this.running = null;
        action.stop(this.mob, this.blackboard, reason);
    }
}
