// Stand-in for the host game: World, blocks and entities, time, game rules, sounds, particles and explosions.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.jetbrains.annotations.Nullable;

public abstract class class_1937 implements class_1936 {
	/** Every sound played, in order (recorded, not played). */
	public final List<PlayedSound> sounds = new ArrayList<>();
	/** Every particle added or spawned, in order (recorded, not drawn). */
	public final List<SpawnedParticle> particles = new ArrayList<>();
	/** Every explosion created, in order. */
	public final List<class_1927> explosions = new ArrayList<>();

	private final boolean isClient;
	private final class_5819 random;
	private final Map<class_2338, class_2680> blocks = new HashMap<>();
	private final List<class_1297> entities = new ArrayList<>();
	private final class_1928 gameRules = new class_1928();
	private final class_5455 registryManager = new class_5455();
	private long time;

	protected class_1937(boolean isClient, long seed) {
		this.isClient = isClient;
		this.random = class_5819.create(seed);
	}

	@Override
	public boolean method_8608() {
		return this.isClient;
	}

	/** The world's random, seeded from the world's seed. */
	public class_5819 getRandom() {
		return this.random;
	}

	@Override
	public class_2680 method_8320(class_2338 pos) {
		class_2680 state = this.blocks.get(pos);
		return state != null ? state : class_2246.field_10124.method_9564();
	}

	/** setBlockState: true when the state at the position changed. */
	public boolean method_8501(class_2338 pos, class_2680 state) {
		class_2680 previous = state.method_26215() ? this.blocks.remove(pos) : this.blocks.put(pos, state);
		class_2680 before = previous != null ? previous : class_2246.field_10124.method_9564();
		return before != state;
	}

	@Override
	public boolean method_8649(class_1297 entity) {
		if (entity.method_31481() || this.entities.contains(entity)) {
			return false;
		}
		this.entities.add(entity);
		return true;
	}

	/** getEntityById: a live entity of this world, or null. */
	@Nullable
	public class_1297 method_8469(int id) {
		for (class_1297 entity : this.entities) {
			if (entity.method_5628() == id && !entity.method_31481()) {
				return entity;
			}
		}
		return null;
	}

	@Override
	public <T extends class_1297> List<T> method_8390(Class<T> entityClass, class_238 box, Predicate<? super T> predicate) {
		List<T> found = new ArrayList<>();
		for (class_1297 entity : this.entities) {
			if (entity.method_31481() || !entityClass.isInstance(entity)) continue;
			T typed = entityClass.cast(entity);
			if (entity.method_5829().method_994(box) && predicate.test(typed)) {
				found.add(typed);
			}
		}
		return found;
	}

	/** getTime: ticks since the world began. */
	public long method_8510() {
		return this.time;
	}

	/** getGameRules */
	public class_1928 method_8450() {
		return this.gameRules;
	}

	@Override
	public class_5455 method_30349() {
		return this.registryManager;
	}

	@Override
	public void method_8396(@Nullable class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
		this.sounds.add(new PlayedSound(except, pos, sound, category, volume, pitch));
	}

	/** Recorded with count 0: as in the host's particle packets, the deltas are then the velocity. */
	@Override
	public void method_8406(class_2394 parameters, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
		this.particles.add(new SpawnedParticle(parameters, x, y, z, 0, velocityX, velocityY, velocityZ, 1.0));
	}

	/** sendEntityStatus: each side handles the status in its own way. */
	public abstract void method_8421(class_1297 entity, byte status);

	/**
	 * createExplosion: hurts (as the behaviour allows, with the given source) and pushes the
	 * entities within twice the power; a mob-caused blast also breaks blocks when mob griefing is
	 * on, and then with {@code createFire} sets some of the blasted ground alight. NONE breaks nothing.
	 */
	public class_1927 method_55117(@Nullable class_1297 entity, class_1282 damageSource, class_5362 behavior,
			double x, double y, double z, float power, boolean createFire, class_7867 explosionSourceType) {
		boolean destroys = switch (explosionSourceType) {
			case field_40888 -> false;
			case field_40890 -> this.gameRules.method_8355(class_1928.field_19388);
		};
		class_1927 explosion = new class_1927(this, entity, damageSource, behavior,
				x, y, z, power, createFire, destroys);
		explosion.explode();
		this.explosions.add(explosion);
		return explosion;
	}

	/**
	 * One world tick: every entity that is not removed ticks (those spawned meanwhile wait for the
	 * next tick), removed entities leave the world, and time advances.
	 */
	public void tick() {
		for (class_1297 entity : new ArrayList<>(this.entities)) {
			if (!entity.method_31481()) {
				entity.method_5773();
			}
		}
		this.entities.removeIf(class_1297::method_31481);
		this.time++;
	}

	/** ExplosionSourceType: what caused a blast, which decides whether it breaks blocks. */
	public enum class_7867 {
		/** NONE: breaks no blocks. */
		field_40888,
		/** MOB: breaks blocks when mob griefing is on. */
		field_40890
	}

	/** A sound played in the world. */
	public record PlayedSound(@Nullable class_1657 except, class_2338 pos, class_3414 sound, class_3419 category,
			float volume, float pitch) {
	}

	/**
	 * Particles added or spawned: {@code count} of them spread by the deltas, or (count 0) a
	 * single one moving with the deltas times the speed.
	 */
	public record SpawnedParticle(class_2394 parameters, double x, double y, double z, int count,
			double deltaX, double deltaY, double deltaZ, double speed) {
	}
}
