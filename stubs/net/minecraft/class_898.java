// Stand-in for the host game: the entity render dispatcher; its rotation is the camera's, so billboards face the camera.
package net.minecraft;

import org.joml.Quaternionf;

public class class_898 {

	private final class_4184 camera;

	public class_898(class_4184 camera) {
		this.camera = camera;
	}

	public Quaternionf method_24197() {
		return this.camera.method_23767();
	}
}
