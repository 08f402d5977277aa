package com.pelrario.framework;

import android.view.KeyEvent;

import java.util.List;

/**
 * Touches and keys since the last call, and the latest accelerometer reading.
 */
public interface Input {

	public List<TouchEvent> getTouchEvents();

	public List<KeyEvent> getKeyEvents();

	public float getAccelX();
}
