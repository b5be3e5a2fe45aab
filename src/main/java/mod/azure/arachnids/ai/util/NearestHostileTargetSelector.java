package mod.azure.arachnids.ai.util;

import java.util.Comparator;
import java.util.function.Predicate;

import net.minecraft.class_1308;
import net.minecraft.class_1309;

import org.jetbrains.annotations.Nullable;

/**
 * Picks the nearest living entity within {@code range} that passes
 * {@link TargetingUtils#validTarget} (so it is in line of sight).
 */
public final class NearestHostileTargetSelector<E extends class_1308> {

    private final double range;

    public NearestHostileTargetSelector(double range) {
        this.range = range;
    }

    /** The nearest valid entity, or null when there is none in range. */
    @Nullable
    public class_1309 select(E mob) {
        double rangeSqr = this.range * this.range;
        Predicate<class_1309> valid = TargetingUtils.validTarget(mob);
        // The box only narrows the search; the squared distance makes the range round.
        return mob.method_37908().method_8390(class_1309.class, mob.method_5829().method_1014(this.range),
                entity -> mob.method_5858(entity) <= rangeSqr && valid.test(entity))
            .stream()
            .min(Comparator.comparingDouble(mob::method_5858))
            .orElse(null);
    }
}
