// Stand-in for the mod loader API: server tick events (the server world fires END_WORLD_TICK at the end of its tick).
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3218;

public final class ServerTickEvents {

	public static final Event<EndWorldTick> END_WORLD_TICK = new Event<>(listeners -> world -> {
		for (EndWorldTick listener : listeners) {
			listener.onEndTick(world);
		}
	});

	private ServerTickEvents() {
	}

	@FunctionalInterface
	public interface EndWorldTick {

		void onEndTick(class_3218 world);
	}
}
