package mod.azure.arachnids.colony;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Map;

import mod.azure.arachnids.mob.brainbug.BrainBug;

import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_3218;

import org.jetbrains.annotations.Nullable;

/**
 * The one colony registry of the server: every brain bug leads at most one {@link BugColony}.
 * Colonies exist only on the server; {@link #tick} runs at the end of every server world tick.
 */
public final class ColonyManager {

    private static final ColonyManager INSTANCE = new ColonyManager();

    /** Brain -> the colony it leads. */
    private final Map<BrainBug, BugColony> colonies = new IdentityHashMap<>();

    private ColonyManager() {
    }

    public static ColonyManager get() {
        return INSTANCE;
    }

    /** The colony the brain bug leads, or null. */
    @Nullable
    public BugColony get(BrainBug brain) {
        return colonies.get(brain);
    }

    /** The colony the brain bug leads, founded at its position when it has none. */
    public BugColony getOrCreate(BrainBug brain, class_3218 world) {
        return colonies.computeIfAbsent(brain, b -> new BugColony(b, world, b.method_19538()));
    }

    /** The colony the entity belongs to, as member or as leader, or null. */
    @Nullable
    public BugColony colonyOf(class_1297 entity) {
        for (BugColony colony : colonies.values()) {
            if (colony.hasMember(entity)) {
                return colony;
            }
        }
        return null;
    }

    /**
     * Restores the brain bug's colony from the compound written by {@link BugColony#save()}. A
     * colony the brain already leads keeps its members and takes the saved home.
     */
    public void load(BrainBug brain, class_2487 tag, class_3218 world) {
        class_243 home = BugColony.readHome(tag, brain.method_19538());
        BugColony colony = colonies.get(brain);
        if (colony == null) {
            colonies.put(brain, new BugColony(brain, world, home));
        } else {
            colony.setHome(home);
        }
    }

    /** Ends the brain bug's colony; its members and brain leave the colony's squad. */
    public void remove(BrainBug brain) {
        BugColony colony = colonies.remove(brain);
        if (colony != null) {
            colony.disband();
        }
    }

    /**
     * Ticks the colonies of this world. A colony whose brain was removed without going through
     * {@link #remove} ends here.
     */
    public void tick(class_3218 world) {
        // A copy, so colonies may end while others tick.
        for (BugColony colony : new ArrayList<>(colonies.values())) {
            if (colony.world() != world) {
                continue;
            }
            if (colony.brain().method_31481()) {
                remove(colony.brain());
                continue;
            }
            colony.tick();
        }
    }
}
