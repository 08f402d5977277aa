/*
 * Classifies where rectangle1's position point sits against rectangle2's edges and returns a side
 * code. A point level with rectangle2's vertical span but past its left or right edge gives 3 or
 * 4. A point above its top or below its bottom gives 1 or 2, unless the vertical overlap is larger
 * than the horizontal one, which picks 3 or 4 instead.
 */
package com.pelrario.simpsonsminecraftswordsman;

import com.pelrario.framework.GameObject;

public class CollisionChecker {
	// returns 0 none, 1 top, 2 bottom, 3 left, 4 right
	public static int collisionSide(GameObject rectangle1, GameObject rectangle2) {
		if (rectangle1.position.y <= rectangle2.top &&
			rectangle1.position.y >= rectangle2.bottom) {
			if (rectangle1.position.x < rectangle2.left) {
				return 3;
			} else if (rectangle1.position.x > rectangle2.right) {
				return 4;
			}
		}
		
		if (rectangle1.position.y >= rectangle2.top) {
			if (rectangle1.left > rectangle2.left && rectangle1.right < rectangle2.right ||
				rectangle1.left < rectangle2.left && rectangle1.right > rectangle2.right) {
				return 1;
			} else if (rectangle1.position.x < rectangle2.position.x) {
				// This weighs vertical overlap against horizontal overlap: top 100 and bottom 90
				// give 10, right 54 and left 50 give 4, so 10 > 4 returns 3.
				if (rectangle2.top - rectangle1.bottom > rectangle1.right - rectangle2.left) {
					return 3;
				} else {
					return 1;
				}
			} else {
				if (rectangle1.position.x > rectangle2.position.x) {
					if (rectangle2.top - rectangle1.bottom > rectangle2.right - rectangle1.left) {
						return 4;
					} else {
						return 1;
					}
				} else {
					return 1;
				}
			}
		} else if (rectangle1.position.y <= rectangle2.bottom) {
			if (rectangle1.left > rectangle2.left && rectangle1.right < rectangle2.right ||
				rectangle1.left < rectangle2.left && rectangle1.right > rectangle2.right) {
				return 2;
			} else if (rectangle1.position.x < rectangle2.position.x) {
				if (rectangle1.top - rectangle2.bottom > rectangle1.right - rectangle2.left) {
					return 3;
				} else {
					return 2;
				}
			} else {
				if (rectangle1.position.x > rectangle2.position.x) {
					if (rectangle1.top - rectangle2.bottom > rectangle2.right - rectangle1.left) {
						return 4;
					} else {
						return 2;
					}
				} else {
					return 2;
				}
			}
		}
		
		return 0;
	}
}
