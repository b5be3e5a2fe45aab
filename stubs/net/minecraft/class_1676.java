// Stand-in for the host game: ProjectileEntity, an owned projectile with a hit filter and collision dispatch.
package net.minecraft;

public abstract class class_1676 extends class_1297 implements class_8046 {
	private class_1297 owner;
	private int ownerId = -1;

	protected class_1676(class_1299<? extends class_1676> type, class_1937 world) {
		super(type, world);
	}

	/** setOwner */
	public void method_7432(class_1297 owner) {
		this.owner = owner;
		this.ownerId = owner == null ? -1 : owner.method_5628();
	}

	/** getOwner: after a load the owner is found again by its id. */
	@Override
	public class_1297 method_24921() {
		if ((this.owner == null || this.owner.method_31481()) && this.ownerId >= 0) {
			this.owner = this.method_37908().method_8469(this.ownerId);
		}
		return this.owner;
	}

	/** canHit: a live, hittable entity that is not a spectator. */
	protected boolean method_26958(class_1297 entity) {
		return entity.method_5805() && entity.method_5863() && !entity.method_7325();
	}

	/** onCollision: hands an entity hit to method_7454 and a block hit to method_24920. */
	protected void method_7488(class_239 hitResult) {
		class_239.class_240 type = hitResult.method_17783();
		if (type == class_239.class_240.field_1331) {
			this.method_7454((class_3966) hitResult);
		} else if (type == class_239.class_240.field_1332) {
			this.method_24920((class_3965) hitResult);
		}
	}

	/** onEntityHit */
	protected void method_7454(class_3966 entityHitResult) {
	}

	/** onBlockHit */
	protected void method_24920(class_3965 blockHitResult) {
	}

	@Override
	protected void method_5652(class_2487 nbt) {
		if (this.ownerId >= 0) {
			nbt.method_10569("Owner", this.ownerId);
		}
	}

	@Override
	protected void method_5749(class_2487 nbt) {
		if (nbt.method_10545("Owner")) {
			this.ownerId = nbt.method_10550("Owner");
			this.owner = null;
		}
	}
}
