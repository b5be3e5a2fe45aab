// Stand-in for the host game: WorldAccess, a world that entities, blocks, sounds and particles go through.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public interface class_1936 extends class_1924, class_4538, class_1945 {
	/** playSound at the centre of a block, heard by everyone but {@code except}. */
	void method_8396(@Nullable class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch);

	/** addParticle: one particle at the position moving with the given velocity. */
	void method_8406(class_2394 parameters, double x, double y, double z, double velocityX, double velocityY, double velocityZ);
}
