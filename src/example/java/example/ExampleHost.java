/*
 * Starts the mod and its client side, builds a flat square of ground with a short wall near the
 * origin, and places a player and eight bugs on it. It then ticks the world a chosen number of
 * times (default seed 42, 400 ticks), watching each bug, the tanker's burrow state and the
 * projectiles in flight. The static maps are shared state: spawn fills BUGS, the player's damage
 * override fills HURTS and DEATHS, and the final report reads all three. Bugs must be spawned
 * before the loop, since only mobs in BUGS are watched.
 */
package example;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mod.azure.arachnids.FabricLibMod;
import mod.azure.arachnids.client.ArachnidsClient;
import mod.azure.arachnids.colony.ColonyManager;
import mod.azure.arachnids.entity.projectile.PlasmaArtilleryShell;
import mod.azure.arachnids.entity.projectile.ScorpionPlasmaBolt;
import mod.azure.arachnids.mob.brainbug.BrainBug;
import mod.azure.arachnids.mob.chariotbug.ChariotBug;
import mod.azure.arachnids.mob.heavy.HeavyArachnid;
import mod.azure.arachnids.mob.tankerbug.TankerBug;
import mod.azure.arachnids.mob.worker.WorkerBug;
import mod.azure.arachnids.registry.EntityRegistry;

import mod.azure.azurelib.common.animation.dispatch.command.AzCommand;

import net.minecraft.class_1266;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1657;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3730;
import net.minecraft.class_7923;

/**
 * The host's part on the stand-ins: starts the mod, runs a desert world with a player and the
 * eight bugs, prints what happened. Arguments: [seed] [ticks].
 */
public final class ExampleHost {

	/** What the host saw of one bug over the run. */
	private static final class Seen {
		/**
		 * First tick at which the bug targeted a player (found) or belonged to a colony (joined);
		 * 0 means never, which works because the loop counts ticks from 1.
		 */
		int found, joined;
		/**
		 * closest starts at 999 so the first distance measured while the player lives replaces it;
		 * if the player is never alive at a check it stays 999.
		 */
		double start, closest = 999;
		/**
		 * Keeps each animation name once, in the order first seen; null entries get in and are
		 * dropped when printed.
		 */
		Set<String> animations = new LinkedHashSet<>();
	}

	/**
	 * Insertion order is spawn order, so the report lists the bugs in the order spawn was called.
	 */
	private static final Map<class_1308, Seen> BUGS = new LinkedHashMap<>();
	private static final Map<String, Float> HURTS = new LinkedHashMap<>();
	private static final List<String> DEATHS = new ArrayList<>();

