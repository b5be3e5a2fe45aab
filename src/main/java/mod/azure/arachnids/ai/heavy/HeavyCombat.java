package mod.azure.arachnids.ai.heavy;

import mod.azure.arachnids.util.ModTags;
import mod.azure.azurelib.common.hitbox.AzHitboxes;
import mod.azure.azurelib.common.hitbox.AzOrientedBox;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_5134;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.class_8110;

import org.jetbrains.annotations.Nullable;

/**
 * Shared combat helpers for the heavy abilities: target filtering, damage
 * sources, knockback, and hitbox-based muzzle / impact-centre math.
 */
public final class HeavyCombat {

    private HeavyCombat() {
    }

    /**
     * True when an attack should affect {@code entity}: a living thing other than
     * the attacker, alive, not a spectator, not a creative or spectator player, and
     * not a fellow arachnid.
     */
    public static boolean canHarm(class_1308 attacker, class_1297 entity) {
        if (!(entity instanceof class_1309 living) || entity == attacker || !living.method_5805()) {
            return false;
        }
        if (living.method_7325() || living instanceof class_1657 player && (player.method_7337() || player.method_7325())) {
            return false;
        }
        // Every arachnid type is excluded, not only the attacker's own, so area hits never damage
        // arachnids.
        return !entity.method_5864().method_20210(ModTags.ARACHNIDS);
    }

    /** A damage source of the given type caused by {@code attacker}. */
    public static class_1282 source(class_1297 attacker, class_5321<class_8110> type) {
        class_6880.class_6883<class_8110> holder = attacker.method_37908().method_30349()
            .method_30530(class_7924.field_42534).method_40290(type);
        return new class_1282(holder, attacker);
    }

    /**
     * A damage source with a distinct {@code direct} cause (e.g. the projectile) and
     * a {@code causing} owner.
     */
    public static class_1282 source(class_1297 direct, @Nullable class_1297 causing,
                                      class_5321<class_8110> type) {
        class_6880.class_6883<class_8110> holder = direct.method_37908().method_30349()
            .method_30530(class_7924.field_42534).method_40290(type);
        // causing may be null, giving a source with only a direct cause.
        return new class_1282(holder, direct, causing);
    }

    /**
     * Throws {@code target} away from {@code origin} (horizontally) with
     * {@code strength} scaled by the target's knockback resistance, plus a
     * {@code lift}. Flags the velocity change so it reaches the client.
     */
    public static void knockAway(class_1309 target, class_243 origin, double strength, double lift) {
        // The vertical offset is zeroed so the push stays horizontal even when origin is above or
        // below the target.
        class_243 av = target.method_19538().method_1020(origin).method_18805(1, 0, 1);
        // A target standing on origin has no direction to be pushed in, so nothing happens.
        if (av.method_1027() < 1.0e-4) {
            return;
        }
        // A knockback resistance of 0.4 gives a factor of 0.6, so strength 2 pushes 1.2. A
        // resistance of 1 or more skips the push.
        double resistance = 1D - target.method_45325(class_5134.field_23718);
        if (resistance <= 0D) {
            return;
        }
        class_243 kb = av.method_1029().method_1021(strength * resistance);
        target.method_5762(kb.field_1352, lift * resistance, kb.field_1350);
        target.field_6037 = true;
    }

    /** @return the named hitbox's live world-space box, or null if unresolved. */
    @Nullable
    public static AzOrientedBox liveBox(class_1297 entity, String hitbox) {
        return AzHitboxes.getWorldBox(entity, hitbox);
    }

    /**
     * The attack nozzle: the point on the named hitbox's surface in the direction of
     * the mob's yaw. Falls back to an offset from the body when no box is available.
     */
    public static class_243 muzzle(class_1308 mob, String hitbox, double fallbackForward, double fallbackUp) {
        AzOrientedBox box = liveBox(mob, hitbox);
        class_243 fwd = class_243.method_1030(0f, mob.method_36454());
        if (box == null) {
            return mob.method_19538().method_1019(fwd.method_1021(fallbackForward)).method_1031(0, fallbackUp, 0);
        }
        // This is the box's half-width along fwd: |axis·fwd|*halfExtent summed over its three
        // axes. For an unrotated box with half extents (1, 2, 3) and fwd = +Z, r = 3, so the point
        // lands on the front face.
        double r = Math.abs(box.axisX().method_1026(fwd)) * box.halfExtentX()
            + Math.abs(box.axisY().method_1026(fwd)) * box.halfExtentY()
            + Math.abs(box.axisZ().method_1026(fwd)) * box.halfExtentZ();
        return box.center().method_1019(fwd.method_1021(r));
    }

    /** The centre of the named hitbox, or a forward fallback. */
    public static class_243 centreOf(class_1308 mob, String hitbox, double fallbackForward, double fallbackUp) {
        AzOrientedBox box = liveBox(mob, hitbox);
        if (box != null) {
            return box.center();
        }
        class_243 fwd = class_243.method_1030(0f, mob.method_36454());
        return mob.method_19538().method_1019(fwd.method_1021(fallbackForward)).method_1031(0, fallbackUp, 0);
    }

    /** Shortest distance from a point to a line segment. */
    public static double distanceToSegment(class_243 p, class_243 a, class_243 b) {
        class_243 ab = b.method_1020(a);
        double len2 = ab.method_1027();
        // For a degenerate segment, the distance to its single point avoids dividing by nearly
        // zero.
        if (len2 < 1.0e-8) {
            return p.method_1022(a);
        }
        // t is clamped so points beyond either end measure to that endpoint. Example: a = (0,0,0),
        // b = (10,0,0), p = (15,3,0) gives t = 1 and a distance of √34 ≈ 5.83.
        double t = Math.max(0D, Math.min(1D, p.method_1020(a).method_1026(ab) / len2));
        return p.method_1022(a.method_1019(ab.method_1021(t)));
    }

    /**
     * Parameter (0..1) of the projection of {@code p} onto the segment {@code a}-{@code b},
     * clamped to the segment; 0 for a degenerate segment.
     */
    public static double segmentParam(class_243 p, class_243 a, class_243 b) {
        class_243 ab = b.method_1020(a);
        double len2 = ab.method_1027();
        return len2 < 1.0e-8 ? 0D : Math.max(0D, Math.min(1D, p.method_1020(a).method_1026(ab) / len2));
    }
}
