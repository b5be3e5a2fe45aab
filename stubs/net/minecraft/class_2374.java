// Stand-in for the host game: Position, a point in the world given by three doubles.
package net.minecraft;

public interface class_2374 {
	double getX();

	double getY();

	double getZ();
}
