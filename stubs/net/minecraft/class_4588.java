// Stand-in for the host game: the vertex consumer (a vertex starts with its position; the chained calls fill its attributes).
package net.minecraft;

import org.joml.Vector3f;

public interface class_4588 {

	/** Starts a vertex at an already transformed position. */
	class_4588 vertex(float x, float y, float z);

	class_4588 method_1336(int red, int green, int blue, int alpha);

	/** Starts a vertex at a model-space position, transformed by the entry's position matrix. */
	default class_4588 method_56824(class_4587.class_4665 entry, float x, float y, float z) {
		Vector3f pos = entry.getPositionMatrix().transformPosition(x, y, z, new Vector3f());
		return this.vertex(pos.x, pos.y, pos.z);
	}
}
