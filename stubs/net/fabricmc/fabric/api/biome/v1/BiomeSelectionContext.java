// Stand-in for the mod loader API: what a biome selector is asked about one biome.
package net.fabricmc.fabric.api.biome.v1;

import net.minecraft.class_1959;
import net.minecraft.class_5321;
import net.minecraft.class_6862;

public class BiomeSelectionContext {

	private final class_5321<class_1959> biomeKey;

	public BiomeSelectionContext(class_5321<class_1959> biomeKey) {
		this.biomeKey = biomeKey;
	}

	public boolean hasTag(class_6862<class_1959> tag) {
		return tag.contains(this.biomeKey.getValue());
	}
}
