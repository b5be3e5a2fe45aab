/*
 * Runs a roam step for a heavy mob. start either picks a walk destination around the anchor (or
 * the mob's own position) or leaves destination null so the run only idles. Ticks walk at 0.6 of
 * the speed supplier until the point is near or twice the duration has passed, then stand and turn
 * toward an occasionally reshuffled heading until age reaches duration. A live blackboard
 * "target", or method_6032 at zero or below, ends it as INTERRUPTED, and stop halts movement.
 */
package mod.azure.arachnids.ai.heavy;

import java.util.function.DoubleSupplier;

import mod.azure.arachnids.ai.core.Action;
import mod.azure.arachnids.ai.core.ActionStatus;
import mod.azure.arachnids.ai.core.Blackboard;
import mod.azure.arachnids.ai.core.Cooldowns;

import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_3532;

import org.jetbrains.annotations.Nullable;

/**
 * A bounded roam for the heavy chassis: sometimes walk to a random point
 * around the anchor, otherwise stand still and slowly turn the body toward
 * an occasionally changing heading.
 */
public final class HeavyWanderAction<E extends class_1308> implements Action<E> {

    private final DoubleSupplier speed;
    private final DoubleSupplier turnSpeed;
    private final double radius;
    private final float wanderChance;
    private final int priority;

    /**
     * One-element array so HeavyMovement.steer is handed the same int holder on every tick of
     * every run; start never resets it.
     */
    private final int[] steerBias = { 0 };

    private int age;
    private int duration;
    private float wantedYaw;
    @Nullable
    private class_243 destination;
    @Nullable
    private class_243 anchor;

    public HeavyWanderAction(DoubleSupplier speed, DoubleSupplier turnSpeed, double radius, float wanderChance,
            int priority) {
        this.speed = speed;
        this.turnSpeed = turnSpeed;
        this.radius = radius;
        this.wanderChance = wanderChance;
        this.priority = priority;
    }

    /** Re-anchor the roam; when null, the mob roams around its current position. */
    public void setAnchor(@Nullable class_243 anchor) {
        this.anchor = anchor;
    }

    @Override
    public void start(E mob, Blackboard blackboard, Cooldowns cooldowns) {
        mob.method_19540(false);
        this.age = 0;
        // Duration is 60 plus a draw from method_43048(120); a walk may run for up to twice this
        // before it is cut off.
        this.duration = 60 + mob.method_59922().method_43048(120);
        this.wantedYaw = mob.method_36454();
        this.destination = null;

        if (radius > 0 && mob.method_59922().method_43057() < wanderChance) {
            class_243 centre = anchor != null ? anchor : mob.method_19538();
            double angle = mob.method_59922().method_43058() * Math.PI * 2;
            // Example: radius 10 and a draw of 0.5 give 10 * (0.4 + 0.3) = 7 blocks from the
            // centre, with y left unchanged.
            double distance = radius * (0.4 + mob.method_59922().method_43058() * 0.6);
            this.destination = centre.method_1031(Math.cos(angle) * distance, 0, Math.sin(angle) * distance);
        }
    }

    @Override
    public ActionStatus tick(E mob, Blackboard blackboard, Cooldowns cooldowns) {
        if (mob.method_6032() <= 0) {
            return ActionStatus.INTERRUPTED;
        }
        class_1309 target = blackboard.get("target", class_1309.class);
        if (target != null && target.method_5805()) {
            return ActionStatus.INTERRUPTED;
        }

        age++;
        float turn = (float) turnSpeed.getAsDouble();

        if (destination != null) {
            class_243 toGo = destination.method_1020(mob.method_19538());
            // Clearing destination sends later ticks to the idle branch; if the cut-off fired
            // after 2 * duration ticks, the next idle tick already returns SUCCESS because age is
            // past duration.
            if (toGo.method_37268() < 1.5 || age > duration * 2) {
                destination = null;
                HeavyMovement.halt(mob);
                return ActionStatus.RUNNING;
            }
            HeavyMovement.steer(mob, toGo, speed.getAsDouble() * 0.6, turn, steerBias);
            return ActionStatus.RUNNING;
        }

        // Idle: now and then pick a new heading and slowly turn the body toward it.
        HeavyMovement.halt(mob);
        if (age % 50 == 0 && mob.method_59922().method_43057() < 0.4f) {
            // Example: a draw of 0.25 gives an offset of (0.25 - 0.5) * 120 = -30 degrees from the
            // current yaw.
            wantedYaw = mob.method_36454() + (mob.method_59922().method_43057() - 0.5f) * 120f;
        }
        float yaw = class_3532.method_15388(mob.method_36454(), wantedYaw, turn * 0.5f);
        HeavyMovement.setYaw(mob, yaw);

        return age >= duration ? ActionStatus.SUCCESS : ActionStatus.RUNNING;
    }

    @Override
    public void stop(E mob, Blackboard blackboard, ActionStatus reason) {
        HeavyMovement.halt(mob);
    }

    @Override
    public boolean isInterruptible() {
        return true;
    }

    @Override
    public int priority() {
        return priority;
    }
}
