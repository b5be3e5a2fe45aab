// Stand-in for the host game: ItemConvertible, anything that stands for an item.
package net.minecraft;

public interface class_1935 {
}
