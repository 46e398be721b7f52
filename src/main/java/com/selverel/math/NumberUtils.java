package com.selverel.math;

public class NumberUtils {
	/** Clamps v between a and b, whichever of the two is the larger. */
	public static double clamp(double v, double a, double b) {
		// The bounds may come in either order: clamp(5, 3, 1) and clamp(5, 1, 3) both give 3.
		return Math.max(Math.min(a, b), Math.min(Math.max(a, b), v));
	}

	public static float clamp(float v, float a, float b) {
		return Math.max(Math.min(a, b), Math.min(Math.max(a, b), v));
	}
}
