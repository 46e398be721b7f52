package com.selverel.math;

import android.graphics.Matrix;

public class MatrixUtils {
	/** Maps the point through the matrix, in place. */
	public static void mapPoint(Matrix m, Vector2D p) {
		// mapPoints works on an array of x, y pairs in place, so the point goes through one and is
		// read back.
		float[] pts = { p.x, p.y };
		m.mapPoints(pts);
		p.set(pts[0], pts[1]);
	}
}
