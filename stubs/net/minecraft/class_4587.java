// Stand-in for the host game: the matrix stack (position matrices, pushed and popped).
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * Keeps position matrices only; the host's stack entries also hold a normal matrix, which scaling
 * and rotating update.
 */
public class class_4587 {

	private final Deque<class_4665> stack = new ArrayDeque<>();

	public class_4587() {
		this.stack.push(new class_4665(new Matrix4f()));
	}

	public void method_22905(float x, float y, float z) {
		this.stack.peek().positionMatrix.scale(x, y, z);
	}

	public void method_22907(Quaternionf rotation) {
		this.stack.peek().positionMatrix.rotate(rotation);
	}

	public void method_22903() {
		class_4665 top = this.stack.peek();
		this.stack.push(new class_4665(new Matrix4f(top.positionMatrix)));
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

		class_4665(Matrix4f positionMatrix) {
			this.positionMatrix = positionMatrix;
		}

		public Matrix4f getPositionMatrix() {
			return this.positionMatrix;
		}
	}
}
