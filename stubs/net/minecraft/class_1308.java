// Stand-in for the host game: MobEntity, a living entity with a target, body control, ambient sounds and despawning.
package net.minecraft;

import java.util.List;

public abstract class class_1308 extends class_1309 implements class_8152 {
	/** experiencePoints: dropped on death by a player's hand. */
	protected int field_6194;
	private final class_1330 bodyControl;
	private class_1309 target;
	private boolean attacking;
	private boolean persistent;
	private int ambientSoundChance;

	protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
		super(type, world);
		this.bodyControl = this.method_5963();
	}

	/** createBodyControl */
	protected class_1330 method_5963() {
		return new class_1330(this);
	}

	@Override
	protected void turnHead() {
		this.bodyControl.method_6224();
	}

	/** getMaxHeadRotation: how far the head may turn from the body. */
	public int method_5986() {
		return 40;
	}

	/** getMaxLookYawChange: how fast the head turns, in degrees per tick. */
	public int method_20240() {
		return 10;
	}

	/* ---------- target and attacking ---------- */

	@Override
	public class_1309 method_5968() {
		return this.target;
	}

	/** setTarget */
	public void method_5980(class_1309 target) {
		this.target = target;
	}

	/** setAttacking */
	public void method_19540(boolean attacking) {
		this.attacking = attacking;
	}

	/** isAttacking */
	public boolean method_6510() {
		return this.attacking;
	}

	/* ---------- spawning and despawning ---------- */

	/** initialize: called once when the mob is spawned naturally, by an egg or a spawner. */
	public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 spawnReason, class_1315 entityData) {
		return entityData;
	}

	/** setPersistent: the mob never despawns. */
	public void method_5971() {
		this.persistent = true;
	}

	public boolean isPersistent() {
		return this.persistent;
	}

	/** canImmediatelyDespawn: whether a mob this far (squared) from the nearest player may go. */
	public boolean method_5974(double distanceSquared) {
		return true;
	}

	/**
	 * The host's despawn rule: with a player in the world, a mob that is not persistent goes at once
	 * beyond the immediate range of the nearest player, if it may.
	 */
	protected void checkDespawn() {
		if (this.persistent) {
			return;
		}
		double far = 3.0E7;
		List<class_1657> players = this.method_37908().method_8390(class_1657.class,
				new class_238(-far, -far, -far, far, far, far), p -> !p.method_7325());
		class_1657 nearest = null;
		for (class_1657 player : players) {
			if (nearest == null || this.method_5858(player) < this.method_5858(nearest)) {
				nearest = player;
			}
		}
		if (nearest == null) {
			return;
		}
		double distance = this.method_5858(nearest);
		int immediate = this.method_5864().getSpawnGroup().getImmediateDespawnRange();
		if (distance > (double) immediate * immediate && this.method_5974(distance)) {
			this.method_31472();
		}
	}

	/* ---------- ticking and sounds ---------- */

	@Override
	public void baseTick() {
		super.baseTick();
		if (this.method_5805() && this.field_5974.method_43048(1000) < this.ambientSoundChance++) {
			this.ambientSoundChance = -80;
			this.method_5783(this.method_5994(), 1.0F, this.getSoundPitch());
		}
		if (!this.method_37908().method_8608()) {
			this.checkDespawn();
		}
	}

	/** getAmbientSound */
	protected class_3414 method_5994() {
		return null;
	}

	@Override
	public class_3419 getSoundCategory() {
		return class_3419.field_15251;
	}

	/* ---------- NBT ---------- */

	@Override
	protected void method_5652(class_2487 nbt) {
		super.method_5652(nbt);
		nbt.method_10556("PersistenceRequired", this.persistent);
	}

	@Override
	protected void method_5749(class_2487 nbt) {
		super.method_5749(nbt);
		this.persistent = nbt.method_10577("PersistenceRequired");
	}
}