	public static void main(String[] args) {
		// A non-numeric argument makes parseLong or parseInt throw, ending the run before anything
		// starts.
		long seed = args.length > 0 ? Long.parseLong(args[0]) : 42L;
		int ticks = args.length > 1 ? Integer.parseInt(args[1]) : 400;
		new FabricLibMod().onInitialize();
		new ArachnidsClient().onInitializeClient();

		class_3218 world = new class_3218(seed);
		// Covers 113 by 113 columns (-56 to 56); at x = -6 the seven columns with z from -3 to 3
		// also get two blocks stacked above the ground row.
		for (int x = -56; x <= 56; x++) {
			for (int z = -56; z <= 56; z++) {
				world.method_8501(new class_2338(x, -1, z), class_2246.field_10102.method_9564());
				if (x == -6 && Math.abs(z) <= 3) {
					world.method_8501(new class_2338(x, 0, z), class_2246.field_10340.method_9564());
					world.method_8501(new class_2338(x, 1, z), class_2246.field_10340.method_9564());
				}
			}
		}
		class_1657 player = player(world);
		// Only the tanker is kept, cast to its class, because the loop polls its burrow state.
		TankerBug tanker = (TankerBug) spawn(world, EntityRegistry.TANKERBUG.get(), 7, 3);
		spawn(world, EntityRegistry.WORKERBUG.get(), -12, -6);
		spawn(world, EntityRegistry.WARRIORBUG.get(), -14, 4);
		spawn(world, EntityRegistry.HOPPERBUG.get(), -10, 10);
		spawn(world, EntityRegistry.BRAINBUG.get(), -24, 2);
		spawn(world, EntityRegistry.CHARIOTBUG.get(), -26, 6);
		spawn(world, EntityRegistry.SCORPIONBUG.get(), -30, 24);
		spawn(world, EntityRegistry.PLASMABUG.get(), -30, -30);

		// Sets, so a projectile found on many ticks is counted once; the totals are distinct
		// projectiles seen near the player.
		Set<class_1297> shells = new HashSet<>(), bolts = new HashSet<>();
		List<String> burrow = new ArrayList<>();
		// -1 matches no real state, so the first tick always records the tanker's starting state;
		// burrowState must stay 0, 1 or 2 to index the three names.
		int state = -1;
		for (int t = 1; t <= ticks; t++) {
			world.tick();
			shells.addAll(world.method_8390(PlasmaArtilleryShell.class, player.method_5829().method_1014(80), e -> true));
			bolts.addAll(world.method_8390(ScorpionPlasmaBolt.class, player.method_5829().method_1014(80), e -> true));
			if (tanker.burrowState() != state) {
				state = tanker.burrowState();
				burrow.add("t" + t + " " + new String[] {"surface", "burrowed", "emerging"}[state]);
			}
			for (Map.Entry<class_1308, Seen> bug : BUGS.entrySet()) {
				class_1308 mob = bug.getKey();
				Seen seen = bug.getValue();
				// The client's animation update, run on the server's entities (no client world here).
				if (mob instanceof WorkerBug b) b.updateAnimations();
				if (mob instanceof BrainBug b) b.updateAnimations();
				if (mob instanceof ChariotBug b) b.updateAnimations();
				if (mob instanceof HeavyArachnid b) b.updateAnimations();
				if (seen.found == 0 && mob.method_5968() instanceof class_1657) seen.found = t;
				if (seen.joined == 0 && ColonyManager.get().colonyOf(mob) != null) seen.joined = t;
				// Skipped while the player is dead, so a corpse's position never lowers closest.
				if (player.method_5805()) seen.closest = Math.min(seen.closest, mob.method_5739(player));
				seen.animations.add(AzCommand.lastAnimation(mob, "base_controller"));
				seen.animations.add(AzCommand.lastAnimation(mob, "attack_controller"));
			}
			// The new player replaces the variable, so later distance checks and the printed
			// health refer to the latest player.
			if (player.method_31481()) {
				player = player(world); // the host respawns a dead player
			}
		}

		System.out.printf("seed %d, %d ticks%nplayer: health %.1f, died %d times (respawned) %s%nplayer lost health to:",
				seed, ticks, player.method_6032(), DEATHS.size(), DEATHS);
		HURTS.forEach((by, damage) -> System.out.printf(" %s %.1f;", by, damage));
		System.out.println();
		BUGS.forEach((mob, seen) -> System.out.printf(
				"%-11s health %5.1f/%-5.1f target %-6s found player %-4s colony %-4s distance %4.1f, closest %4.1f, sent %s%n",
				name(mob), mob.method_6032(), mob.method_6063(), mob.method_5968() == null ? "none" : name(mob.method_5968()),
				tick(seen.found), tick(seen.joined), seen.start, seen.closest, seen.animations.stream().filter(a -> a != null).toList()));
		System.out.println("tanker burrow state: " + String.join(", ", burrow));
		System.out.printf("projectiles fired: %d plasma shells, %d scorpion bolts%n", shells.size(), bolts.size());
	}

	/** A survival player at the world spawn; the host notes who hurts it. */
	private static class_1657 player(class_3218 world) {
		class_1657 player = new class_1657(world) {
			@Override
			public boolean method_5643(class_1282 source, float amount) {
				// Health is read before the super call so the loss is before minus after; when
				// super returns false nothing is recorded.
				float before = method_6032();
				String by = source.method_5529() == null ? "other" : name(source.method_5529());
				if (!super.method_5643(source, amount)) return false;
				// Losses from the same source name add up, e.g. 4.0 then 3.5 becomes 7.5.
				HURTS.merge(by, before - method_6032(), Float::sum);
				if (method_29504()) DEATHS.add("t" + (method_37908().method_8510() + 1) + " " + by);
				return true;
			}
		};
		player.method_5814(0.5, 0, 0.5);
		world.method_8649(player);
		return player;
	}

	/** The tanker spawns as the natural spawner places it (it may start burrowed), the others from eggs. */
	private static class_1308 spawn(class_3218 world, class_1299<? extends class_1308> type, int x, int z) {
		class_1308 mob = type.method_5883(world);
		mob.method_5814(x + 0.5, 0, z + 0.5);
		mob.method_5943(world, new class_1266(1.5F),
				type == EntityRegistry.TANKERBUG.get() ? class_3730.field_16459 : class_3730.field_16465, null);
		world.method_8649(mob);
		Seen seen = new Seen();
		// Distance from the player's spawn point; the tanker at (7.5, 0, 3.5) gives sqrt(49 + 9),
		// about 7.6.
		seen.start = Math.sqrt(mob.method_5649(0.5, 0, 0.5));
		BUGS.put(mob, seen);
		return mob;
	}

	private static String tick(int t) {
		return t == 0 ? "-" : "t" + t;
	}

	private static String name(class_1297 entity) {
		// Players print as "player", every other entity as the path part of its type's registry
		// id.
		return entity instanceof class_1657 ? "player" : class_7923.field_41177.method_10221(entity.method_5864()).method_12832();
	}
}
