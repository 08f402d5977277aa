package com.pelrario.framework;

import com.pelrario.framework.math.Rectangle;
import com.pelrario.math.Vector2;

/**
 * A box centred on position. bounds and the four edges follow position when updateBounds runs.
 */
public class GameObject {

	public final Vector2 position;
	public final Rectangle bounds;
	public float left, right, top, bottom;

	public GameObject(float x, float y, float width, float height) {
		position = new Vector2(x, y);
		bounds = new Rectangle(0, 0, width, height);
		updateBounds();
	}

	public void updateBounds() {
		bounds.x = position.x - bounds.width / 2;
		bounds.y = position.y - bounds.height / 2;
		left = bounds.x;
		right = bounds.x + bounds.width;
		bottom = bounds.y;
		top = bounds.y + bounds.height;
	}
}
