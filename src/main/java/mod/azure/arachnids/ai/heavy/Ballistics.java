package mod.azure.arachnids.ai.heavy;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

import org.jetbrains.annotations.Nullable;

/**
 * Ballistic solvers for the heavy projectiles: arcs with a chosen flight time,
 * led aiming at moving targets, and a stepped arc check for obstructions.
 * Gravity is the per-tick decrease of vertical velocity.
 */
public final class Ballistics {

    private Ballistics() {
    }

    /** Artillery solution: the launch velocity, the aim point actually targeted and the flight time. */
    public record Solution(class_243 velocity, class_243 aimPoint, int flightTicks) {
    }

    /** Velocity that covers {@code to - from} in exactly {@code ticks} under gravity {@code g} (per-tick^2). */
    public static class_243 velocityForFlightTime(class_243 from, class_243 to, double ticks, double gravity) {
        class_243 d = to.method_1020(from);
        // Position after n ticks is n*vy - g*n(n-1)/2, because gravity is subtracted after each
        // move. Example: dy = 0, n = 10, g = 0.05 gives vy = 0.05*45/10 = 0.225.
        double vy = (d.field_1351 + 0.5D * gravity * ticks * (ticks - 1D)) / ticks;
        return new class_243(d.field_1352 / ticks, vy, d.field_1350 / ticks);
    }

    /**
     * Artillery arc toward a moving target: assumes a flight time proportional to
     * range ({@code base + dist * perBlock}), re-aims at where the target will be
     * after that flight, and repeats this three times so the estimate converges.
     */
    public static Solution artillery(
        class_243 from,
        class_243 targetPos,
        class_243 targetVelocity,
        double baseTicks,
        double perBlock,
        double gravity
    ) {
        class_243 aim = targetPos;
        double ticks = baseTicks;
        for (int i = 0; i < 3; i++) {
            // Flight time is recomputed from the latest aim point, so the returned ticks match the
            // returned aim. The target's vertical velocity is scaled by 0, so only horizontal
            // motion is led.
            ticks = baseTicks + aim.method_1020(from).method_37267() * perBlock;
            aim = targetPos.method_1019(targetVelocity.method_18805(ticks, 0, ticks));
        }
        // The velocity uses the fractional time, but flightTicks rounds it up, e.g. 17.2 ticks
        // reports 18.
        return new Solution(velocityForFlightTime(from, aim, ticks, gravity), aim, (int) Math.ceil(ticks));
    }

    /**
     * Straight-flight lead: assumes a flight time of {@code dist / speed}, ignoring
     * gravity, and returns the launch velocity.
     */
    public static class_243 leadStraight(class_243 from, class_243 targetPos, class_243 targetVelocity, double speed) {
        class_243 aim = targetPos;
        for (int i = 0; i < 3; i++) {
            // speed must be positive. Zero gives an infinite flight time and a non-finite aim.
            double ticks = aim.method_1022(from) / speed;
            aim = targetPos.method_1019(targetVelocity.method_18805(ticks, 0, ticks));
        }
        return aim.method_1020(from).method_1029().method_1021(speed);
    }

    /**
     * Walks a ballistic arc tick by tick and returns the position of the first block
     * hit, or {@code null} for a clear arc. The final {@code ignorePortion} fraction
     * of the flight is not checked.
     */
    @Nullable
    public static class_243 firstObstruction(
        class_1937 level,
        class_1297 shooter,
        class_243 from,
        class_243 velocity,
        int ticks,
        double gravity,
        double ignorePortion
    ) {
        class_243 pos = from;
        class_243 v = velocity;
        // With 30 ticks and ignorePortion 0.2, only the first 24 steps are traced, so an arc
        // ending inside the target's block is not counted as blocked.
        int checkUntil = (int) Math.floor(ticks * (1D - ignorePortion));
        for (int t = 0; t < checkUntil; t++) {
            class_243 next = pos.method_1019(v);
            class_3965 hit = level.method_17742(new class_3959(pos, next,
                class_3959.class_3960.field_17558, class_3959.class_242.field_1348, shooter));
            if (hit.method_17783() != class_239.class_240.field_1333) {
                return hit.method_17784();
            }
            pos = next;
            // Gravity is applied after the move, matching the n(n-1)/2 drop assumed by
            // velocityForFlightTime.
            v = v.method_1023(0, gravity, 0);
        }
        return null;
    }
}
