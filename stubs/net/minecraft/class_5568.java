// Stand-in for the host game: EntityLike, what the world's entity storage knows of an entity.
package net.minecraft;

public interface class_5568 {
	/** getId */
	int method_5628();

	/** getBlockPos */
	class_2338 method_24515();

	/** getBoundingBox */
	class_238 method_5829();
}
