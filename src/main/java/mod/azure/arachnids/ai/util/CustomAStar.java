package mod.azure.arachnids.ai.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;

import net.minecraft.class_1308;
import net.minecraft.class_1922;
import net.minecraft.class_2338;
import net.minecraft.class_243;

/**
 * A* over standable block positions: a position is standable when the block below it
 * is solid and the mob's whole body (width and height) fits standing at its centre, beside
 * its feet from one block up, so a 1-high step beside them is one it stands partly on. Moves go
 * to the eight neighbours on the same level (diagonals only when both side cells are
 * open, so a path never cuts a corner), or one block up or down.
 * <p>
 * The path is a list of foot positions from {@code from} to the goal, both included;
 * {@code HeavyMoveAction} steers through it node by node and falls back to heading
 * straight for the goal when the list is empty.
 */
public final class CustomAStar {

    private static final int[][] DIRECTIONS = {
        { 1, 0 }, { -1, 0 }, { 0, 1 }, { 0, -1 }, { 1, 1 }, { 1, -1 }, { -1, 1 }, { -1, -1 }
    };
    private static final double DIAGONAL = Math.sqrt(2.0);

    private CustomAStar() {
    }

    /**
     * @param mob           the walker: its world and its body's width and height (room needed)
     * @param from          start position (the mob's block position; need not be standable,
     *                      e.g. while it falls)
     * @param to            goal position, usually the block a target stands in
     * @param range         no node farther than this many blocks from {@code from} on any axis
     *                      is searched, which bounds the search
     * @param goalTolerance how close (blocks, on every axis) a node must come to a goal that is
     *                      not standable itself. Callers pass the block of an entity's position,
     *                      which is often not a place to stand: the target is mid-jump, stands on
     *                      a ledge edge, or a leash point lies inside a wall. Such a goal is
     *                      reached by any standable node within this distance; a standable goal
     *                      must be reached exactly (so a walled-in goal yields no path).
     * @return the path, or an empty list when there is none within the range
     */
    public static List<class_2338> findPath(class_1308 mob, class_2338 from, class_2338 to, int range,
                                            int goalTolerance) {
        int tolerance = isStandable(mob, to) ? 0 : Math.max(0, goalTolerance);
        if (chebyshev(from, to) > range + tolerance) {
            return Collections.emptyList();
        }
        // Flooding the whole range before giving up would be far too slow for a tick (callers
        // repath often, every tick while they have no path), so like the host's own pathfinder
        // the search stops after range * 16 expanded nodes (1024 for range 64): plenty for a path
        // around real obstacles, and it bounds the cost of an unreachable goal.
        int budget = Math.max(64, range * 16);

        Map<class_2338, Double> best = new HashMap<>();
        Map<class_2338, class_2338> parent = new HashMap<>();
        Set<class_2338> closed = new HashSet<>();
        PriorityQueue<Node> open = new PriorityQueue<>();
        best.put(from, 0.0);
        open.add(new Node(from, 0.0, heuristic(from, to)));

        while (!open.isEmpty() && closed.size() < budget) {
            Node node = open.poll();
            class_2338 pos = node.pos;
            if (!closed.add(pos)) {
                // A stale queue entry: this position was already expanded more cheaply.
                continue;
            }
            if (chebyshev(pos, to) <= tolerance) {
                return rebuild(parent, pos);
            }
            for (int[] d : DIRECTIONS) {
                boolean diagonal = d[0] != 0 && d[1] != 0;
                class_2338 next = step(mob, pos, d[0], d[1], diagonal);
                if (next == null || closed.contains(next) || chebyshev(from, next) > range) {
                    continue;
                }
                double cost = node.cost + (diagonal ? DIAGONAL : 1.0) + Math.abs(next.method_10264() - pos.method_10264());
                Double known = best.get(next);
                if (known != null && known <= cost) {
                    continue;
                }
                best.put(next, cost);
                parent.put(next, pos);
                open.add(new Node(next, cost, cost + heuristic(next, to)));
            }
        }
        return Collections.emptyList();
    }

