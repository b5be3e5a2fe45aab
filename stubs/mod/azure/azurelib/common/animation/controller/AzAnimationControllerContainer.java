// Stand-in for the animation library: the named animation controllers of an animator.
package mod.azure.azurelib.common.animation.controller;

import java.util.ArrayList;
import java.util.List;

public class AzAnimationControllerContainer<T> {

	private final List<AzAnimationController<T>> controllers = new ArrayList<>();

	/** Adds a controller; a controller of the same name is replaced. */
	public void add(AzAnimationController<T> controller) {
		this.controllers.removeIf(existing -> existing.name().equals(controller.name()));
		this.controllers.add(controller);
	}
}
