// Stand-in for the host game: EntityData, the group data handed between spawns of one pack.
package net.minecraft;

public interface class_1315 {
}
