// Stand-in for the host game: Targeter, something that has a living target.
package net.minecraft;

public interface class_8152 {
	/** getTarget */
	class_1309 method_5968();
}
