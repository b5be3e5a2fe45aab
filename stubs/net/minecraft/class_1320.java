// Stand-in for the host game: EntityAttribute, a clamped numeric attribute with a default value.
package net.minecraft;

public class class_1320 {
	private final String translationKey;
	private final double fallback;
	private final double minValue;
	private final double maxValue;

	public class_1320(String translationKey, double fallback, double minValue, double maxValue) {
		this.translationKey = translationKey;
		this.fallback = fallback;
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public String getTranslationKey() {
		return this.translationKey;
	}

	/** Values outside the attribute's range are held at its bounds, as the host does. */
	public double clamp(double value) {
		return Double.isNaN(value) ? this.minValue : Math.max(this.minValue, Math.min(this.maxValue, value));
	}
}
