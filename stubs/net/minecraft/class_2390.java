// Stand-in for the host game: DustParticleEffect, a coloured dust particle of a given scale.
package net.minecraft;

import org.joml.Vector3f;

public class class_2390 implements class_2394 {
	private final Vector3f color;
	private final float scale;

	public class_2390(Vector3f color, float scale) {
		this.color = new Vector3f(color);
		this.scale = scale;
	}
}
