// Stand-in for the host game: SpawnEggItem, an item that spawns a mob of its type.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_1826 extends class_1792 {
	private final class_1299<? extends class_1308> type;
	private final int primaryColor;
	private final int secondaryColor;

	public class_1826(class_1299<? extends class_1308> type, int primaryColor, int secondaryColor, class_1792.class_1793 settings) {
		super(settings);
		this.type = type;
		this.primaryColor = primaryColor;
		this.secondaryColor = secondaryColor;
	}

	/** The type this egg spawns (the host reads it from the item stack; the stand-in has no stacks). */
	public class_1299<? extends class_1308> getEntityType() {
		return this.type;
	}

	/** Egg tint: the primary colour for layer 0, the secondary one for layer 1. */
	public int getColor(int tintIndex) {
		return tintIndex == 0 ? this.primaryColor : this.secondaryColor;
	}

	/**
	 * Uses the egg at a position as a player would: the mob is created, stood on the centre of the
	 * block facing a random way, initialised for a spawn-egg spawn and added to the world.
	 */
	@Nullable
	public class_1308 spawn(class_3218 world, class_2338 pos) {
		class_1308 mob = this.type.method_5883(world);
		if (mob == null) {
			return null;
		}
		float yaw = class_3532.method_15393(world.getRandom().method_43057() * 360.0F);
		mob.method_5808(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, yaw, 0.0F);
		// The difficulty of a normal game at its start.
		mob.method_5943(world, new class_1266(1.5F), class_3730.SPAWN_EGG, null);
		world.method_8649(mob);
		return mob;
	}
}
