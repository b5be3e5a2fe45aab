// Stand-in for the animation library: a named animation controller.
package mod.azure.azurelib.common.animation.controller;

import mod.azure.azurelib.common.animation.AzAnimator;

public class AzAnimationController<T> {

	private final String name;

	private AzAnimationController(String name) {
		this.name = name;
	}

	public static <T> Builder<T> builder(AzAnimator<?, T> animator, String name) {
		return new Builder<>(name);
	}

	public String name() {
		return this.name;
	}

	public static final class Builder<T> {
		private final String name;

		private Builder(String name) {
			this.name = name;
		}

		public AzAnimationController<T> build() {
			return new AzAnimationController<>(this.name);
		}
	}
}
