// Stand-in for the host game: ItemGroups, the keys of the vanilla creative tabs.
package net.minecraft;

public final class class_7706 {
	/** SPAWN_EGGS */
	public static final class_5321<class_1761> field_40205 = class_5321.of(
			class_5321.ofRegistry(class_2960.method_60655("minecraft", "item_group")),
			class_2960.method_60655("minecraft", "spawn_eggs"));

	private class_7706() {
	}
}
