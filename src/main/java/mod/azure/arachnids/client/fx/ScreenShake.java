package mod.azure.arachnids.client.fx;

import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_638;
import net.minecraft.class_746;

/**
 * Client-side camera shake: strength falls off with the player's distance
 * from the origin, decays linearly over its duration, and total trauma is
 * capped so no effect can make the screen unreadable.
 */
public final class ScreenShake {

    /**
     * All state is static, so every source feeds one shared shake.
     */
    private static float trauma;
    private static long endTime;
    private static long startTime;
    private static float startTrauma;

    private ScreenShake() {}

    public static void addAt(class_243 origin, float intensity, int ticks, double radius) {
        class_310 mc = class_310.method_1551();
        class_746 player = mc.field_1724;
        // Rejecting a radius of zero or less also keeps the d / radius falloff below from dividing
        // by zero.
        if (player == null || mc.field_1687 == null || radius <= 0.0) return;
        double d = player.method_19538().method_1022(origin);
        if (d >= radius) return;
        // Additive: the new strength stacks on what remains of the active
        // shake, and the decay restarts from now.
        float fall = (float)(1.0 - d / radius);
        long now = mc.field_1687.method_8510();
        float current = current(now, 0f); // decay of what's already active
        // Capped at 2.5 however many shakes stack.
        startTrauma = Math.min(2.5f, Math.max(current, 0f) + intensity * fall);
        startTime = now;
        // At least one tick, so endTime is always past startTime after any shake.
        endTime = now + Math.max(1, ticks);
        trauma = startTrauma;
    }

    private static float current(long now, float pt) {
        // endTime == startTime covers the initial all-zero state and guards the division below.
        if (now >= endTime || endTime == startTime) return 0f;
        float t = (now - startTime + pt) / (float)(endTime - startTime);
        return startTrauma * (1f - class_3532.method_15363(t, 0f, 1f));
    }

    /** Returns { yawOffset, pitchOffset } or null when no shake is active. */
    public static float[] offsets(float pt) {
        class_638 level = class_310.method_1551().field_1687;
        if (level == null) return null;
        trauma = current(level.method_8510(), pt);
        if (trauma <= 0.001f) return null;

        float time = (level.method_8510() + pt) * 1.7f;
        // Squared, so weak shakes fade faster than linearly. Trauma 0.5 gives 0.625, 1 gives 2.5,
        // and the cap of 2.5 gives 15.625.
        float amount = trauma * trauma * 2.5f;
        // Two waves at unrelated frequencies per axis, so the motion doesn't read as one plain
        // oscillation.
        float yaw = (class_3532.method_15374(time * 1.9f) + class_3532.method_15374(time * 3.7f) * 0.5f) * amount;
        float pitch = (class_3532.method_15362(time * 2.3f) + class_3532.method_15374(time * 4.1f) * 0.5f) * amount;
        return new float[] { yaw, pitch };
    }
}
