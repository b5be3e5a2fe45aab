package mod.azure.arachnids.ai.group;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.class_1308;
import net.minecraft.class_1309;

import org.jetbrains.annotations.Nullable;

/**
 * Server-wide record of which mob fights in which squad. A squad shares one priority threat
 * among its members. Squads are created and filled only by the bug colonies; the colony tick
 * hands a squad's threat to every member.
 */
public final class SquadRegistry {

    private static final SquadRegistry INSTANCE = new SquadRegistry();

    /**
     * Keyed by the mob object itself, so a mob is in at most one squad.
     */
    private final Map<class_1308, Squad> squads = new IdentityHashMap<>();

    private SquadRegistry() {
    }

    public static SquadRegistry get() {
        return INSTANCE;
    }

    /** A new, empty squad. */
    public Squad createSquad() {
        return new Squad();
    }

    /** Puts the mob in the squad, leaving any squad it was in before. */
    public void enroll(class_1308 mob, Squad squad) {
        squads.put(mob, squad);
    }

    /** The mob leaves its squad, if it has one. */
    public void remove(class_1308 mob) {
        squads.remove(mob);
    }

    /** Every member leaves the squad. */
    public void disband(Squad squad) {
        squads.values().removeIf(s -> s == squad);
    }

    /**
     * Makes {@code threat} the priority of the mob's squad. Returns false, changing nothing, when
     * the mob belongs to no squad.
     */
    public boolean prioritizeThreat(class_1308 mob, class_1309 threat) {
        Squad squad = squads.get(mob);
        if (squad == null) {
            return false;
        }
        squad.setThreat(threat);
        return true;
    }

    /** A group of mobs that takes on one threat together. */
    public static final class Squad {

        @Nullable
        private class_1309 threat;

        private Squad() {
        }

        @Nullable
        public class_1309 getThreat() {
            return threat;
        }

        public void setThreat(@Nullable class_1309 threat) {
            this.threat = threat;
        }
    }
}
