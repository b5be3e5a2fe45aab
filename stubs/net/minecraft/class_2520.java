// Stand-in for the host game: NbtElement, a value that can be stored in NBT.
package net.minecraft;

public interface class_2520 {
}
