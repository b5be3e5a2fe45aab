package mod.azure.arachnids.ai.util;

import java.util.function.Predicate;

import mod.azure.arachnids.util.ModTags;

import net.minecraft.class_1309;
import net.minecraft.class_1657;

/**
 * The target filters every bug shares. {@link #baseValid} decides whether an entity
 * may be fought at all; {@link #validTarget} adds that the mob must see it, which only
 * matters when picking a new target.
 */
public final class TargetingUtils {

    private TargetingUtils() {
    }

    /**
     * Not the mob itself, alive, not a spectator, not a creative or spectator player,
     * and not an arachnid (any type in the {@code ARACHNIDS} tag).
     */
    public static Predicate<class_1309> baseValid(class_1309 mob) {
        return entity -> entity != null
            && entity != mob
            && entity.method_5805()
            && !entity.method_7325()
            && !(entity instanceof class_1657 player && (player.method_7337() || player.method_7325()))
            && !entity.method_5864().method_20210(ModTags.ARACHNIDS);
    }

    /** {@link #baseValid} and in the mob's line of sight. */
    public static Predicate<class_1309> validTarget(class_1309 mob) {
        // Line of sight is tested last because it is the only check that ray-casts.
        return baseValid(mob).and(mob::method_6057);
    }
}
