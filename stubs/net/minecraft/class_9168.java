// Stand-in for the host game: SpawnLocation, the kind of place a mob type spawns in.
package net.minecraft;

public interface class_9168 {
}
