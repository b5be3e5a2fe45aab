// Stand-in for the host game: TrackedDataHandler, the kind of value a tracked data entry holds.
package net.minecraft;

public interface class_2941<T> {
	/** create: the tracked data with this id and handler. */
	default class_2940<T> create(int id) {
		return new class_2940<>(id, this);
	}
}
