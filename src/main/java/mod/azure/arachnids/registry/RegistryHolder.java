package mod.azure.arachnids.registry;

import java.util.List;

import mod.azure.arachnids.CommonMod;

import net.minecraft.class_2378;
import net.minecraft.class_2960;

/**
 * One entry of the mod's registries. The object is made at class init, so {@link #get()} gives
 * it at any time; {@link mod.azure.arachnids.CommonMod#initRegistries()} hands it to the host
 * registry under {@code arachnids:<path>}.
 */
public final class RegistryHolder<T> {

	private final class_2960 id;
	private final T value;

	RegistryHolder(String path, T value) {
		this.id = CommonMod.modResource(path);
		this.value = value;
	}

	public T get() {
		return this.value;
	}

	/** Registers every holder's object under its id, in list order. */
	static <V> void registerAll(class_2378<V> registry, List<? extends RegistryHolder<? extends V>> holders) {
		for (RegistryHolder<? extends V> holder : holders) {
			class_2378.method_10230(registry, holder.id, holder.value);
		}
	}
}
