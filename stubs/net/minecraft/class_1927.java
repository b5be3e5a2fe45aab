// Stand-in for the host game: Explosion, one blast: entity damage and knock-back, block breaking and fire.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

public class class_1927 {
	private final class_1937 world;
	@Nullable
	private final class_1297 entity;
	@Nullable
	private final class_1282 damageSource;
	private final class_5362 behavior;
	private final double x;
	private final double y;
	private final double z;
	private final float power;
	private final boolean createFire;
	private final boolean destroysBlocks;
	private final List<class_2338> affectedBlocks = new ArrayList<>();

	class_1927(class_1937 world, @Nullable class_1297 entity, @Nullable class_1282 damageSource, class_5362 behavior,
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

	/**
	 * Finds the blocks the blast reaches (only when it destroys blocks) and hurts and pushes the
	 * entities within twice its power, as the host does.
	 */
	void collectBlocksAndDamageEntities() {
		if (this.destroysBlocks) {
			collectBlocks();
		}
		damageEntities();
	}

	/**
	 * Rays from the centre through the 16x16x16 grid's surface, each with a strength of
	 * power * (0.7..1.3) that every 0.3-block step lowers by 0.225, and non-air blocks by
	 * (resistance + 0.3) * 0.3. Every position a ray reaches with strength left is affected.
	 */
	private void collectBlocks() {
		Set<class_2338> reached = new LinkedHashSet<>();
		class_5819 random = this.world.getRandom();
		for (int i = 0; i < 16; i++) {
			for (int j = 0; j < 16; j++) {
				for (int k = 0; k < 16; k++) {
					if (i != 0 && i != 15 && j != 0 && j != 15 && k != 0 && k != 15) continue;
					double dx = i / 15.0F * 2.0F - 1.0F;
					double dy = j / 15.0F * 2.0F - 1.0F;
					double dz = k / 15.0F * 2.0F - 1.0F;
					double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
					dx /= length;
					dy /= length;
					dz /= length;
					float strength = this.power * (0.7F + random.method_43057() * 0.6F);
					double px = this.x;
					double py = this.y;
					double pz = this.z;
					for (; strength > 0.0F; strength -= 0.22500001F) {
						class_2338 pos = class_2338.method_49637(px, py, pz);
						class_2680 state = this.world.method_8320(pos);
						if (!state.method_26215()) {
							strength -= (state.getBlock().getBlastResistance() + 0.3F) * 0.3F;
						}
						if (strength > 0.0F) {
							reached.add(pos);
						}
						px += dx * 0.3;
						py += dy * 0.3;
						pz += dz * 0.3;
					}
				}
			}
		}
		this.affectedBlocks.addAll(reached);
	}

	private void damageEntities() {
		float reach = this.power * 2.0F;
		class_238 area = new class_238(
				Math.floor(this.x - reach - 1.0), Math.floor(this.y - reach - 1.0), Math.floor(this.z - reach - 1.0),
				Math.floor(this.x + reach + 1.0), Math.floor(this.y + reach + 1.0), Math.floor(this.z + reach + 1.0));
		class_243 centre = getPosition();
		List<class_1297> entities = this.world.method_8390(class_1297.class, area,
				other -> other != this.entity && !other.method_7325());
		for (class_1297 other : entities) {
			double distance = Math.sqrt(other.method_5649(this.x, this.y, this.z)) / reach;
			if (distance > 1.0) continue;
			double ox = other.method_23317() - this.x;
			double oy = other.method_33571().field_1351 - this.y;
			double oz = other.method_23321() - this.z;
			double length = Math.sqrt(ox * ox + oy * oy + oz * oz);
			if (length == 0.0) continue;
			ox /= length;
			oy /= length;
			oz /= length;
			double impact = (1.0 - distance) * exposure(centre, other);
			if (this.behavior.method_55504(this, other)) {
				float damage = (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0);
				// Without a given source the host blames the exploding entity.
				class_1282 source = this.damageSource != null
						? this.damageSource
						: other.method_48923().method_48819(this.entity, null);
				other.method_5643(source, damage);
			}
			other.method_18799(other.method_18798().method_1031(ox * impact, oy * impact, oz * impact));
		}
	}

	/** Share of sample points across the entity's box from which the centre is not blocked. */
	private float exposure(class_243 source, class_1297 other) {
		class_238 box = other.method_5829();
		double stepX = 1.0 / ((box.maxX - box.minX) * 2.0 + 1.0);
		double stepY = 1.0 / ((box.maxY - box.minY) * 2.0 + 1.0);
		double stepZ = 1.0 / ((box.maxZ - box.minZ) * 2.0 + 1.0);
		double offsetX = (1.0 - Math.floor(1.0 / stepX) * stepX) / 2.0;
		double offsetZ = (1.0 - Math.floor(1.0 / stepZ) * stepZ) / 2.0;
		int clear = 0;
		int total = 0;
		for (double fx = 0.0; fx <= 1.0; fx += stepX) {
			for (double fy = 0.0; fy <= 1.0; fy += stepY) {
				for (double fz = 0.0; fz <= 1.0; fz += stepZ) {
					class_243 sample = new class_243(
							box.minX + (box.maxX - box.minX) * fx + offsetX,
							box.minY + (box.maxY - box.minY) * fy,
							box.minZ + (box.maxZ - box.minZ) * fz + offsetZ);
					class_3959 ray = new class_3959(sample, source, class_3959.class_3960.field_17558,
							class_3959.class_242.field_1348, other);
					if (this.world.method_17742(ray).method_17783() == class_239.class_240.field_1333) {
						clear++;
					}
					total++;
				}
			}
		}
		return total == 0 ? 0.0F : (float) clear / total;
	}

	/**
	 * Breaks the affected blocks that are not air (only when the blast destroys blocks), then, with
	 * fire, sets a third of the affected positions that are now air over a solid block alight.
	 */
	void affectWorld() {
		if (!this.destroysBlocks) {
			return;
		}
		for (class_2338 pos : this.affectedBlocks) {
			if (!this.world.method_8320(pos).method_26215()) {
				this.world.method_8501(pos, class_2246.AIR.getDefaultState());
			}
		}
		if (this.createFire) {
			class_5819 random = this.world.getRandom();
			for (class_2338 pos : this.affectedBlocks) {
				if (random.method_43048(3) == 0
						&& this.world.method_8320(pos).method_26215()
						&& this.world.method_8320(pos.method_10074()).isSolid()) {
					this.world.method_8501(pos, class_4770.method_24416(this.world, pos));
				}
			}
		}
	}

	/** The entity that exploded (the shot), or null. */
	@Nullable
	public class_1297 getEntity() {
		return this.entity;
	}

	public class_243 getPosition() {
		return new class_243(this.x, this.y, this.z);
	}
}
