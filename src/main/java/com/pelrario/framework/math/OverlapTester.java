package com.pelrario.framework.math;

import com.pelrario.math.Vector2;

public class OverlapTester {

	/**
	 * Rectangles that only share an edge do not overlap.
	 */
	public static boolean overlapRectangles(Rectangle r1, Rectangle r2) {
		return r1.x < r2.x + r2.width && r1.x + r1.width > r2.x &&
			r1.y < r2.y + r2.height && r1.y + r1.height > r2.y;
	}

	/**
	 * A point on the edge is inside.
	 */
	public static boolean pointInRectangle(Rectangle r, Vector2 p) {
		return r.x <= p.x && r.x + r.width >= p.x && r.y <= p.y && r.y + r.height >= p.y;
	}
}
