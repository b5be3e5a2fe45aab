// Stand-in for the host game: RaycastContext, the segment, shape and fluid settings of a block raycast.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_3959 {
	private final class_243 start;
	private final class_243 end;

	/**
	 * The stand-in's blocks are full cubes or nothing and its worlds hold no fluids, so the shape
	 * type, the fluid handling and the entity do not change what the ray hits.
	 */
	public class_3959(class_243 start, class_243 end, class_3960 shapeType, class_242 fluidHandling, @Nullable class_1297 entity) {
		this.start = start;
		this.end = end;
	}

	public class_243 getStart() {
		return this.start;
	}

	public class_243 getEnd() {
		return this.end;
	}

	/** ShapeType: which block shape the ray tests (the collision shape). */
	public enum class_3960 {
		/** COLLIDER */
		field_17558
	}

	/** FluidHandling: whether fluids stop the ray (the stand-in worlds hold no fluids). */
	public enum class_242 {
		/** NONE */
		field_1348,
		/** ANY */
		field_1347
	}
}
