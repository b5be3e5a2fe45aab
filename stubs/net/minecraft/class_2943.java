// Stand-in for the host game: TrackedDataHandlerRegistry, the handlers of tracked value kinds.
package net.minecraft;

public final class class_2943 {
	/** BYTE */
	public static final class_2941<Byte> field_13319 = new class_2941<>() {
	};
	/** BOOLEAN */
	public static final class_2941<Boolean> field_13323 = new class_2941<>() {
	};
	/** INTEGER */
	public static final class_2941<Integer> field_13327 = new class_2941<>() {
	};

	private class_2943() {
	}
}
