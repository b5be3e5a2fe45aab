// Stand-in for the host game: ServerWorld, the authoritative world; fires the loader's end-of-world-tick event.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;

public class class_3218 extends class_1937 implements class_5425 {
	/** Every entity status sent to clients, in order. */
	public final List<EntityStatus> statuses = new ArrayList<>();

	public class_3218() {
		this(0L);
	}

	public class_3218(long seed) {
		super(false, seed);
	}

	/** Recorded for the clients. */
	@Override
	public void method_8421(class_1297 entity, byte status) {
		this.statuses.add(new EntityStatus(entity, status));
	}

	/**
	 * spawnParticles: recorded; returns how many players are near enough (32 blocks) to be sent
	 * the particles.
	 */
	public int method_14199(class_2394 parameters, double x, double y, double z, int count,
			double deltaX, double deltaY, double deltaZ, double speed) {
		this.particles.add(new SpawnedParticle(parameters, x, y, z, count, deltaX, deltaY, deltaZ, speed));
		class_238 range = new class_238(x - 32.0, y - 32.0, z - 32.0, x + 32.0, y + 32.0, z + 32.0);
		int sent = 0;
		for (class_1657 player : method_8390(class_1657.class, range, player -> true)) {
			if (player.method_5649(x, y, z) < 32.0 * 32.0) {
				sent++;
			}
		}
		return sent;
	}

	/** Ticks the world, then fires the loader's end-of-world-tick event. */
	@Override
	public void tick() {
		super.tick();
		ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(this);
	}

	/** An entity status sent from the server. */
	public record EntityStatus(class_1297 entity, byte status) {
	}
}
