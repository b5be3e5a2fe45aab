package mod.azure.arachnids.entity.projectile;

import net.minecraft.class_1299;
import net.minecraft.class_1937;

import org.joml.Vector3f;

/**
 * The plasma bolt fired by scorpion bugs.
 *
 * <p>Fast, straight, short-lived: it flies without gravity and causes no
 * screen shake on impact.</p>
 */
public class ScorpionPlasmaBolt extends ArachnidPlasmaProjectile {

    public ScorpionPlasmaBolt(class_1299<? extends ScorpionPlasmaBolt> type, class_1937 level) {
        super(type, level);
    }

    @Override
    protected double gravity() {
        // No gravity, so the bolt stays on its launch line.
        return 0.0;
    }

    @Override
    protected int lifetime() {
        // With a life of only 40 ticks, the range is short.
        return 40;
    }

    @Override
    protected double impactShakeRadius() {
        // A radius of 0 makes impact skip the shake broadcast.
        return 0.0;
    }

    @Override
    protected Vector3f trailColour() {
        return new Vector3f(0.55f, 1.0f, 0.65f);
    }
}
