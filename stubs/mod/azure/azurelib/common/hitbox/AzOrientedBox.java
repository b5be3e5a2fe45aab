// Stand-in for the animation library: an oriented box in world space (centre, three unit axes, half extents).
package mod.azure.azurelib.common.hitbox;

import net.minecraft.class_238;
import net.minecraft.class_243;

import org.joml.Quaternionfc;
import org.joml.Vector3f;

public record AzOrientedBox(class_243 center, class_243 axisX, class_243 axisY, class_243 axisZ,
		double halfExtentX, double halfExtentY, double halfExtentZ) {

	/** A box of the given half extents around {@code center}, its local axes turned by {@code rotation}. */
	public static AzOrientedBox of(class_243 center, double halfExtentX, double halfExtentY, double halfExtentZ,
			Quaternionfc rotation) {
		return new AzOrientedBox(center, axis(rotation, 1F, 0F, 0F), axis(rotation, 0F, 1F, 0F),
				axis(rotation, 0F, 0F, 1F), halfExtentX, halfExtentY, halfExtentZ);
	}

	private static class_243 axis(Quaternionfc rotation, float x, float y, float z) {
		Vector3f v = rotation.transform(new Vector3f(x, y, z)).normalize();
		return new class_243(v.x, v.y, v.z);
	}

	/** The smallest axis-aligned box holding every corner. */
	public class_238 toAabb() {
		double rx = radius(1, 0, 0);
		double ry = radius(0, 1, 0);
		double rz = radius(0, 0, 1);
		return new class_238(this.center.field_1352 - rx, this.center.field_1351 - ry, this.center.field_1350 - rz,
				this.center.field_1352 + rx, this.center.field_1351 + ry, this.center.field_1350 + rz);
	}

	/** Separating-axis test against an axis-aligned box. */
	public boolean intersects(class_238 box) {
		double[] boxCenter = {(box.minX + box.maxX) * 0.5, (box.minY + box.maxY) * 0.5, (box.minZ + box.maxZ) * 0.5};
		double[] boxHalf = {(box.maxX - box.minX) * 0.5, (box.maxY - box.minY) * 0.5, (box.maxZ - box.minZ) * 0.5};
		double[] d = {this.center.field_1352 - boxCenter[0], this.center.field_1351 - boxCenter[1],
				this.center.field_1350 - boxCenter[2]};
		double[][] own = {vec(this.axisX), vec(this.axisY), vec(this.axisZ)};
		double[][] world = {{1, 0, 0}, {0, 1, 0}, {0, 0, 1}};
		for (double[] axis : world) {
			if (separated(axis, d, boxHalf)) {
				return false;
			}
		}
		for (double[] axis : own) {
			if (separated(axis, d, boxHalf)) {
				return false;
			}
		}
		for (double[] a : own) {
			for (double[] b : world) {
				double[] axis = {a[1] * b[2] - a[2] * b[1], a[2] * b[0] - a[0] * b[2], a[0] * b[1] - a[1] * b[0]};
				if (axis[0] * axis[0] + axis[1] * axis[1] + axis[2] * axis[2] < 1.0E-10) {
					continue; // parallel axes: already covered by the face axes
				}
				if (separated(axis, d, boxHalf)) {
					return false;
				}
			}
		}
		return true;
	}

	private boolean separated(double[] axis, double[] d, double[] boxHalf) {
		double own = radius(axis[0], axis[1], axis[2]);
		double other = Math.abs(axis[0]) * boxHalf[0] + Math.abs(axis[1]) * boxHalf[1] + Math.abs(axis[2]) * boxHalf[2];
		double distance = Math.abs(d[0] * axis[0] + d[1] * axis[1] + d[2] * axis[2]);
		return distance > own + other;
	}

	/** Projected half-width of this box along the direction (x, y, z). */
	private double radius(double x, double y, double z) {
		return Math.abs(this.axisX.field_1352 * x + this.axisX.field_1351 * y + this.axisX.field_1350 * z) * this.halfExtentX
				+ Math.abs(this.axisY.field_1352 * x + this.axisY.field_1351 * y + this.axisY.field_1350 * z) * this.halfExtentY
				+ Math.abs(this.axisZ.field_1352 * x + this.axisZ.field_1351 * y + this.axisZ.field_1350 * z) * this.halfExtentZ;
	}

	private static double[] vec(class_243 v) {
		return new double[] {v.field_1352, v.field_1351, v.field_1350};
	}
}