    /**
     * Where a step from {@code pos} by {@code (dx, dz)} lands: the same level if standable,
     * else one block up, else one block down; null when none of them can be walked to.
     */
    private static class_2338 step(class_1308 mob, class_2338 pos, int dx, int dz, boolean diagonal) {
        class_2338 next = pos.method_34592(dx, 0, dz);
        if (diagonal) {
            // Both orthogonal cells must be open at this level, or the mob would clip the
            // corner between them.
            if (!isClear(mob, pos.method_34592(dx, 0, 0)) || !isClear(mob, pos.method_34592(0, 0, dz))) {
                return null;
            }
            // Diagonal moves stay on one level; height changes go through straight steps.
            return isStandable(mob, next) ? next : null;
        }
        if (isStandable(mob, next)) {
            return next;
        }
        // Up: the landing must be standable and the mob's body must fit one block higher at its
        // current position to climb.
        class_2338 up = next.method_10084();
        if (isStandable(mob, up) && isClear(mob, pos.method_10084())) {
            return up;
        }
        // Down: the landing must be standable and the body must fit where it passes at the
        // current level as well.
        class_2338 down = next.method_10074();
        if (isStandable(mob, down) && isClear(mob, next)) {
            return down;
        }
        return null;
    }

    /** Solid block below, and room for the mob's body with its feet at the centre of {@code pos}. */
    static boolean isStandable(class_1308 mob, class_2338 pos) {
        return isSolid(mob.method_37908(), pos.method_10074()) && isClear(mob, pos);
    }

    /** {@link #isClear(class_1308, class_243)} with the mob's feet at the centre of {@code pos}. */
    private static boolean isClear(class_1308 mob, class_2338 pos) {
        return isClear(mob, class_243.method_24955(pos));
    }

    /**
     * No solid block in the mob's body with its feet at {@code feet}: in the feet's column from
     * the feet's block, and in every other block column its width covers from one block above,
     * up through its height. A 1-high block beside the feet is one the mob steps onto.
     */
    static boolean isClear(class_1308 mob, class_243 feet) {
        class_1922 world = mob.method_37908();
        double half = mob.method_17681() / 2.0;
        int height = Math.max(1, (int) Math.ceil(mob.method_17682()));
        int feetX = (int) Math.floor(feet.field_1352), feetZ = (int) Math.floor(feet.field_1350);
        for (int x = (int) Math.floor(feet.field_1352 - half); x < feet.field_1352 + half; x++) {
            for (int z = (int) Math.floor(feet.field_1350 - half); z < feet.field_1350 + half; z++) {
                for (int y = x == feetX && z == feetZ ? 0 : 1; y < height; y++) {
                    if (isSolid(world, class_2338.method_49637(x, feet.field_1351 + y, z))) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /** Whether the block at {@code pos} is one a mob stands on and cannot walk through. */
    static boolean isSolid(class_1922 world, class_2338 pos) {
        return world.method_8320(pos).method_51367();
    }

    private static int chebyshev(class_2338 a, class_2338 b) {
        return Math.max(Math.abs(a.method_10263() - b.method_10263()),
            Math.max(Math.abs(a.method_10264() - b.method_10264()), Math.abs(a.method_10260() - b.method_10260())));
    }

    /**
     * Octile distance on the horizontal plus the height difference: never more than the real
     * cost, since every step costs its horizontal length plus one per level climbed or dropped.
     */
    private static double heuristic(class_2338 a, class_2338 b) {
        int dx = Math.abs(a.method_10263() - b.method_10263());
        int dz = Math.abs(a.method_10260() - b.method_10260());
        int dy = Math.abs(a.method_10264() - b.method_10264());
        return Math.max(dx, dz) + (DIAGONAL - 1.0) * Math.min(dx, dz) + dy;
    }

    private static List<class_2338> rebuild(Map<class_2338, class_2338> parent, class_2338 end) {
        List<class_2338> path = new ArrayList<>();
        for (class_2338 p = end; p != null; p = parent.get(p)) {
            path.add(p);
        }
        Collections.reverse(path);
        return path;
    }

    private record Node(class_2338 pos, double cost, double estimate) implements Comparable<Node> {

        @Override
        public int compareTo(Node other) {
            return Double.compare(this.estimate, other.estimate);
        }
    }
}
