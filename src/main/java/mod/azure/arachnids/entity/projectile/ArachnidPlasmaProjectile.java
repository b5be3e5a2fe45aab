package mod.azure.arachnids.entity.projectile;

import mod.azure.arachnids.ai.heavy.HeavyCombat;
import mod.azure.arachnids.client.fx.ScreenShake;
import mod.azure.arachnids.util.ModTags;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1675;
import net.minecraft.class_1676;
import net.minecraft.class_1927;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_5362;
import net.minecraft.class_8111;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

/**
 * Shared base for the Arachnids plasma projectiles.
 *
 * <p>The projectile is hand-ticked rather than driven by the vanilla
 * projectile physics: motion is integrated each tick and bends by
 * {@link #gravity() gravity} per tick (0 for the straight scorpion bolt,
 * non-zero for the lobbed shell), it collides with non-Arachnid entities
 * other than its owner and with blocks, and on impact it: optionally deals
 * {@linkplain #directDamage direct damage}, blasts the surroundings (sparing
 * the owner and Arachnids, via {@link ArachnidSafeExplosion}), spawns a
 * particle burst, and asks nearby clients to shake.</p>
 *
 * <p>Subclasses supply the motion/visual parameters; the runtime config
 * (damage, blast power, block breaking, fire) is set through
 * {@link #configure}. The projectile never takes damage.</p>
 */
public abstract class ArachnidPlasmaProjectile extends class_1676 {

    /** Entity status that triggers the impact screen shake on clients. */
    public static final byte EVENT_IMPACT_SHAKE = 72;

    /**
     * Runtime config stays at zero until configure runs. With zero direct damage the target is
     * never hurt, and with zero power no blast is created.
     */
    protected float directDamage;
    protected float explosionPower;
    protected boolean breaksBlocks;
    protected boolean setsFire;
    /**
     * Ticks flown so far. It is saved with the projectile, so a reloaded shot keeps only the
     * lifetime it had left.
     */
    private int age;

    protected ArachnidPlasmaProjectile(class_1299<? extends ArachnidPlasmaProjectile> type, class_1937 level) {
        super(type, level);
        this.field_5960 = true;
    }

    /** Downward acceleration applied to the vertical velocity each tick. */
    protected abstract double gravity();

    /** Ticks before the shot detonates on its own. */
    protected abstract int lifetime();

    /** Radius (blocks) of the shake on impact; {@code 0} = no shake. */
    protected abstract double impactShakeRadius();

    /** Tint of the particle trail. */
    protected abstract Vector3f trailColour();

    /** Sets the damage and blast settings. */
    public void configure(float directDamage, float explosionPower, boolean breaksBlocks, boolean setsFire) {
        this.directDamage = directDamage;
        this.explosionPower = explosionPower;
        this.breaksBlocks = breaksBlocks;
        this.setsFire = setsFire;
    }

    /** Places the projectile and sets its initial velocity and rotation. */
    public void launch(class_243 from, class_243 velocity) {
        this.method_33574(from);
        this.method_18799(velocity);
        this.field_6014 = from.field_1352;
        this.field_6036 = from.field_1351;
        this.field_5969 = from.field_1350;
        // Rotation is derived from the velocity, so it has to follow method_18799.
        updateRotationFromVelocity();
    }

    protected void method_5693(class_2945.@NotNull class_9222 builder) {
        // No synced data.
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Age is pre-incremented and compared with >, so the bolt's 40 detonates it on tick 41.
        // Only the server detonates, and clients simply stop here.
        if (++age > lifetime()) {
            if (!method_37908().method_8608()) {
                impact(method_19538());
            }
            return;
        }

        // The hit test uses method_26958 as its filter, so the owner and Arachnids never produce a
        // hit.
        class_239 hit = class_1675.method_49997(this, this::method_26958);
        if (hit.method_17783() != class_239.class_240.field_1333) {
            if (!method_37908().method_8608()) {
                method_7488(hit);
            }
            // A server hit goes through impact, which removes the shot, so it must not move or
            // trail afterwards. On clients the shot is not removed here and it keeps flying.
            if (method_31481()) {
                return;
            }
        }

        // Position advances by the old velocity before gravity is subtracted. With the shell's
        // 0.04, a level launch drops 0, then 0.04, then 0.08 blocks below its line over successive
        // ticks.
        class_243 velocity = method_18798();
        method_33574(method_19538().method_1019(velocity));
        method_18800(velocity.field_1352, velocity.field_1351 - gravity(), velocity.field_1350);
        updateRotationFromVelocity();

        if (method_37908().method_8608()) {
            spawnTrail();
        }
    }

    /**
     * Yaw is atan2(x, z) and pitch is atan2(y, horizontal), both in degrees. For velocity (0, 1,
     * 1), pitch is 45. Zero velocity gives 0 for both.
     */
    private void updateRotationFromVelocity() {
        class_243 v = method_18798();
        double horizontal = v.method_37267();
        method_36456((float) (Math.atan2(v.field_1352, v.field_1350) * (180.0 / Math.PI)));
        method_36457((float) (Math.atan2(v.field_1351, horizontal) * (180.0 / Math.PI)));
    }

