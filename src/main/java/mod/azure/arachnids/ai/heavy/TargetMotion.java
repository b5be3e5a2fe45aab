package mod.azure.arachnids.ai.heavy;

import net.minecraft.class_1297;
import net.minecraft.class_243;

import org.jetbrains.annotations.Nullable;

/**
 * Estimates a target's horizontal velocity from its per-tick movement.
 * Large one-tick jumps (teleports) reset the estimate instead of feeding
 * into it.
 */
public final class TargetMotion {

    @Nullable
    private class_1297 tracked;
    private class_243 lastPos = class_243.field_1353;
    private class_243 velocity = class_243.field_1353;

    /** Forgets the tracked target and its velocity. */
    public void reset() {
        // lastPos is left as it was. Because tracked is null, the next sample reseeds it from that
        // target.
        tracked = null;
        velocity = class_243.field_1353;
    }

    /** Samples the target's position; meant to be called once per tick. */
    public void sample(@Nullable class_1297 target) {
        // A null sample keeps the previous target and estimate rather than clearing them.
        if (target == null) {
            return;
        }
        if (target != tracked) {
            // New target: start from its current position with no velocity.
            tracked = target;
            lastPos = target.method_19538();
            velocity = class_243.field_1353;
            return;
        }
        class_243 delta = target.method_19538().method_1020(lastPos);
        lastPos = target.method_19538();
        // Anything past 3 blocks in one tick is treated as a teleport and
        // resets the estimate.
        if (delta.method_1027() > 3.0 * 3.0) {
            velocity = class_243.field_1353;
            return;
        }
        // Light smoothing of the per-tick delta.
        velocity = velocity.method_1021(0.7).method_1019(delta.method_1021(0.3));
    }

    public class_243 velocity() {
        // The vertical component is dropped, so jumps and falls never show up in the estimate.
        return new class_243(velocity.field_1352, 0, velocity.field_1350);
    }
}
