// Stand-in for the host game: MathHelper, the host's maths helpers.
package net.minecraft;

public final class class_3532 {
	private class_3532() {
	}

	/** sin of an angle in radians. */
	public static float method_15374(float value) {
		return (float) Math.sin(value);
	}

	/** cos of an angle in radians. */
	public static float method_15362(float value) {
		return (float) Math.cos(value);
	}

	/** atan2(y, x) in radians. */
	public static double method_15349(double y, double x) {
		return Math.atan2(y, x);
	}

	public static float method_15363(float value, float min, float max) {
		return value < min ? min : Math.min(value, max);
	}

	public static double method_15350(double value, double min, double max) {
		return value < min ? min : Math.min(value, max);
	}

	/** lerp(delta, start, end) */
	public static double method_16436(double delta, double start, double end) {
		return start + delta * (end - start);
	}

	/** wrapDegrees: the same angle in [-180, 180). */
	public static float method_15393(float degrees) {
		float f = degrees % 360.0F;
		if (f >= 180.0F) {
			f -= 360.0F;
		}
		if (f < -180.0F) {
			f += 360.0F;
		}
		return f;
	}

	/** lerpAngleDegrees(delta, start, end): along the shorter way round. */
	public static float method_17821(float delta, float start, float end) {
		return start + delta * method_15393(end - start);
	}

	/** stepUnwrappedAngleTowards: turns from by at most step degrees the shorter way towards to (result not wrapped). */
	public static float method_15388(float from, float to, float step) {
		float target = from + method_15393(to - from);
		step = Math.abs(step);
		return from < target ? method_15363(from + step, from, target) : method_15363(from - step, target, from);
	}
}
