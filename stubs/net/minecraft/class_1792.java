// Stand-in for the host game: Item, a kind of item.
package net.minecraft;

public class class_1792 implements class_1935 {
	public class_1792(class_1793 settings) {
	}

	/** Item.Settings: the properties an item is built with (the stand-in items need none). */
	public static class class_1793 {
	}
}
