/*
 * Creates one sound event per name at class init and registers them all in the sound-event
 * registry. sound() builds the event from the arachnids id of the name, wraps it in a holder under
 * the same path and appends it to ENTRIES, so the event's own id and its registry id always match.
 * The fields are grouped per bug: idle, hurt and death for each, with moving, attack and other
 * action sounds only where that bug has them.
 */
package mod.azure.arachnids.registry;

import java.util.ArrayList;
import java.util.List;

import mod.azure.arachnids.CommonMod;

import net.minecraft.class_3414;
import net.minecraft.class_7923;

/** Every sound the bugs and their actions play; each id is arachnids:<lower-case name>. */
public final class SoundRegistry {

	/**
	 * Kept above the sound fields so it already exists when the first of them calls sound().
	 */
	private static final List<RegistryHolder<class_3414>> ENTRIES = new ArrayList<>();

	/**
	 * The id comes from the string, not from the field name. Renaming a field keeps the id;
	 * changing the string changes it.
	 */
	public static final RegistryHolder<class_3414> WORKER_IDLE = sound("worker_idle");
	public static final RegistryHolder<class_3414> WORKER_HURT = sound("worker_hurt");
	public static final RegistryHolder<class_3414> WORKER_DEATH = sound("worker_death");
	// The worker, warrior and hopper share this step sound.
	public static final RegistryHolder<class_3414> WARRIOR_MOVING = sound("warrior_moving");

	public static final RegistryHolder<class_3414> CHARIOT_IDLE = sound("chariot_idle");
	public static final RegistryHolder<class_3414> CHARIOT_HURT = sound("chariot_hurt");
	public static final RegistryHolder<class_3414> CHARIOT_DEATH = sound("chariot_death");
	public static final RegistryHolder<class_3414> CHARIOT_MOVING = sound("chariot_moving");

	/**
	 * The brain bug has no moving sound entry.
	 */
	public static final RegistryHolder<class_3414> BRAINBUG_IDLE = sound("brainbug_idle");
	public static final RegistryHolder<class_3414> BRAINBUG_HURT = sound("brainbug_hurt");
	public static final RegistryHolder<class_3414> BRAINBUG_DEATH = sound("brainbug_death");

	/**
	 * Besides the usual three, the tanker has its step, attack, power-up, ranged and stomp sounds.
	 */
	public static final RegistryHolder<class_3414> TANKER_IDLE = sound("tanker_idle");
	public static final RegistryHolder<class_3414> TANKER_HURT = sound("tanker_hurt");
	public static final RegistryHolder<class_3414> TANKER_DEATH = sound("tanker_death");
	public static final RegistryHolder<class_3414> TANKER_MOVING = sound("tanker_moving");
	public static final RegistryHolder<class_3414> TANKER_ATTACK = sound("tanker_attack");
	public static final RegistryHolder<class_3414> TANKER_POWERUP = sound("tanker_powerup");
	public static final RegistryHolder<class_3414> TANKER_RANGED = sound("tanker_ranged");
	public static final RegistryHolder<class_3414> TANKER_STOMP = sound("tanker_stomp");

	/**
	 * The plasma bug's ranged entry is spelled plasma_range, unlike tanker_ranged and
	 * scorpion_ranged, so lookups must use that spelling.
	 */
	public static final RegistryHolder<class_3414> PLASMA_IDLE = sound("plasma_idle");
	public static final RegistryHolder<class_3414> PLASMA_HURT = sound("plasma_hurt");
	public static final RegistryHolder<class_3414> PLASMA_DEATH = sound("plasma_death");
	public static final RegistryHolder<class_3414> PLASMA_MOVING = sound("plasma_moving");
	public static final RegistryHolder<class_3414> PLASMA_ATTACK = sound("plasma_attack");
	public static final RegistryHolder<class_3414> PLASMA_RANGE = sound("plasma_range");

	public static final RegistryHolder<class_3414> SCORPION_IDLE = sound("scorpion_idle");
	public static final RegistryHolder<class_3414> SCORPION_HURT = sound("scorpion_hurt");
	public static final RegistryHolder<class_3414> SCORPION_DEATH = sound("scorpion_death");
	public static final RegistryHolder<class_3414> SCORPION_MOVING = sound("scorpion_moving");
	public static final RegistryHolder<class_3414> SCORPION_MELEE = sound("scorpion_melee");
	public static final RegistryHolder<class_3414> SCORPION_POWERUP = sound("scorpion_powerup");
	public static final RegistryHolder<class_3414> SCORPION_RANGED = sound("scorpion_ranged");

	private SoundRegistry() {}

	private static RegistryHolder<class_3414> sound(String name) {
		// class_3414.method_47908 builds the event from the same modResource(name) id that the
		// holder's constructor derives.
		RegistryHolder<class_3414> holder = new RegistryHolder<>(name, class_3414.method_47908(CommonMod.modResource(name)));
		ENTRIES.add(holder);
		return holder;
	}

	/** Called once by CommonMod.initRegistries(). */
	public static void register() {
		RegistryHolder.registerAll(class_7923.field_41172, ENTRIES);
	}
}
