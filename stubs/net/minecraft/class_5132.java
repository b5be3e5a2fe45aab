// Stand-in for the host game: DefaultAttributeContainer, the base attribute values of an entity type.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_5132 {
	private final Map<class_6880<class_1320>, Double> baseValues;

	private class_5132(Map<class_6880<class_1320>, Double> baseValues) {
		this.baseValues = Map.copyOf(baseValues);
	}

	public static class_5133 builder() {
		return new class_5133();
	}

	/** The base value; like the host, asking for an attribute the type does not have is an error. */
	public double getBaseValue(class_6880<class_1320> attribute) {
		Double value = this.baseValues.get(attribute);
		if (value == null) {
			throw new IllegalArgumentException("Can't find attribute " + attribute.value().getTranslationKey());
		}
		return value;
	}

	/** Builder: later additions of the same attribute replace earlier ones. */
	public static class class_5133 {
		private final Map<class_6880<class_1320>, Double> values = new LinkedHashMap<>();

		/** add */
		public class_5133 method_26868(class_6880<class_1320> attribute, double baseValue) {
			this.values.put(attribute, baseValue);
			return this;
		}

		public class_5132 build() {
			return new class_5132(this.values);
		}
	}
}
