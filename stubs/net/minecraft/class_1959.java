// Stand-in for the host game: Biome; only its registry key and tags are used.
package net.minecraft;

public final class class_1959 {
	private class_1959() {
	}
}
