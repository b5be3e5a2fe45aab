// Stand-in for the host game: TrackedData, the id and handler of a value kept in an entity's data tracker.
package net.minecraft;

public record class_2940<T>(int id, class_2941<T> dataType) {
}
