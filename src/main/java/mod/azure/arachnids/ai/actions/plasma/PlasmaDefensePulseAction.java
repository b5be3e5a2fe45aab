package mod.azure.arachnids.ai.actions.plasma;

import mod.azure.arachnids.CommonMod;
import mod.azure.arachnids.ai.core.Action;
import mod.azure.arachnids.ai.core.ActionStatus;
import mod.azure.arachnids.ai.core.Blackboard;
import mod.azure.arachnids.ai.core.Cooldowns;
import mod.azure.arachnids.ai.heavy.HeavyCombat;
import mod.azure.arachnids.ai.heavy.HeavyMovement;
import mod.azure.arachnids.mob.plasmabug.PlasmaBug;
import mod.azure.arachnids.registry.SoundRegistry;

import net.minecraft.class_1309;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3419;

import org.joml.Vector3f;

/**
 * The Plasma Bug's close-quarters answer.
 *
 * <p>A short-range radial burst around the body: damage plus an outward
 * knockback impulse. The bug stands still while the flare plays out.
 */
public final class PlasmaDefensePulseAction implements Action<PlasmaBug> {

	public static final String COOLDOWN = "plasma:pulse";

	/** Ticks the flare holds before the action succeeds. */
	private static final int FLARE_TICKS = 12;

	private final int priority;
	private int age;

	public PlasmaDefensePulseAction(int priority) {
		this.priority = priority;
	}

	/** True when a target is inside defensive-pulse reach and the pulse is
	 * enabled. */
	public static boolean shouldPulse(PlasmaBug mob, class_1309 target) {
		var cfg = CommonMod.getConfig().plasmaBug;
		// Trigger reach is inclusive and measured between the two entities. The pulse itself
		// reaches a little farther (see pulse).
		return cfg.defensivePulseEnabled && mob.method_5739(target) <= cfg.defensivePulseRange;
	}

	@Override
	public void start(PlasmaBug mob, Blackboard bb, Cooldowns cooldowns) {
		age = 0;
		// The cooldown is set on start, so it still applies when the action ends early.
		cooldowns.set(COOLDOWN, CommonMod.getConfig().plasmaBug.defensivePulseCooldown);
	}

	@Override
	public ActionStatus tick(PlasmaBug mob, Blackboard bb, Cooldowns cooldowns) {
		if (mob.method_6032() <= 0.0F) return ActionStatus.INTERRUPTED;
		HeavyMovement.halt(mob);
		age++;
		// Detonate a few ticks in so the wind-up reads.
		if (age == 4) pulse(mob);
		return age >= FLARE_TICKS ? ActionStatus.SUCCESS : ActionStatus.RUNNING;
	}

	/** The radial hit: damage every entity the bug may harm within range and
	 * throw it away from the bug with an explicit outward impulse. */
	private static void pulse(PlasmaBug mob) {
		var cfg = CommonMod.getConfig().plasmaBug;
		// The cast holds only for a server world.
		class_3218 level = (class_3218) mob.method_37908();
		double range = cfg.defensivePulseRange;
		class_243 origin = mob.method_19538().method_1031(0.0, 1.0, 0.0);
		// The box extends range blocks sideways and 2 blocks vertically beyond the bug's bounds,
		// and the radial check below trims its corners.
		for (class_1309 hit : level.method_8390(
				class_1309.class,
				mob.method_5829().method_1009(range, 2.0, range),
				e -> HeavyCombat.canHarm(mob, e))) {
			// Radial reach, not box edges.
			if (hit.method_5739(mob) > range + mob.method_17681() * 0.5) continue;
			hit.method_5643(mob.method_48923().method_48812(mob), cfg.defensivePulseDamage);
			// Knockback pushes away from the bug's feet, not from the raised particle origin.
			HeavyCombat.knockAway(hit, mob.method_19538(), 1.1, 0.35);
		}
		// Feedback: blue dust, a particle burst and the attack sound.
		class_2390 dust = new class_2390(new Vector3f(0.45F, 0.75F, 1.0F), 2.0F);
		level.method_14199(dust, origin.field_1352, origin.field_1351, origin.field_1350,
				50, range * 0.5, 0.6, range * 0.5, 0.0);
		level.method_14199(class_2398.field_29644, origin.field_1352, origin.field_1351, origin.field_1350,
				40, range * 0.5, 0.5, range * 0.5, 0.3);
		level.method_8396(null, mob.method_24515(), SoundRegistry.PLASMA_ATTACK.get(), class_3419.field_15251, 2F, 1.6F);
	}

	@Override
	public void stop(PlasmaBug mob, Blackboard bb, ActionStatus reason) {}

	@Override
	public boolean isInterruptible() {
		// Once started, the pulse runs its full 12 ticks.
		return false;
	}

	@Override
	public int priority() {
		return priority;
	}
}
