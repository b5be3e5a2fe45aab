// Stand-in for the mod loader API: an item group's entries, kept in the order they are added.
package net.fabricmc.fabric.api.itemgroup.v1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.class_1761;
import net.minecraft.class_1935;

public class FabricItemGroupEntries implements class_1761.class_7704 {

	private final List<class_1935> items = new ArrayList<>();

	@Override
	public void method_45421(class_1935 item) {
		this.items.add(item);
	}

	public List<class_1935> getItems() {
		return Collections.unmodifiableList(this.items);
	}
}
