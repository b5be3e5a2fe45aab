package mod.azure.arachnids.ai.heavy;

import java.util.function.DoubleSupplier;
import java.util.function.IntSupplier;

import mod.azure.arachnids.ai.core.Action;
import mod.azure.arachnids.ai.core.ActionStatus;
import mod.azure.arachnids.ai.core.Blackboard;
import mod.azure.arachnids.ai.core.Cooldowns;
import mod.azure.arachnids.mob.heavy.HeavyArachnid;

import net.minecraft.class_1309;

import org.jetbrains.annotations.Nullable;

/**
 * Behaviour node for an attack driven by an animation: it turns the mob onto the
 * target until the residual yaw error is within {@link #aimTolerance()}, triggers
 * the animation and runs for a fixed number of ticks, calling
 * {@link #onAnimationTick} each tick.
 * <p>
 * The aim target is held from animation trigger to release.
 */
public abstract class AnimatedAttackAction<E extends HeavyArachnid> implements Action<E> {

    /**
     * Cooldown key shared by all heavy attacks; stamped when an attack that actually
     * played stops, so abilities never chain directly behind one another.
     */
    public static final String SHARED_LOCKOUT = "heavy:attack_lockout";
    /** Cooldown (ticks) applied when aiming fails or the attack cannot begin. */
    private static final int AIM_FAIL_COOLDOWN = 20;

    protected final String cooldownKey;
    private final IntSupplier cooldownTicks;
    private final IntSupplier sharedLockoutTicks;
    private final DoubleSupplier turnSpeed;
    private final int animationTicks;
    private final int priority;

    private boolean playing;
    private int aimTicks;
    private int age;
    @Nullable
    protected class_1309 lockedTarget;
    @Nullable
    private Cooldowns cooldowns;

    protected AnimatedAttackAction(
        String cooldownKey,
        IntSupplier cooldownTicks,
        IntSupplier sharedLockoutTicks,
        DoubleSupplier turnSpeed,
        int animationTicks,
        int priority
    ) {
        this.cooldownKey = cooldownKey;
        this.cooldownTicks = cooldownTicks;
        this.sharedLockoutTicks = sharedLockoutTicks;
        this.turnSpeed = turnSpeed;
        this.animationTicks = animationTicks;
        this.priority = priority;
    }

    /** Maximum residual yaw error (deg) that still counts as "in attack view". */
    protected float aimTolerance() {
        return 12f;
    }

    /** Ticks to spend aiming before giving up and cooling down. */
    protected int maxAimTicks() {
        return 60;
    }

    /** Extra readiness gate checked once the mob is in aim, before triggering. */
    protected boolean canBegin(E mob, class_1309 target) {
        return true;
    }

    /** Start the animation/effects. */
    protected abstract void begin(E mob, class_1309 target);

    /**
     * One tick of the running animation (1 = first tick after {@link #begin}).
     * Return anything other than {@link ActionStatus#RUNNING} to finish early;
     * otherwise the action ends after {@link #animationTicks}.
     */
    protected abstract ActionStatus onAnimationTick(E mob, @Nullable class_1309 target, int tick, Blackboard blackboard);

    /** Cleanup on every exit. */
    protected void onEnd(E mob, boolean started) {}

    /**
     * Turn rate (deg/tick) applied to the body while the animation plays, so the
     * swing can track a moving target. Called each tick before
     * {@link #onAnimationTick}, with {@code tick} 1 = first tick after
     * {@link #begin}. Return {@code <= 0} (default) to hold the aimed direction.
     */
    protected float trackingTurnSpeed(E mob, int tick) {
        return 0f;
    }

    /** True while the animation is actually playing (post-aim). */
    public boolean isPlaying() {
        return this.playing;
    }

