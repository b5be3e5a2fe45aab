package mod.azure.arachnids.colony;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import mod.azure.arachnids.ai.group.SquadRegistry;
import mod.azure.arachnids.ai.util.TargetingUtils;
import mod.azure.arachnids.mob.brainbug.BrainBug;
import mod.azure.arachnids.mob.heavy.HeavyArachnid;
import mod.azure.arachnids.util.ModTags;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_3218;

import org.jetbrains.annotations.Nullable;

/**
 * A colony led by one brain bug. Its members are the arachnids recruited near the brain; they
 * fight in the colony's squad, whose threat is the colony's current threat. The brain bug itself
 * is enrolled in the squad too, so a protection request for the brain becomes the colony's
 * threat. {@link ColonyManager} ticks every colony at the end of each server world tick.
 */
public final class BugColony {

    /** Arachnids in the brain's box grown by this many blocks are recruited. */
    private static final double RECRUIT_RADIUS = 32.0;
    /** Recruiting runs on the colony's first tick and then every this many ticks. */
    private static final int RECRUIT_INTERVAL = 20;
    /** A threat farther than this from the brain is forgotten. */
    private static final double THREAT_RANGE = 64.0;

    private final BrainBug brain;
    private final class_3218 world;
    /**
     * Where the colony was founded. Saved with the brain bug; the brain bug roams around it.
     */
    private class_243 home;
    /** Insertion order is recruitment order. */
    private final Set<class_1308> members = new LinkedHashSet<>();
    private final SquadRegistry.Squad squad;
    private int age;

    BugColony(BrainBug brain, class_3218 world, class_243 home) {
        this.brain = brain;
        this.world = world;
        this.home = home;
        this.squad = SquadRegistry.get().createSquad();
        SquadRegistry.get().enroll(brain, this.squad);
    }

    /** The home that {@link #save()} wrote, or {@code fallback} when the tag holds none. */
    static class_243 readHome(class_2487 tag, class_243 fallback) {
        if (!tag.method_10545("HomeX")) {
            return fallback;
        }
        return new class_243(tag.method_10574("HomeX"), tag.method_10574("HomeY"), tag.method_10574("HomeZ"));
    }

    /** What {@link ColonyManager#load} needs to rebuild the colony: its home position. */
    public class_2487 save() {
        class_2487 tag = new class_2487();
        tag.method_10549("HomeX", home.field_1352);
        tag.method_10549("HomeY", home.field_1351);
        tag.method_10549("HomeZ", home.field_1350);
        return tag;
    }

    public class_243 getHome() {
        return home;
    }

    void setHome(class_243 home) {
        this.home = home;
    }

    /**
     * A member (or the brain) was hurt. A living attacker that the brain would target becomes
     * the colony's threat.
     */
    public void onMemberHurt(class_1282 source, float amount) {
        if (source.method_5529() instanceof class_1309 attacker
                && TargetingUtils.baseValid(brain).test(attacker)) {
            squad.setThreat(attacker);
        }
    }

    /** The member leaves the colony and its squad. */
    public void onMemberDeath(class_1297 member) {
        if (member instanceof class_1308 mob && members.remove(mob)) {
            SquadRegistry.get().remove(mob);
        }
    }

    /** Every member and the brain leave the colony's squad. */
    void disband() {
        SquadRegistry.get().disband(squad);
        members.clear();
    }

    BrainBug brain() {
        return brain;
    }

    class_3218 world() {
        return world;
    }

    boolean hasMember(class_1297 entity) {
        return entity == brain || members.contains(entity);
    }

    /**
     * Drops dead or removed members, recruits nearby arachnids of no colony while the brain
     * lives, forgets a threat that is gone, and hands the threat to the members.
     */
    void tick() {
        SquadRegistry squads = SquadRegistry.get();
        members.removeIf(m -> {
            boolean gone = !m.method_5805() || m.method_31481();
            if (gone) {
                squads.remove(m);
            }
            return gone;
        });

        if (brain.method_5805() && age % RECRUIT_INTERVAL == 0) {
            recruit();
        }
        age++;

        class_1309 threat = currentThreat();
        if (threat != null) {
            direct(threat);
        }
    }

    private void recruit() {
        ColonyManager manager = ColonyManager.get();
        // Brain bugs lead colonies of their own and are never recruited.
        List<class_1308> found = world.method_8390(class_1308.class,
                brain.method_5829().method_1014(RECRUIT_RADIUS),
                e -> !(e instanceof BrainBug)
                        && e.method_5805()
                        && e.method_5864().method_20210(ModTags.ARACHNIDS)
                        && manager.colonyOf(e) == null);
        for (class_1308 mob : found) {
            members.add(mob);
            SquadRegistry.get().enroll(mob, squad);
            // colony members never despawn
            mob.method_5971();
        }
    }

    /** The squad's threat while it is alive, valid for the brain and within range, else null. */
    @Nullable
    private class_1309 currentThreat() {
        class_1309 threat = squad.getThreat();
        if (threat == null) {
            return null;
        }
        if (brain.method_5739(threat) > THREAT_RANGE
                || !TargetingUtils.baseValid(brain).test(threat)) {
            squad.setThreat(null);
            return null;
        }
        return threat;
    }

    /**
     * Heavy bugs take the threat as a colony directive; the others are handed it only when they
     * have no live target.
     */
    private void direct(class_1309 threat) {
        // A copy, in case a member's reaction changes the colony.
        for (class_1308 member : new ArrayList<>(members)) {
            if (member instanceof HeavyArachnid heavy) {
                heavy.receiveColonyDirective(threat);
                continue;
            }
            class_1309 current = member.method_5968();
            if (current == null || !current.method_5805()) {
                member.method_5980(threat);
            }
        }
    }
}
