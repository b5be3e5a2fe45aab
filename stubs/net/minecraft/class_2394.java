// Stand-in for the host game: ParticleEffect, a particle to show with its parameters.
package net.minecraft;

public interface class_2394 {
}
