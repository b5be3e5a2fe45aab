// Stand-in for the host game: LivingEntity, an entity with attributes, health, armor, death, knockback and physics.
package net.minecraft;

import java.util.List;

public abstract class class_1309 extends class_1297 {
	/** Downward acceleration per tick. */
	private static final double GRAVITY = 0.08;
	/** Fall distance the host lets a living entity drop without harm. */
	private static final float SAFE_FALL_DISTANCE = 3.0F;

	private final class_5132 attributes;
	private float health;
	/** deathTime: ticks spent dead. */
	public int field_6213;
	/** bodyYaw */
	public float field_6283;
	/** prevBodyYaw */
	public float field_6220;
	/** headYaw */
	public float field_6241;
	/** handSwinging */
	public boolean field_6252;

	protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
		super(type, world);
		class_5132 defaults = class_5135.get(type);
		if (defaults == null) {
			throw new IllegalStateException("No default attributes registered for " + class_7923.field_41177.method_10221(type));
		}
		this.attributes = defaults;
		this.health = this.method_6063();
	}

	/** initDataTracker: the stand-in keeps health and flags in plain fields, so nothing is tracked here. */
	@Override
	protected void method_5693(class_2945.class_9222 builder) {
	}

	/** createLivingAttributes */
	public static class_5132.class_5133 method_26827() {
		return class_5132.builder()
				.method_26868(class_5134.field_23716, 20.0)
				.method_26868(class_5134.field_23718, 0.0)
				.method_26868(class_5134.field_23719, 0.7)
				.method_26868(class_5134.field_23724, 0.0)
				.method_26868(class_5134.field_23725, 0.0)
				.method_26868(class_5134.field_47761, 0.6);
	}

	/** getAttributeValue: the base value held within the attribute's range. */
	public double method_45325(class_6880<class_1320> attribute) {
		return attribute.value().clamp(this.attributes.getBaseValue(attribute));
	}

	/* ---------- health and death ---------- */

	/** getHealth */
	public float method_6032() {
		return this.health;
	}

	/** setHealth */
	public void method_6033(float health) {
		this.health = class_3532.method_15363(health, 0.0F, this.method_6063());
	}

	/** getMaxHealth */
	public float method_6063() {
		return (float) this.method_45325(class_5134.field_23716);
	}

	/** isDead */
	public boolean method_29504() {
		return this.health <= 0.0F;
	}

	@Override
	public boolean method_5805() {
		return !this.method_31481() && this.health > 0.0F;
	}

	/** canTakeDamage */
	public boolean method_33190() {
		return true;
	}

	@Override
	public boolean method_5863() {
		return !this.method_31481();
	}

	@Override
	public boolean method_5810() {
		return this.method_5805() && !this.method_7325();
	}

	/** getScale: the stand-in has no scale attribute. */
	public float method_55693() {
		return 1.0F;
	}

	/** getStepHeight */
	@Override
	public float method_49476() {
		return (float) this.method_45325(class_5134.field_47761);
	}

	/** getArmor */
	public int method_6096() {
		return (int) Math.floor(this.method_45325(class_5134.field_23724));
	}

	/**
	 * damage: refused when invulnerable to the source, on the client or when already dead; no hurt
	 * cooldown. Armor applies, the source's position knocks back (explosions knock back themselves),
	 * and the hurt or death sound plays.
	 */
	@Override
	public boolean method_5643(class_1282 source, float amount) {
		if (this.method_5679(source) || this.method_37908().method_8608() || this.method_29504()) {
			return false;
		}
		applyDamage(source, amount);
		class_243 from = source.method_5510();
		if (from != null && !source.method_48789(class_8103.field_42249)) {
			takeKnockback(0.4, from.field_1352 - this.method_23317(), from.field_1350 - this.method_23321());
		}
		if (this.method_29504()) {
			this.method_5783(this.method_6002(), 1.0F, getSoundPitch());
			onDeath(source);
		} else {
			this.method_5783(this.method_6011(source), 1.0F, getSoundPitch());
		}
		return true;
	}

	protected void applyDamage(class_1282 source, float amount) {
		float left = this.method_6132(source, amount);
		if (left != 0.0F) {
			this.method_6033(this.health - left);
		}
	}

	/** applyArmorToDamage: armor and toughness reduce the damage unless its type bypasses armor. */
	protected float method_6132(class_1282 source, float amount) {
		if (!source.method_48789(class_8103.field_42241)) {
			this.method_6105(source, amount);
			amount = class_1280.method_5496(this, amount, source, this.method_6096(),
					(float) this.method_45325(class_5134.field_23725));
		}
		return amount;
	}

	/** damageArmor: only worn armor items wear down, and the stand-in's entities wear none. */
	protected void method_6105(class_1282 source, float amount) {
	}

	/** Death: tells the clients (status 3). */
	protected void onDeath(class_1282 source) {
		if (!this.method_37908().method_8608()) {
			this.method_37908().method_8421(this, (byte) 3);
		}
	}

	/** updatePostDeath: called every tick while dead; removed after 20 ticks. */
	protected void method_6108() {
		++this.field_6213;
		if (this.field_6213 >= 20 && !this.method_37908().method_8608() && !this.method_31481()) {
			this.method_37908().method_8421(this, (byte) 60);
			this.method_5650(class_1297.class_5529.field_26998);
		}
	}

	@Override
	public void method_5711(byte status) {
		if (status == 3) {
			this.method_6033(0.0F);
		} else {
			super.method_5711(status);
		}
	}

	/** Pushes away from (x, z) relative to this entity, lessened by knockback resistance. */
	public void takeKnockback(double strength, double x, double z) {
		strength *= 1.0 - this.method_45325(class_5134.field_23718);
		if (strength <= 0.0 || x * x + z * z < 1.0E-5) {
			return;
		}
		this.field_6007 = true;
		class_243 v = this.method_18798();
		class_243 push = new class_243(x, 0.0, z).method_1029().method_1021(strength);
		this.method_18800(v.field_1352 / 2.0 - push.field_1352,
				this.method_24828() ? Math.min(0.4, v.field_1351 / 2.0 + strength) : v.field_1351,
				v.field_1350 / 2.0 - push.field_1350);
	}

	/** handleFallDamage: ceil((fall - 3) * multiplier) damage. */
	@Override
	public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 damageSource) {
		int damage = (int) Math.ceil((fallDistance - SAFE_FALL_DISTANCE) * damageMultiplier);
		if (damage <= 0) {
			return false;
		}
		this.method_5643(damageSource, damage);
		return true;
	}

	@Override
	protected void tickInVoid() {
		this.method_5643(this.method_48923().outOfWorld(), 4.0F);
	}

	/** canSee: nothing solid between the eyes of both. */
	public boolean method_6057(class_1297 entity) {
		if (entity.method_37908() != this.method_37908()) {
			return false;
		}
		class_243 from = this.method_33571();
		class_243 to = entity.method_33571();
		if (to.method_1022(from) > 128.0) {
			return false;
		}
		return this.method_37908().method_17742(new class_3959(from, to, class_3959.class_3960.field_17558,
				class_3959.class_242.field_1348, this)).method_17783() == class_239.class_240.field_1333;
	}

	/* ---------- sounds ---------- */

	/** getHurtSound */
	protected class_3414 method_6011(class_1282 source) {
		return null;
	}

	/** getDeathSound */
	protected class_3414 method_6002() {
		return null;
	}

	protected float getSoundPitch() {
		return (this.field_5974.method_43057() - this.field_5974.method_43057()) * 0.2F + 1.0F;
	}

	/* ---------- ticking ---------- */

	@Override
	public void method_5773() {
		super.method_5773();
		tickMovement();
		turnHead();
	}

	@Override
	public void baseTick() {
		super.baseTick();
		if (this.method_29504()) {
			this.method_6108();
		}
		this.field_6220 = this.field_6283;
	}

	/** Physics: move by the velocity, then gravity and drag; then, on the server, push touching entities. */
	protected void tickMovement() {
		class_243 v = this.method_18798();
		this.method_18800(Math.abs(v.field_1352) < 0.003 ? 0.0 : v.field_1352,
				Math.abs(v.field_1351) < 0.003 ? 0.0 : v.field_1351,
				Math.abs(v.field_1350) < 0.003 ? 0.0 : v.field_1350);
		this.move(this.method_18798());
		v = this.method_18798();
		double vy = this.method_5740() ? v.field_1351 : v.field_1351 - GRAVITY;
		double friction = this.method_24828() ? 0.6 * 0.91 : 0.91;
		this.method_18800(v.field_1352 * friction, vy * 0.98, v.field_1350 * friction);
		if (!this.method_37908().method_8608()) {
			tickCramming();
		}
	}

	/** Every pushable entity touching this one is pushed through method_6087. */
	protected void tickCramming() {
		List<class_1297> touching = this.method_37908().method_8390(class_1297.class, this.method_5829(),
				e -> e != this && !e.method_7325() && e.method_5810());
		for (class_1297 other : touching) {
			this.method_6087(other);
		}
	}

	/** pushAway */
	protected void method_6087(class_1297 entity) {
		entity.pushAwayFrom(this);
	}

	/** Turns body and head after moving; mobs hand this to their body control. */
	protected void turnHead() {
	}

	/* ---------- NBT ---------- */

	@Override
	protected void method_5652(class_2487 nbt) {
		nbt.method_10548("Health", this.health);
		nbt.method_10569("DeathTime", this.field_6213);
	}

	@Override
	protected void method_5749(class_2487 nbt) {
		if (nbt.method_10545("Health")) {
			this.health = nbt.method_10583("Health");
		}
		this.field_6213 = nbt.method_10550("DeathTime");
	}
}
