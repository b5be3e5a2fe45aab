package mod.azure.arachnids.ai.heavy;

import mod.azure.arachnids.ai.group.SquadRegistry;
import mod.azure.arachnids.ai.util.TargetingUtils;
import mod.azure.arachnids.util.ModTags;

import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_238;

/**
 * When an arachnid comes under attack, nearby arachnids of other types are
 * redirected to whatever hit it. Threats failing {@link TargetingUtils#baseValid}
 * are ignored.
 */
public final class ArachnidAlerts {

    private ArachnidAlerts() {
    }

    /**
     * {@code protectee} was hit by {@code threat}: marks the threat as a priority for
     * the protectee's squad and for each defender within {@code radius}; defenders not
     * handled by a squad are handed the threat directly if they are idle.
     */
    public static void requestProtection(class_1308 protectee, class_1309 threat, double radius) {
        // The threat is tested from the protectee's side, so a threat it would not target raises
        // no alert at all.
        if (!TargetingUtils.baseValid(protectee).test(threat)) {
            return;
        }
        SquadRegistry registry = SquadRegistry.get();
        // The result is ignored here because the protectee itself is never redirected.
        registry.prioritizeThreat(protectee, threat);
        class_238 area = protectee.method_5829().method_1014(radius);
        for (class_1308 ally : protectee.method_37908().method_8390(class_1308.class, area,
                m -> isDefender(protectee, m))) {
            // True means the ally's squad took the threat, so the ally is left to its squad.
            if (registry.prioritizeThreat(ally, threat)) {
                continue;
            }
            // Hand the threat over directly, but never pull a mob off another live fight.
            class_1309 current = ally.method_5968();
            if (current != null && current.method_5805()) {
                continue;
            }
            ally.method_5980(threat);
        }
    }

    private static boolean isDefender(class_1308 protectee, class_1308 candidate) {
        // Arachnids of the protectee's own type are excluded, so only other arachnid types
        // respond.
        return candidate != protectee
            && candidate.method_5805()
            && candidate.method_5864().method_20210(ModTags.ARACHNIDS)
            && candidate.method_5864() != protectee.method_5864();
    }
}
