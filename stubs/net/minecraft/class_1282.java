// Stand-in for the host game: DamageSource, a damage type with the entities and place it came from.
package net.minecraft;

public class class_1282 {
	private final class_6880<class_8110> type;
	private final class_1297 source;
	private final class_1297 attacker;
	private final class_243 position;

	private class_1282(class_6880<class_8110> type, class_1297 source, class_1297 attacker, class_243 position) {
		this.type = type;
		this.source = source;
		this.attacker = attacker;
		this.position = position;
	}

	/** source: the entity that dealt the damage directly; attacker: the one responsible for it. */
	public class_1282(class_6880<class_8110> type, class_1297 source, class_1297 attacker) {
		this(type, source, attacker, null);
	}

	public class_1282(class_6880<class_8110> type, class_1297 attacker) {
		this(type, attacker, attacker);
	}

	public class_1282(class_6880<class_8110> type, class_243 position) {
		this(type, null, null, position);
	}

	public class_1282(class_6880<class_8110> type) {
		this(type, null, null, null);
	}

	/** isIn: whether the damage type is in the tag. */
	public boolean method_48789(class_6862<class_8110> tag) {
		return this.type.isIn(tag);
	}

	/** getAttacker */
	public class_1297 method_5529() {
		return this.attacker;
	}

	/** getPosition: the explicit position, else where the direct source stands, else null. */
	public class_243 method_5510() {
		if (this.position != null) {
			return this.position;
		}
		return this.source != null ? this.source.method_19538() : null;
	}
}
