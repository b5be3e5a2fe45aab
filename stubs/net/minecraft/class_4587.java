// Stand-in for the host game: the matrix stack (position and normal matrices, pushed and popped).
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {

	private final Deque<class_4665> stack = new ArrayDeque<>();

	public class_4587() {
		this.stack.push(new class_4665(new Matrix4f(), new Matrix3f()));
	}

	public void method_22905(float x, float y, float z) {
		class_4665 entry = this.stack.peek();
		entry.positionMatrix.scale(x, y, z);
		if (x == y && y == z) {
			// A uniform scale leaves normals alone, except that a negative one flips them.
			if (x < 0.0F) {
				entry.normalMatrix.scale(-1.0F);
			}
			return;
		}
		// Normals take the inverse scale, renormalised by the cube root of its determinant.
		float ix = 1.0F / x;
		float iy = 1.0F / y;
		float iz = 1.0F / z;
		float norm = (float) (1.0 / Math.cbrt(ix * iy * iz));
		entry.normalMatrix.scale(norm * ix, norm * iy, norm * iz);
	}

	public void method_22907(Quaternionf rotation) {
		class_4665 entry = this.stack.peek();
		entry.positionMatrix.rotate(rotation);
		entry.normalMatrix.rotate(rotation);
	}

	public void method_22903() {
		class_4665 top = this.stack.peek();
		this.stack.push(new class_4665(new Matrix4f(top.positionMatrix), new Matrix3f(top.normalMatrix)));
	}

	public void method_22909() {
		if (this.stack.size() == 1) {
			throw new IllegalStateException("Pop without a matching push");
		}
		this.stack.pop();
	}

	public class_4665 method_23760() {
		return this.stack.peek();
	}

	public static final class class_4665 {

		final Matrix4f positionMatrix;
		final Matrix3f normalMatrix;

		class_4665(Matrix4f positionMatrix, Matrix3f normalMatrix) {
			this.positionMatrix = positionMatrix;
			this.normalMatrix = normalMatrix;
		}

		public Matrix4f getPositionMatrix() {
			return this.positionMatrix;
		}

		public Matrix3f getNormalMatrix() {
			return this.normalMatrix;
		}
	}
}
