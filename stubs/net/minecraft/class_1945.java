// Stand-in for the host game: ModifiableWorld, a world that entities can be added to.
package net.minecraft;

public interface class_1945 {
	/** spawnEntity: adds the entity to the world; false when it is already there or removed. */
	boolean method_8649(class_1297 entity);
}
