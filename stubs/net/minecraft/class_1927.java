// Stand-in for the host game: Explosion, one blast: entity damage and knock-back, block breaking and fire.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class class_1927 {
	private final class_1937 world;
	@Nullable
	private final class_1297 entity;
	private final class_1282 damageSource;
	private final class_5362 behavior;
	private final double x;
	private final double y;
	private final double z;
	private final float power;
	private final boolean createFire;
	private final boolean destroysBlocks;

	class_1927(class_1937 world, @Nullable class_1297 entity, class_1282 damageSource, class_5362 behavior,
			double x, double y, double z, float power, boolean createFire, boolean destroysBlocks) {
		this.world = world;
		this.entity = entity;
		this.damageSource = damageSource;
		this.behavior = behavior;
		this.x = x;
		this.y = y;
		this.z = z;
		this.power = power;
		this.createFire = createFire;
		this.destroysBlocks = destroysBlocks;
	}

	/** Hurts and pushes the entities in reach, then breaks blocks and sets fire as its flags say. */
	void explode() {
		damageEntities();
		affectBlocks();
	}

	/**
	 * Entities within twice the power (but the exploding one and spectators) are pushed away with
	 * an impact falling linearly to 0 at that reach, and hurt by it where the behaviour allows.
	 */
	private void damageEntities() {
		float reach = this.power * 2.0F;
		class_238 area = new class_238(this.x - reach, this.y - reach, this.z - reach,
				this.x + reach, this.y + reach, this.z + reach);
		List<class_1297> entities = this.world.method_8390(class_1297.class, area,
				other -> other != this.entity && !other.method_7325());
		for (class_1297 other : entities) {
			double distance = Math.sqrt(other.method_5649(this.x, this.y, this.z));
			if (distance > reach) continue;
			double ox = other.method_23317() - this.x;
			double oy = other.method_33571().field_1351 - this.y;
			double oz = other.method_23321() - this.z;
			double length = Math.sqrt(ox * ox + oy * oy + oz * oz);
			if (length == 0.0) continue;
			double impact = 1.0 - distance / reach;
			if (this.behavior.method_55504(this, other)) {
				other.method_5643(this.damageSource, (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0));
			}
			other.method_18799(other.method_18798().method_1031(
					ox / length * impact, oy / length * impact, oz / length * impact));
		}
	}

	/**
	 * When it destroys blocks, breaks every non-air block within the power of the centre; with
	 * fire, about a third of the positions in that reach where fire may go are set alight.
	 */
	private void affectBlocks() {
		List<class_2338> reached = new ArrayList<>();
		int r = (int) Math.ceil(this.power);
		class_2338 centre = class_2338.method_49637(this.x, this.y, this.z);
		for (int dx = -r; dx <= r; dx++) {
			for (int dy = -r; dy <= r; dy++) {
				for (int dz = -r; dz <= r; dz++) {
					class_2338 pos = centre.method_34592(dx, dy, dz);
					double px = pos.method_10263() + 0.5 - this.x;
					double py = pos.method_10264() + 0.5 - this.y;
					double pz = pos.method_10260() + 0.5 - this.z;
					if (px * px + py * py + pz * pz > this.power * this.power) continue;
					reached.add(pos);
					if (this.destroysBlocks && !this.world.method_8320(pos).method_26215()) {
						this.world.method_8501(pos, class_2246.field_10124.method_9564());
					}
				}
			}
		}
		if (this.createFire) {
			class_5819 random = this.world.getRandom();
			for (class_2338 pos : reached) {
				if (random.method_43048(3) == 0 && class_4770.method_30032(this.world, pos, class_2350.UP)) {
					this.world.method_8501(pos, class_4770.method_24416(this.world, pos));
				}
			}
		}
	}

	public class_243 getPosition() {
		return new class_243(this.x, this.y, this.z);
	}
}
