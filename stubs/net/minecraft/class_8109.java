// Stand-in for the host game: DamageSources, the factory of the common damage sources.
package net.minecraft;

public class class_8109 {
	private final class_2378<class_8110> registry;

	public class_8109(class_5455 registryManager) {
		this.registry = registryManager.method_30530(class_7924.field_42534);
	}

	public class_1282 create(class_5321<class_8110> key) {
		return new class_1282(this.registry.method_40290(key));
	}

	public class_1282 create(class_5321<class_8110> key, class_1297 attacker) {
		return new class_1282(this.registry.method_40290(key), attacker);
	}

	public class_1282 create(class_5321<class_8110> key, class_1297 source, class_1297 attacker) {
		return new class_1282(this.registry.method_40290(key), source, attacker);
	}

	/** mobAttack */
	public class_1282 method_48812(class_1309 attacker) {
		return create(class_8111.MOB_ATTACK, attacker);
	}

	/** explosion: caused by an entity when both the exploding source and an attacker are known. */
	public class_1282 method_48819(class_1297 source, class_1297 attacker) {
		return create(attacker != null && source != null ? class_8111.PLAYER_EXPLOSION : class_8111.EXPLOSION, source, attacker);
	}

	public class_1282 playerAttack(class_1657 attacker) {
		return create(class_8111.PLAYER_ATTACK, attacker);
	}

	public class_1282 outOfWorld() {
		return create(class_8111.OUT_OF_WORLD);
	}

	public class_1282 fall() {
		return create(class_8111.FALL);
	}

	public class_1282 onFire() {
		return create(class_8111.ON_FIRE);
	}

	public class_1282 generic() {
		return create(class_8111.GENERIC);
	}
}
