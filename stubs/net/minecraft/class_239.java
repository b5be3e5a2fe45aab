// Stand-in for the host game: HitResult, what a ray or a moving shot ran into.
package net.minecraft;

public abstract class class_239 {
	protected final class_243 pos;

	protected class_239(class_243 pos) {
		this.pos = pos;
	}

	/** getType */
	public abstract class_240 method_17783();

	/** getPos: where the hit happened (the end of the segment for a miss). */
	public class_243 method_17784() {
		return this.pos;
	}

	/** HitResult.Type */
	public enum class_240 {
		/** MISS */
		field_1333,
		/** BLOCK */
		field_1332,
		/** ENTITY */
		field_1331
	}
}
