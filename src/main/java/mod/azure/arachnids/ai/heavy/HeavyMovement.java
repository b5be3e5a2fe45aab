package mod.azure.arachnids.ai.heavy;

import mod.azure.arachnids.ai.util.MovementUtils;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_243;
import net.minecraft.class_3532;

/**
 * Locomotion primitives for the heavy mobs: rate-limited turning, halting, and
 * movement issued through {@link #steer}.
 * <p>
 * {@code steer} runs the wanted direction through
 * {@link MovementUtils#findSafeMovement} (blocked → it halts), and scales forward
 * travel by the cosine of the remaining facing error, so the mob only moves once
 * it roughly points where it wants to go.
 */
public final class HeavyMovement {

    private HeavyMovement() {
    }

    /** World-space yaw facing the point {@code (x, z)} from the mob. */
    public static float yawTo(class_1308 mob, double x, double z) {
        return (float) (class_3532.method_15349(z - mob.method_23321(), x - mob.method_23317()) * (180F / (float) Math.PI)) - 90f;
    }

    /** Absolute yaw error (deg, 0..180) between the mob facing and the point. */
    public static float angleTo(class_1308 mob, double x, double z) {
        return Math.abs(class_3532.method_15393(yawTo(mob, x, z) - mob.method_36454()));
    }

    public static float angleTo(class_1308 mob, class_1297 target) {
        return angleTo(mob, target.method_23317(), target.method_23321());
    }

    /** Rate-limited body turn toward the point; returns the residual absolute error (deg). */
    public static float turnToward(class_1308 mob, double x, double z, float maxDegPerTick) {
        float want = yawTo(mob, x, z);
        float now = class_3532.method_15388(mob.method_36454(), want, maxDegPerTick);
        setYaw(mob, now);
        return Math.abs(class_3532.method_15393(want - now));
    }

    /**
     * Rate-limited body turn toward an entity; the head turns at twice the rate and
     * the pitch is reset. Returns the residual absolute body error (deg).
     */
    public static float turnToward(class_1308 mob, class_1297 target, float maxDegPerTick) {
        float left = turnToward(mob, target.method_23317(), target.method_23321(), maxDegPerTick);
        mob.field_6241 = class_3532.method_15388(mob.field_6241,
            yawTo(mob, target.method_23317(), target.method_23321()), maxDegPerTick * 2f);
        mob.method_36457(0f);
        return left;
    }

    /** Sets yaw, body yaw and head yaw together. */
    public static void setYaw(class_1308 mob, float yaw) {
        mob.method_36456(yaw);
        mob.field_6283 = yaw;
        mob.field_6241 = yaw;
    }

    /** Damps horizontal momentum (vertical left to gravity/physics). */
    public static void halt(class_1308 mob) {
        class_243 m = mob.method_18798();
        // Keeps 30% of horizontal speed per call. Called every tick, speed 1.0 decays to 0.3,
        // 0.09, 0.027.
        mob.method_18800(m.field_1352 * 0.3D, m.field_1351, m.field_1350 * 0.3D);
    }

    /**
     * Steers toward {@code wanted} (a horizontal direction; its length is ignored,
     * {@code speed} sets the magnitude). Steers away from danger entities, filters
     * the result through the obstacle check, then turns toward it and moves forward
     * scaled by facing alignment. Returns whether movement was applied; otherwise
     * the mob is halted.
     */
    public static boolean steer(class_1308 mob, class_243 wanted, double speed, float maxTurnDegPerTick, int[] steerBias) {
        class_243 flat = new class_243(wanted.field_1352, 0, wanted.field_1350);
        // A near-zero direction cannot be normalised, so the mob halts instead.
        if (flat.method_1027() < 1.0e-4) {
            halt(mob);
            return false;
        }
        class_243 raw = MovementUtils.steerAwayFromDangerEntities(mob, flat.method_1029().method_1021(speed));
        class_243 move = MovementUtils.findSafeMovement(mob, raw, steerBias);
        if (move.equals(class_243.field_1353)) {
            halt(mob);
            return false;
        }
        // Face the movement direction; drive forward only by facing alignment.
        float left = turnToward(mob, mob.method_23317() + move.field_1352,
            mob.method_23321() + move.field_1350, maxTurnDegPerTick);
        // The error is capped at 90° so align never goes negative: 0° gives 1.0, 60° gives 0.5 and
        // 90° gives 0.
        float align = class_3532.method_15362((float) Math.toRadians(Math.min(left, 90f)));
        // Below 0.35, about 69.5° off, the mob only turns in place this tick.
        if (align < 0.35f) {
            halt(mob);
            return false;
        }
        // Velocity follows the new facing rather than move itself, with magnitude speed*align, and
        // vertical velocity is kept.
        class_243 vel = class_243.method_1030(0f, mob.method_36454()).method_1021(speed * align);
        mob.method_18800(vel.field_1352, mob.method_18798().field_1351, vel.field_1350);
        mob.field_6007 = true;
        return true;
    }

    /**
     * Moves away from {@code from} without turning the body. Filtered like
     * {@link #steer}; halts and returns false when the move is blocked, and returns
     * false without touching velocity when standing on {@code from}.
     */
    public static boolean backAway(class_1308 mob, class_243 from, double speed, int[] steerBias) {
        // Only the horizontal offset from `from` counts; height difference is ignored.
        class_243 away = mob.method_19538().method_1020(from).method_18805(1, 0, 1);
        if (away.method_1027() < 1.0e-4) {
            return false;
        }
        class_243 move = MovementUtils.findSafeMovement(mob, away.method_1029().method_1021(speed), steerBias);
        if (move.equals(class_243.field_1353)) {
            halt(mob);
            return false;
        }
        // Unlike steer, move is applied as-is, with no turning and no alignment scaling.
        mob.method_18800(move.field_1352, mob.method_18798().field_1351, move.field_1350);
        mob.field_6007 = true;
        return true;
    }
}
