// Stand-in for the host game: Ownable, an entity that has an owning entity.
package net.minecraft;

public interface class_8046 {
	/** getOwner */
	class_1297 method_24921();
}