    @Override
    public void start(E mob, Blackboard blackboard, Cooldowns cooldowns) {
        // One instance serves every run, so all per-run state is reset here; stop() leaves
        // aimTicks and age as they were.
        this.playing = false;
        this.aimTicks = 0;
        this.age = 0;
        this.cooldowns = cooldowns;
        // May be null. tick() then returns FAILURE on its first call without stamping any
        // cooldown.
        this.lockedTarget = blackboard.get("target", class_1309.class);
        mob.method_19540(true);
        mob.setAimTarget(this.lockedTarget);
    }

    @Override
    public ActionStatus tick(E mob, Blackboard blackboard, Cooldowns cooldowns) {
        if (mob.method_6032() <= 0f) {
            return ActionStatus.INTERRUPTED;
        }
        // A live blackboard target replaces the lock. A missing or dead one keeps the previous
        // lock, so a swing is not dropped when the blackboard clears.
        class_1309 current = blackboard.get("target", class_1309.class);
        if (current != null && current.method_5805()) {
            this.lockedTarget = current;
        }

        HeavyMovement.halt(mob);

        if (!this.playing) {
            if (this.lockedTarget == null || !this.lockedTarget.method_5805()) {
                return ActionStatus.FAILURE;
            }
            float left = HeavyMovement.turnToward(mob, this.lockedTarget, (float) this.turnSpeed.getAsDouble());
            if (left > aimTolerance()) {
                // This is a pre-increment. With the default of 60, FAILURE comes on the 61st tick
                // still outside tolerance.
                if (++this.aimTicks > maxAimTicks()) {
                    // Only this attack's own key gets the short cooldown. The shared lockout is
                    // not stamped because nothing played.
                    cooldowns.set(this.cooldownKey, AIM_FAIL_COOLDOWN);
                    return ActionStatus.FAILURE;
                }
                return ActionStatus.RUNNING;
            }
            if (!canBegin(mob, this.lockedTarget)) {
                cooldowns.set(this.cooldownKey, AIM_FAIL_COOLDOWN);
                return ActionStatus.FAILURE;
            }
            // Aimed: trigger the animation (the cooldown is stamped on stop()).
            this.playing = true;
            // age restarts here, so onAnimationTick first sees tick 1 on the next call.
            this.age = 0;
            begin(mob, this.lockedTarget);
            return ActionStatus.RUNNING;
        }

        this.age++;
        // A dead or missing target is passed on as null rather than ending the animation, so the
        // swing still plays out.
        class_1309 track = (this.lockedTarget != null && this.lockedTarget.method_5805()) ? this.lockedTarget : null;
        float tracking = trackingTurnSpeed(mob, this.age);
        if (track != null && tracking > 0f) {
            HeavyMovement.turnToward(mob, track, tracking);
        }
        ActionStatus early = onAnimationTick(mob, track, this.age, blackboard);
        if (early != ActionStatus.RUNNING) {
            return early;
        }
        // With animationTicks = 30, SUCCESS comes on the 30th tick after begin(). A value of 0 or
        // less ends on the first animated tick.
        return this.age >= this.animationTicks ? ActionStatus.SUCCESS : ActionStatus.RUNNING;
    }

    @Override
    public void stop(E mob, Blackboard blackboard, ActionStatus reason) {
        // Stamp the cooldowns only for attacks that actually played; aim failures
        // set their own short cooldown in tick().
        if (this.playing && this.cooldowns != null) {
            this.cooldowns.set(this.cooldownKey, this.cooldownTicks.getAsInt());
            int lockout = this.sharedLockoutTicks.getAsInt();
            // A lockout of 0 or less writes nothing, so any shared lockout already set is left as
            // it was.
            if (lockout > 0) {
                this.cooldowns.set(SHARED_LOCKOUT, lockout);
            }
        }
        onEnd(mob, this.playing);
        // Runs on every exit whatever the reason, so the aim target set in start() is always
        // cleared.
        mob.setAimTarget(null);
        this.playing = false;
        this.lockedTarget = null;
    }

    @Override
    public boolean isInterruptible() {
        // Aiming can be cut short, but once begin() has run the node runs to its end.
        return !this.playing;
    }

    @Override
    public int priority() {
        return this.priority;
    }
}
