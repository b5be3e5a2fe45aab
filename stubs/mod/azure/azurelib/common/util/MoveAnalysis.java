// Stand-in for the animation library: movement flags of an entity from its position change between updates.
package mod.azure.azurelib.common.util;

import net.minecraft.class_1297;

public class MoveAnalysis {

	/** Squared horizontal distance per update above which the entity counts as moving (0.005 blocks). */
	private static final double MOVING_SQR = 2.5E-5;

	private final class_1297 entity;
	private boolean hasLast;
	private double lastX;
	private double lastZ;
	private boolean movingHorizontally;

	public MoveAnalysis(class_1297 entity) {
		this.entity = entity;
	}

	/** Compares the position with the one of the previous call; the first call only records it. */
	public void update() {
		double x = this.entity.method_23317();
		double z = this.entity.method_23321();
		if (this.hasLast) {
			double dx = x - this.lastX;
			double dz = z - this.lastZ;
			this.movingHorizontally = dx * dx + dz * dz > MOVING_SQR;
		}
		this.hasLast = true;
		this.lastX = x;
		this.lastZ = z;
	}

	public boolean isMovingHorizontally() {
		return this.movingHorizontally;
	}
}
