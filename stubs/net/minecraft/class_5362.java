// Stand-in for the host game: ExplosionBehavior, which entities an explosion may hurt.
package net.minecraft;

public class class_5362 {
	/** shouldDamage: the default behaviour hurts every entity in reach. */
	public boolean method_55504(class_1927 explosion, class_1297 entity) {
		return true;
	}
}
