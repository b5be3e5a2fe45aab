// Stand-in for the mod loader API: an event; listeners are called in registration order through its invoker.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class Event<T> {

	private final List<T> listeners = new ArrayList<>();
	private final T invoker;

	/** The invoker factory builds one listener that calls every listener of the live list. */
	public Event(Function<List<T>, T> invokerFactory) {
		this.invoker = invokerFactory.apply(this.listeners);
	}

	public void register(T listener) {
		if (listener == null) {
			throw new NullPointerException("Tried to register a null listener");
		}
		this.listeners.add(listener);
	}

	public T invoker() {
		return this.invoker;
	}
}
