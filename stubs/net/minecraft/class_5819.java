// Stand-in for the host game: Random, a seedable random source.
package net.minecraft;

public class class_5819 {
	private final java.util.Random random;

	private class_5819(long seed) {
		this.random = new java.util.Random(seed);
	}

	public static class_5819 create(long seed) {
		return new class_5819(seed);
	}

	public long nextLong() {
		return this.random.nextLong();
	}

	/** nextInt(bound): 0 inclusive to bound exclusive. */
	public int method_43048(int bound) {
		return this.random.nextInt(bound);
	}

	public boolean method_43056() {
		return this.random.nextBoolean();
	}

	public float method_43057() {
		return this.random.nextFloat();
	}

	public double method_43058() {
		return this.random.nextDouble();
	}
}
