// Stand-in for the host game: ItemGroup, a creative-inventory tab.
package net.minecraft;

public abstract class class_1761 {
	private class_1761() {
	}

	/** ItemGroup.Entries: where a tab's items are added, in display order. */
	public interface class_7704 {
		/** add */
		void method_45421(class_1935 item);
	}
}
