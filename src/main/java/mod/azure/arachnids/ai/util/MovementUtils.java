package mod.azure.arachnids.ai.util;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1922;
import net.minecraft.class_2338;
import net.minecraft.class_243;

/**
 * Filters for a mob's wanted horizontal move, applied by {@code HeavyMovement} before
 * it turns and drives the mob: first bend away from dangerous entities close by, then
 * make sure the ground ahead can be walked.
 */
public final class MovementUtils {

    /** Clear gap (blocks, edge to edge) a mob tries to keep from a dangerous entity. */
    private static final double DANGER_GAP = 2.0;
    /**
     * Longest drop (blocks) a move may walk off. The bugs survive 12, but a mob that walks off
     * anything higher than the host's usual safe fall of 3 ends up somewhere its path never went.
     */
    private static final int MAX_DROP = 3;
    /**
     * How far (blocks) ahead a move is probed: the ground this far beyond the mob's edge, the room
     * for its body this far beyond where it stands.
     */
    private static final double PROBE_AHEAD = 1.0;
    /** Turns tried, in order, when the straight move is unsafe (degrees, each to both sides). */
    private static final float[] TURNS = { 30f, 60f, 90f, 120f };

    private MovementUtils() {
    }

    /**
     * Bends {@code wanted} away from burning entities close by that lie ahead of the move;
     * returns it unchanged when there are none. The length of the move is kept. The mob's
     * own target is never avoided, so a bug still closes on a target it has set alight.
     */
    public static class_243 steerAwayFromDangerEntities(class_1308 mob, class_243 wanted) {
        class_243 flat = new class_243(wanted.field_1352, 0, wanted.field_1350);
        double length = flat.method_1033();
        if (length < 1.0e-4) {
            return wanted;
        }
        class_243 dir = flat.method_1021(1.0 / length);
        class_1297 target = mob.method_5968();
        class_243 push = class_243.field_1353;
        for (class_1297 danger : mob.method_37908().method_8390(class_1297.class,
                mob.method_5829().method_1014(DANGER_GAP + 2.0),
                e -> e != mob && e != target && e.method_5809())) {
            class_243 away = mob.method_19538().method_1020(danger.method_19538()).method_18805(1, 0, 1);
            double reach = DANGER_GAP + (mob.method_17681() + danger.method_17681()) * 0.5;
            double dist = away.method_1033();
            // Only dangers ahead of the move matter; moving away from one needs no bending.
            if (dist >= reach || (dist > 1.0e-4 && away.method_1026(dir) > 0)) {
                continue;
            }
            // Standing on top of it: any sideways direction will do.
            class_243 awayDir = dist > 1.0e-4 ? away.method_1021(1.0 / dist) : new class_243(-dir.field_1350, 0, dir.field_1352);
            // Closer dangers push harder: 0 at the edge of the gap, 1 when touching.
            push = push.method_1019(awayDir.method_1021(1.0 - dist / reach));
        }
        if (push.method_1027() < 1.0e-8) {
            return wanted;
        }
        class_243 bent = dir.method_1019(push.method_1021(2.0));
        if (bent.method_1027() < 1.0e-4) {
            // The push cancels the move exactly (danger dead ahead): sidestep instead.
            bent = new class_243(-dir.field_1350, 0, dir.field_1352);
        }
        bent = bent.method_1029().method_1021(length);
        return new class_243(bent.field_1352, wanted.field_1351, bent.field_1350);
    }

    /**
     * Returns {@code move} when the ground ahead is safe to walk: no wall higher than the
     * mob's step height (nor a block in the way of its body), and no drop longer than
     * {@value #MAX_DROP} blocks. Otherwise tries the move turned by 30, 60, 90 and 120
     * degrees, each first to the side kept in {@code steerBias[0]} (1 or -1; 0 means no
     * preference yet and tries 1 first), and records the side that worked there, so a mob
     * keeps following an obstacle the same way instead of dithering. Returns
     * {@code class_243.field_1353} (zero) when no direction is safe.
     */
    public static class_243 findSafeMovement(class_1308 mob, class_243 move, int[] steerBias) {
        if (new class_243(move.field_1352, 0, move.field_1350).method_1027() < 1.0e-8) {
            return class_243.field_1353;
        }
        if (isSafe(mob, move)) {
            return move;
        }
        int preferred = steerBias[0] < 0 ? -1 : 1;
        for (float turn : TURNS) {
            for (int side : new int[] { preferred, -preferred }) {
                class_243 turned = move.method_1024((float) Math.toRadians(turn * side));
                if (isSafe(mob, turned)) {
                    steerBias[0] = side;
                    return turned;
                }
            }
        }
        return class_243.field_1353;
    }

    /**
     * Probes the block column just ahead of the mob's edge along the move, and the room for its
     * whole body {@link #PROBE_AHEAD} further along.
     */
    private static boolean isSafe(class_1308 mob, class_243 move) {
        class_1922 world = mob.method_37908();
        class_243 dir = new class_243(move.field_1352, 0, move.field_1350).method_1029();
        class_243 probe = mob.method_19538().method_1019(dir.method_1021(mob.method_17681() * 0.5 + PROBE_AHEAD));
        class_243 body = mob.method_19538().method_1019(dir.method_1021(PROBE_AHEAD));
        int feetY = (int) Math.floor(mob.method_23318());
        class_2338 column = class_2338.method_49637(probe.field_1352, feetY, probe.field_1350);
        int step = (int) Math.floor(mob.method_49476());

        // Climb: how many solid blocks are stacked from the feet upward. More than the step
        // height is a wall.
        int rise = 0;
        while (CustomAStar.isSolid(world, column.method_34592(0, rise, 0))) {
            if (++rise > step) {
                return false;
            }
        }
        if (rise > 0) {
            // A step up also needs room for the body on top of it.
            return CustomAStar.isClear(mob, body.method_1031(0, rise, 0));
        }
        // Level or down: the body must fit through, and the ground must be near below.
        if (!CustomAStar.isClear(mob, body)) {
            return false;
        }
        for (int drop = 1; drop <= MAX_DROP + 1; drop++) {
            if (CustomAStar.isSolid(world, column.method_34592(0, -drop, 0))) {
                return true;
            }
        }
        return false;
    }
}
