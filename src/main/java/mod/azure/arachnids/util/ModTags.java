package mod.azure.arachnids.util;

import mod.azure.arachnids.CommonMod;

import net.minecraft.class_1299;
import net.minecraft.class_1959;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

/** The mod's tags; their entries are in data/arachnids/tags/. */
public final class ModTags {

	/** The eight bug types. */
	public static final class_6862<class_1299<?>> ARACHNIDS =
			class_6862.method_40092(class_7924.field_41266, CommonMod.modResource("arachnids"));

	/** The desert biomes the bugs spawn in naturally. */
	public static final class_6862<class_1959> SPAWN_ARACHNIDS =
			class_6862.method_40092(class_7924.field_41236, CommonMod.modResource("spawn_arachnids"));

	private ModTags() {}
}
