package mod.azure.arachnids.ai.util;

import mod.azure.arachnids.ai.core.Blackboard;

import net.minecraft.class_1308;
import net.minecraft.class_1309;

/**
 * Keeps {@code "target"} in a mob's blackboard, once per brain tick:
 * <ul>
 * <li>a target that died or no longer passes {@link TargetingUtils#baseValid} is dropped
 * (line of sight is not needed to keep one, only to pick one);</li>
 * <li>a target handed to the mob with {@code method_5980} (setTarget), as
 * {@code ArachnidAlerts} and the colony do, is adopted when it passes baseValid;</li>
 * <li>with no target, the selector is asked every {@code retargetInterval} ticks.</li>
 * </ul>
 * Trees copy the blackboard target back to {@code method_5980} every tick, so the
 * mob's own target differs from the blackboard only right after a hand-over.
 */
public final class TargetingSystem<E extends class_1308> {

    private static final String TARGET = "target";

    private final NearestHostileTargetSelector<E> selector;
    private final int retargetInterval;
    /** Ticks until the selector may be asked again; starts at 0 so a new mob looks at once. */
    private int retargetCooldown;

    public TargetingSystem(NearestHostileTargetSelector<E> selector, int retargetInterval) {
        this.selector = selector;
        this.retargetInterval = retargetInterval;
    }

    public void tick(E mob, Blackboard blackboard) {
        class_1309 target = blackboard.get(TARGET, class_1309.class);
        if (target != null && !TargetingUtils.baseValid(mob).test(target)) {
            blackboard.remove(TARGET);
            target = null;
        }

        class_1309 handed = mob.method_5968();
        if (handed != null && handed != target && TargetingUtils.baseValid(mob).test(handed)) {
            blackboard.set(TARGET, handed);
            target = handed;
        }

        // The countdown runs with or without a target, so a mob that loses its target after a
        // long fight looks for the next one straight away.
        if (this.retargetCooldown > 0) {
            this.retargetCooldown--;
        }
        if (target == null && this.retargetCooldown <= 0) {
            this.retargetCooldown = this.retargetInterval;
            class_1309 found = this.selector.select(mob);
            if (found != null) {
                blackboard.set(TARGET, found);
            }
        }
    }
}