    /**
     * Two dust particles are jittered within ±0.2 blocks on each axis. A 40% roll adds one more
     * particle at the centre.
     */
    protected void spawnTrail() {
        Vector3f colour = trailColour();
        class_2390 dust = new class_2390(colour, 1.6f);
        for (int i = 0; i < 2; i++) {
            method_37908().method_8406(
                    dust,
                    method_23317() + (field_5974.method_43058() - 0.5) * 0.4,
                    method_23318() + (field_5974.method_43058() - 0.5) * 0.4,
                    method_23321() + (field_5974.method_43058() - 0.5) * 0.4,
                    0.0, 0.0, 0.0);
        }
        if (field_5974.method_43057() < 0.4f) {
            method_37908().method_8406(
                    class_2398.field_29644,
                    method_23317(), method_23318(), method_23321(), 0.0, 0.0, 0.0);
        }
    }

    @Override
    protected boolean method_26958(@NotNull class_1297 target) {
        // Never hit the shooter or other Arachnids.
        class_1297 owner = method_24921();
        // A null owner skips this check, leaving only the parent filter and the tag test.
        if (owner != null && (target == owner || target.method_5794(owner))) {
            return false;
        }
        return super.method_26958(target) && !target.method_5864().method_20210(ModTags.ARACHNIDS);
    }

    protected void method_7454(@NotNull class_3966 result) {
        class_1297 target = result.method_17782();
        class_1297 owner = method_24921();
        // Non-positive damage skips the hurt call entirely. The damage is dealt before impact
        // removes the projectile.
        if (directDamage > 0.0f) {
            target.method_5643(HeavyCombat.source(this, owner, class_8111.field_42323), directDamage);
        }
        impact(result.method_17784());
    }

    protected void method_24920(@NotNull class_3965 result) {
        impact(result.method_17784());
    }

    /** Explodes, sparks, and shakes the nearby clients, then despawns. */
    protected void impact(class_243 at) {
        // Once removed, the shot never detonates a second time.
        if (method_31481()) {
            return;
        }
        class_1937 level = method_37908();
        if (explosionPower > 0.0f) {
            // Breaking blocks and fire each need both the config flag and the game rule. Without
            // both, the blast still hits entities but uses the non-breaking interaction.
            boolean griefing = level.method_8450().method_8355(class_1928.field_19388);
            class_1937.class_7867 interaction =
                    breaksBlocks && griefing ? class_1937.class_7867.field_40890 : class_1937.class_7867.field_40888;
            class_1282 source = method_48923().method_48819(this, method_24921());
            level.method_55117(
                    this, source, new ArachnidSafeExplosion(method_24921()),
                    at.field_1352, at.field_1351, at.field_1350, explosionPower,
                    setsFire && griefing, interaction);
        }
        // Particles are sent from the server only, as one burst plus 30 sparks spread 0.6 blocks.
        if (level instanceof class_3218 server) {
            server.method_14199(class_2398.field_17909, at.field_1352, at.field_1351, at.field_1350, 1, 0, 0, 0, 0);
            server.method_14199(class_2398.field_29644, at.field_1352, at.field_1351, at.field_1350, 30, 0.6, 0.6, 0.6, 0.4);
        }
        // This status is broadcast before method_31472 removes the entity. A radius of 0 sends
        // nothing.
        if (impactShakeRadius() > 0) {
            level.method_8421(this, EVENT_IMPACT_SHAKE);
        }
        method_31472();
    }

    @Override
    public void method_5711(byte id) {
        if (id == EVENT_IMPACT_SHAKE) {
            // The shake is centred on the projectile's own position and uses this subclass's
            // radius.
            ScreenShake.addAt(method_19538(), 0.6f, 15, impactShakeRadius());
        } else {
            super.method_5711(id);
        }
    }

    public boolean method_5640(double distance) {
        // The argument is a squared distance, so this means within 160 blocks (25600).
        return distance < 160.0 * 160.0;
    }

    public boolean method_5863() {
        return false;
    }

    @Override
    public boolean method_5643(@NotNull class_1282 source, float amount) {
        // Cannot be damaged.
        return false;
    }

    @Override
    protected void method_5652(@NotNull class_2487 tag) {
        super.method_5652(tag);
        // These keys must match the ones read in method_5749.
        tag.method_10548("DirectDamage", directDamage);
        tag.method_10548("ExplosionPower", explosionPower);
        tag.method_10556("BreaksBlocks", breaksBlocks);
        tag.method_10556("SetsFire", setsFire);
        tag.method_10569("Age", age);
    }

    @Override
    protected void method_5749(@NotNull class_2487 tag) {
        super.method_5749(tag);
        // NBT reads of missing keys give 0 or false, so a save without them loads as an
        // unconfigured shot.
        directDamage = tag.method_10583("DirectDamage");
        explosionPower = tag.method_10583("ExplosionPower");
        breaksBlocks = tag.method_10577("BreaksBlocks");
        setsFire = tag.method_10577("SetsFire");
        age = tag.method_10550("Age");
    }

    /** Explosion behaviour that spares the firing owner and all Arachnids. */
    private static final class ArachnidSafeExplosion extends class_5362 {
        @Nullable
        private final class_1297 owner;

        private ArachnidSafeExplosion(@Nullable class_1297 owner) {
            this.owner = owner;
        }

        @Override
        public boolean method_55504(@NotNull class_1927 explosion, @NotNull class_1297 entity) {
            // The owner is compared by identity. A null owner matches nobody, so only the tag
            // spares bugs then.
            return entity != owner
                    && !entity.method_5864().method_20210(ModTags.ARACHNIDS)
                    && super.method_55504(explosion, entity);
        }
    }
}
