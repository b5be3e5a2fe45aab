// Stand-in for the host game: NbtCompound, a map of named NBT values.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2487 implements class_2520 {
	// Numbers are kept boxed; a compound is kept as itself. Absent or mistyped values read as the host's defaults.
	private final Map<String, Object> entries = new LinkedHashMap<>();

	public boolean method_10545(String key) {
		return this.entries.containsKey(key);
	}

	public class_2520 method_10566(String key, class_2520 element) {
		Object previous = this.entries.put(key, element);
		return previous instanceof class_2520 e ? e : null;
	}

	public void method_10569(String key, int value) {
		this.entries.put(key, value);
	}

	public void method_10548(String key, float value) {
		this.entries.put(key, value);
	}

	public void method_10549(String key, double value) {
		this.entries.put(key, value);
	}

	/** putBoolean: stored as a byte 1 / 0, as in the host. */
	public void method_10556(String key, boolean value) {
		this.entries.put(key, (byte) (value ? 1 : 0));
	}

	public int method_10550(String key) {
		return this.entries.get(key) instanceof Number n ? n.intValue() : 0;
	}

	public float method_10583(String key) {
		return this.entries.get(key) instanceof Number n ? n.floatValue() : 0.0F;
	}

	public double method_10574(String key) {
		return this.entries.get(key) instanceof Number n ? n.doubleValue() : 0.0;
	}

	public boolean method_10577(String key) {
		return this.entries.get(key) instanceof Number n && n.byteValue() != 0;
	}

	/** getCompound: the stored compound, or a new empty one when absent. */
	public class_2487 method_10562(String key) {
		return this.entries.get(key) instanceof class_2487 c ? c : new class_2487();
	}
}
