package mod.azure.arachnids.entity.projectile;

import net.minecraft.class_1299;
import net.minecraft.class_1937;

import org.joml.Vector3f;

/**
 * Lobbed plasma artillery round.
 *
 * <p>Flies on a ballistic arc; on impact it blasts the area and throws a wide
 * screen shake to the surrounding clients.</p>
 */
public class PlasmaArtilleryShell extends ArachnidPlasmaProjectile {

    /** Downward acceleration applied each tick. */
    public static final double GRAVITY = 0.04;

    public PlasmaArtilleryShell(class_1299<? extends PlasmaArtilleryShell> type, class_1937 level) {
        super(type, level);
    }

    @Override
    protected double gravity() {
        // At 0.04 per tick, a shell launched level is falling 0.8 blocks per tick after 20 ticks.
        return GRAVITY;
    }

    @Override
    protected int lifetime() {
        // The shell detonates on its own after 300 ticks if nothing is hit.
        return 300;
    }

    @Override
    protected double impactShakeRadius() {
        // Clients within 24 blocks of the impact shake.
        return 24.0;
    }

    @Override
    protected Vector3f trailColour() {
        return new Vector3f(0.45f, 0.75f, 1.0f);
    }
}
