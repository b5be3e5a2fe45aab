// Stand-in for the host game: SpawnEggItem, an item that spawns a mob of its type.
package net.minecraft;

public class class_1826 extends class_1792 {
	private final class_1299<? extends class_1308> type;

	/** The colours tint the egg's texture in the host; the stand-in draws no items. */
	public class_1826(class_1299<? extends class_1308> type, int primaryColor, int secondaryColor, class_1792.class_1793 settings) {
		super(settings);
		this.type = type;
	}

	/** The type this egg spawns (the host reads it from the item stack; the stand-in has no stacks). */
	public class_1299<? extends class_1308> getEntityType() {
		return this.type;
	}
}
