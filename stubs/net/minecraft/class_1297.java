// Stand-in for the host game: Entity, anything that lives in a world (position, motion, collision, NBT, fire, removal).
package net.minecraft;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class class_1297 implements class_5568, class_9221 {
	private static final AtomicInteger CURRENT_ID = new AtomicInteger();
	/** Below this height an entity is in the void (the host uses the world's bottom minus 64). */
	private static final double VOID_Y = -128.0;

	private final class_1299<?> type;
	private final class_1937 world;
	private final int id = CURRENT_ID.incrementAndGet();
	/** random */
	protected final class_5819 field_5974;
	/** dataTracker */
	protected final class_2945 field_6011;
	/** noClip: moves through blocks without colliding. */
	public boolean field_5960;
	/** prevX, prevY, prevZ: the position at the start of the current tick. */
	public double field_6014;
	public double field_6036;
	public double field_5969;
	/** velocityDirty */
	public boolean field_6007;
	/** velocityModified */
	public boolean field_6037;
	/** age: ticks lived. */
	public int field_6012;

	private double x;
	private double y;
	private double z;
	private class_243 velocity = class_243.field_1353;
	private float yaw;
	private float pitch;
	private class_238 boundingBox;
	private boolean onGround;
	private boolean noGravity;
	private boolean invulnerable;
	private float fallDistance;
	private int fireTicks;
	private float distanceTraveled;
	private float nextStepSoundDistance = 1.0F;
	private class_5529 removalReason;
	private class_8109 damageSources;

	public class_1297(class_1299<?> type, class_1937 world) {
		this.type = type;
		this.world = world;
		this.field_5974 = class_5819.create(world.getRandom().nextLong());
		this.boundingBox = calculateBoundingBox();
		class_2945.class_9222 builder = new class_2945.class_9222(this);
		this.method_5693(builder);
		this.field_6011 = builder.build();
	}

	/* ---------- identity ---------- */

	@Override
	public int method_5628() {
		return this.id;
	}

	/** getType */
	public class_1299<?> method_5864() {
		return this.type;
	}

	/** getWorld */
	public class_1937 method_37908() {
		return this.world;
	}

	/** getRandom */
	public class_5819 method_59922() {
		return this.field_5974;
	}

	/** getDamageSources */
	public class_8109 method_48923() {
		if (this.damageSources == null) {
			this.damageSources = new class_8109(this.world.method_30349());
		}
		return this.damageSources;
	}

	/** initDataTracker: entries are added to the builder the constructor hands in. */
	protected abstract void method_5693(class_2945.class_9222 builder);

	/** onTrackedDataSet */
	@Override
	public void method_5674(class_2940<?> data) {
	}

	/* ---------- ticking ---------- */

	/** tick */
	public void method_5773() {
		baseTick();
	}

	/** Start of every tick: age, previous position, fire, the void. */
	public void baseTick() {
		this.field_6012++;
		this.field_6014 = this.x;
		this.field_6036 = this.y;
		this.field_5969 = this.z;
		if (this.fireTicks > 0) {
			if (!this.world.method_8608() && this.fireTicks % 20 == 0) {
				this.method_5643(method_48923().onFire(), 1.0F);
			}
			this.fireTicks--;
		}
		if (this.y < VOID_Y) {
			tickInVoid();
		}
	}

	protected void tickInVoid() {
		this.method_31472();
	}

	/**
	 * Moves by the given offset: through everything with noClip, otherwise stopped by solid blocks
	 * (axis by axis, stepping up to the step height), updating ground contact and the fall.
	 */
	public void move(class_243 movement) {
		if (this.field_5960) {
			this.method_5814(this.x + movement.field_1352, this.y + movement.field_1351, this.z + movement.field_1350);
			return;
		}
		class_243 moved = adjustForCollisions(movement);
		this.method_5814(this.x + moved.field_1352, this.y + moved.field_1351, this.z + moved.field_1350);
		boolean blockedX = !same(movement.field_1352, moved.field_1352);
		boolean blockedZ = !same(movement.field_1350, moved.field_1350);
		boolean verticalCollision = movement.field_1351 != moved.field_1351;
		this.onGround = verticalCollision && movement.field_1351 < 0.0;
		fall(moved.field_1351);
		class_243 v = this.velocity;
		this.velocity = new class_243(blockedX ? 0.0 : v.field_1352, verticalCollision ? 0.0 : v.field_1351,
				blockedZ ? 0.0 : v.field_1350);
		if (this.onGround) {
			this.distanceTraveled += (float) (moved.method_37267() * 0.6);
			if (this.distanceTraveled > this.nextStepSoundDistance) {
				this.nextStepSoundDistance = this.distanceTraveled + 1.0F;
				class_2338 below = class_2338.method_49637(this.x, this.y - 0.2, this.z);
				class_2680 state = this.world.method_8320(below);
				if (!state.method_26215()) {
					this.method_5712(below, state);
				}
			}
		}
	}

	private static boolean same(double a, double b) {
		return Math.abs(a - b) < 1.0E-7;
	}

	private void fall(double heightDifference) {
		if (this.onGround) {
			if (this.fallDistance > 0.0F) {
				this.method_5747(this.fallDistance, 1.0F, method_48923().fall());
			}
			this.fallDistance = 0.0F;
		} else if (heightDifference < 0.0) {
			this.fallDistance -= (float) heightDifference;
		}
	}

	private class_243 adjustForCollisions(class_243 movement) {
		class_238 box = this.boundingBox;
		class_243 plain = collide(box, movement);
		boolean blockedHorizontally = !same(plain.field_1352, movement.field_1352) || !same(plain.field_1350, movement.field_1350);
		boolean landing = this.onGround || (movement.field_1351 != plain.field_1351 && movement.field_1351 < 0.0);
		float step = this.method_49476();
		if (step <= 0.0F || !blockedHorizontally || !landing) {
			return plain;
		}
		// Step up: rise, move across, then settle back down; taken when it gets further.
		double up = sweep(box, 1, step);
		class_238 raised = offset(box, 0.0, up, 0.0);
		double dx = sweep(raised, 0, movement.field_1352);
		raised = offset(raised, dx, 0.0, 0.0);
		double dz = sweep(raised, 2, movement.field_1350);
		raised = offset(raised, 0.0, 0.0, dz);
		double down = sweep(raised, 1, -up + Math.min(0.0, movement.field_1351));
		class_243 stepped = new class_243(dx, up + down, dz);
		return stepped.method_37268() > plain.method_37268() ? stepped : plain;
	}

	private class_243 collide(class_238 box, class_243 movement) {
		double dy = sweep(box, 1, movement.field_1351);
		box = offset(box, 0.0, dy, 0.0);
		double dx;
		double dz;
		if (Math.abs(movement.field_1352) >= Math.abs(movement.field_1350)) {
			dx = sweep(box, 0, movement.field_1352);
			dz = sweep(offset(box, dx, 0.0, 0.0), 2, movement.field_1350);
		} else {
			dz = sweep(box, 2, movement.field_1350);
			dx = sweep(offset(box, 0.0, 0.0, dz), 0, movement.field_1352);
		}
		return new class_243(dx, dy, dz);
	}

	/** How far the box can move along one axis (0 x, 1 y, 2 z) before it meets a solid block. */
	private double sweep(class_238 box, int axis, double distance) {
		if (distance == 0.0) {
			return 0.0;
		}
		double[] min = {box.minX, box.minY, box.minZ};
		double[] max = {box.maxX, box.maxY, box.maxZ};
		double[] lo = min.clone();
		double[] hi = max.clone();
		if (distance > 0) {
			hi[axis] += distance;
		} else {
			lo[axis] += distance;
		}
		double eps = 1.0E-7;
		for (int bx = (int) Math.floor(lo[0] + eps); bx <= (int) Math.floor(hi[0] - eps); bx++) {
			for (int by = (int) Math.floor(lo[1] + eps); by <= (int) Math.floor(hi[1] - eps); by++) {
				for (int bz = (int) Math.floor(lo[2] + eps); bz <= (int) Math.floor(hi[2] - eps); bz++) {
					int[] b = {bx, by, bz};
					if (!overlapsOtherAxes(min, max, b, axis) || !isSolid(new class_2338(bx, by, bz))) {
						continue;
					}
					if (distance > 0 && max[axis] <= b[axis] + eps) {
						distance = Math.min(distance, b[axis] - max[axis]);
					} else if (distance < 0 && min[axis] >= b[axis] + 1 - eps) {
						distance = Math.max(distance, b[axis] + 1 - min[axis]);
					}
				}
			}
		}
		return distance;
	}

	private static boolean overlapsOtherAxes(double[] min, double[] max, int[] block, int axis) {
		for (int a = 0; a < 3; a++) {
			if (a != axis && (max[a] <= block[a] + 1.0E-7 || min[a] >= block[a] + 1 - 1.0E-7)) {
				return false;
			}
		}
		return true;
	}

	private boolean isSolid(class_2338 pos) {
		return this.world.method_8320(pos).method_51367();
	}

	private static class_238 offset(class_238 box, double dx, double dy, double dz) {
		return new class_238(box.minX + dx, box.minY + dy, box.minZ + dz, box.maxX + dx, box.maxY + dy, box.maxZ + dz);
	}

	/* ---------- position, size, rotation ---------- */

	/** getX */
	public double method_23317() {
		return this.x;
	}

	/** getY */
	public double method_23318() {
		return this.y;
	}

	/** getZ */
	public double method_23321() {
		return this.z;
	}

	/** getPos */
	public class_243 method_19538() {
		return new class_243(this.x, this.y, this.z);
	}

	@Override
	public class_2338 method_24515() {
		return class_2338.method_49637(this.x, this.y, this.z);
	}

	/** setPosition */
	public void method_5814(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.boundingBox = calculateBoundingBox();
	}

	/** setPosition */
	public void method_33574(class_243 pos) {
		this.method_5814(pos.field_1352, pos.field_1351, pos.field_1350);
	}

	/** refreshPositionAndAngles: places the entity with no motion from the previous position. */
	public void method_5808(double x, double y, double z, float yaw, float pitch) {
		this.method_5814(x, y, z);
		this.method_36456(yaw);
		this.method_36457(pitch);
		this.field_6014 = x;
		this.field_6036 = y;
		this.field_5969 = z;
	}

	/** getWidth */
	public float method_17681() {
		return this.type.getWidth();
	}

	/** getHeight */
	public float method_17682() {
		return this.type.getHeight();
	}

	public double getEyeY() {
		return this.y + this.type.getEyeHeight();
	}

	/** getEyePos */
	public class_243 method_33571() {
		return new class_243(this.x, getEyeY(), this.z);
	}

	private class_238 calculateBoundingBox() {
		double half = this.method_17681() / 2.0;
		return new class_238(this.x - half, this.y, this.z - half, this.x + half, this.y + this.method_17682(), this.z + half);
	}

	@Override
	public class_238 method_5829() {
		return this.boundingBox;
	}

	/** getVisibilityBoundingBox */
	public class_238 method_5830() {
		return this.method_5829();
	}

	/** getYaw */
	public float method_36454() {
		return this.yaw;
	}

	/** setYaw */
	public void method_36456(float yaw) {
		if (Float.isFinite(yaw)) {
			this.yaw = yaw;
		}
	}

	/** getPitch */
	public float method_36455() {
		return this.pitch;
	}

	/** setPitch */
	public void method_36457(float pitch) {
		if (Float.isFinite(pitch)) {
			this.pitch = pitch;
		}
	}

	/** getRotationVector: the unit look direction from pitch and yaw. */
	public class_243 method_5720() {
		return class_243.method_1030(this.pitch, this.yaw);
	}

	/** distanceTo */
	public float method_5739(class_1297 other) {
		return (float) Math.sqrt(this.method_5858(other));
	}

	/** squaredDistanceTo */
	public double method_5858(class_1297 other) {
		return this.method_5649(other.x, other.y, other.z);
	}

	/** squaredDistanceTo */
	public double method_5649(double x, double y, double z) {
		double dx = this.x - x;
		double dy = this.y - y;
		double dz = this.z - z;
		return dx * dx + dy * dy + dz * dz;
	}

	/* ---------- motion ---------- */

	/** getVelocity */
	public class_243 method_18798() {
		return this.velocity;
	}

	/** setVelocity */
	public void method_18799(class_243 velocity) {
		this.velocity = velocity;
	}

	/** setVelocity */
	public void method_18800(double x, double y, double z) {
		this.method_18799(new class_243(x, y, z));
	}

	/** addVelocity */
	public void method_5762(double x, double y, double z) {
		this.method_18799(this.velocity.method_1031(x, y, z));
		this.field_6007 = true;
	}

	/** isOnGround */
	public boolean method_24828() {
		return this.onGround;
	}

	/** hasNoGravity */
	public boolean method_5740() {
		return this.noGravity;
	}

	/** setNoGravity */
	public void method_5875(boolean noGravity) {
		this.noGravity = noGravity;
	}

	/** getStepHeight */
	public float method_49476() {
		return 0.0F;
	}

	/** handleFallDamage: a plain entity takes none. */
	public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 damageSource) {
		return false;
	}

	/* ---------- interaction ---------- */

	/** isPushable */
	public boolean method_5810() {
		return false;
	}

	/** Pushes this entity and the other apart, each only when pushable. */
	public void pushAwayFrom(class_1297 other) {
		if (this.method_5794(other) || other.field_5960 || this.field_5960) {
			return;
		}
		double dx = other.x - this.x;
		double dz = other.z - this.z;
		double max = Math.max(Math.abs(dx), Math.abs(dz));
		if (max < 0.01) {
			return;
		}
		max = Math.sqrt(max);
		dx /= max;
		dz /= max;
		double scale = Math.min(1.0, 1.0 / max) * 0.05;
		dx *= scale;
		dz *= scale;
		if (this.method_5810()) {
			this.method_5762(-dx, 0.0, -dz);
		}
		if (other.method_5810()) {
			other.method_5762(dx, 0.0, dz);
		}
	}

	/** canHit: whether attacks and projectiles can hit this entity. */
	public boolean method_5863() {
		return false;
	}

	/** hasVehicle: the stand-in has no riding. */
	public boolean method_5765() {
		return false;
	}

	/** isConnectedThroughVehicle: with no riding, only the entity itself. */
	public boolean method_5794(class_1297 other) {
		return other == this;
	}

	/** isSpectator */
	public boolean method_7325() {
		return false;
	}

	/* ---------- damage and fire ---------- */

	/** damage: a plain entity is never hurt. */
	public boolean method_5643(class_1282 source, float amount) {
		return false;
	}

	/** isInvulnerableTo: removed entities, and invulnerable ones unless the type bypasses it. */
	public boolean method_5679(class_1282 source) {
		return this.method_31481() || this.invulnerable && !source.method_48789(class_8103.field_42242);
	}

	/** setOnFireFor */
	public void method_5639(float seconds) {
		int ticks = (int) Math.floor(seconds * 20.0F);
		if (this.fireTicks < ticks) {
			this.fireTicks = ticks;
		}
	}

	/** isOnFire */
	public boolean method_5809() {
		return this.fireTicks > 0;
	}

	/* ---------- status, sound ---------- */

	/** handleStatus: a status the server sent for this entity. */
	public void method_5711(byte status) {
	}

	/** playSound: heard by everyone at the entity's place. */
	public void method_5783(class_3414 sound, float volume, float pitch) {
		if (sound != null) {
			this.world.method_8396(null, this.method_24515(), sound, getSoundCategory(), volume, pitch);
		}
	}

	public class_3419 getSoundCategory() {
		return class_3419.NEUTRAL;
	}

	/** playStepSound: the stand-in's blocks have no step sounds, so only overrides make one. */
	protected void method_5712(class_2338 pos, class_2680 state) {
	}

	/* ---------- removal ---------- */

	/** isAlive */
	public boolean method_5805() {
		return !this.method_31481();
	}

	/** remove */
	public void method_5650(class_5529 reason) {
		if (this.removalReason == null) {
			this.removalReason = reason;
		}
	}

	/** discard */
	public void method_31472() {
		this.method_5650(class_5529.DISCARDED);
	}

	/** isRemoved */
	public boolean method_31481() {
		return this.removalReason != null;
	}

	/* ---------- NBT ---------- */

	/** writeNbt: position, motion, rotation, fall, fire and flags, then the entity's own data. */
	public class_2487 method_5647(class_2487 nbt) {
		nbt.method_10549("PosX", this.x);
		nbt.method_10549("PosY", this.y);
		nbt.method_10549("PosZ", this.z);
		nbt.method_10549("MotionX", this.velocity.field_1352);
		nbt.method_10549("MotionY", this.velocity.field_1351);
		nbt.method_10549("MotionZ", this.velocity.field_1350);
		nbt.method_10548("Yaw", this.yaw);
		nbt.method_10548("Pitch", this.pitch);
		nbt.method_10548("FallDistance", this.fallDistance);
		nbt.method_10569("Fire", this.fireTicks);
		nbt.method_10556("OnGround", this.onGround);
		nbt.method_10556("NoGravity", this.noGravity);
		nbt.method_10556("Invulnerable", this.invulnerable);
		this.method_5652(nbt);
		return nbt;
	}

	/** readNbt */
	public void method_5651(class_2487 nbt) {
		this.method_5808(nbt.method_10574("PosX"), nbt.method_10574("PosY"), nbt.method_10574("PosZ"),
				nbt.method_10583("Yaw"), nbt.method_10583("Pitch"));
		this.method_18800(nbt.method_10574("MotionX"), nbt.method_10574("MotionY"), nbt.method_10574("MotionZ"));
		this.fallDistance = nbt.method_10583("FallDistance");
		this.fireTicks = nbt.method_10550("Fire");
		this.onGround = nbt.method_10577("OnGround");
		this.noGravity = nbt.method_10577("NoGravity");
		this.invulnerable = nbt.method_10577("Invulnerable");
		this.method_5749(nbt);
	}

	/** writeCustomDataToNbt */
	protected abstract void method_5652(class_2487 nbt);

	/** readCustomDataFromNbt */
	protected abstract void method_5749(class_2487 nbt);

	/** RemovalReason */
	public enum class_5529 {
		/** KILLED */
		field_26998(true),
		DISCARDED(true);

		private final boolean destroy;

		class_5529(boolean destroy) {
			this.destroy = destroy;
		}

		/** shouldDestroy: the entity is gone for good rather than unloaded. */
		public boolean method_31486() {
			return this.destroy;
		}
	}
}
