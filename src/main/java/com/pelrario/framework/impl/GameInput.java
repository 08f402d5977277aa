/*
 * Collects touches and keys on the UI thread and hands them to the game thread in batches. The
 * listeners append under this object's lock; each getter swaps in a fresh list and returns the old
 * one, so each event comes back once. Only the accelerometer's x reading is kept.
 */
package com.pelrario.framework.impl;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.pelrario.framework.Input;
import com.pelrario.framework.TouchEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Gathers touches and keys from the view on the UI thread until the game thread takes them, and
 * keeps the latest accelerometer x value.
 */
class GameInput implements Input, View.OnTouchListener, View.OnKeyListener, SensorEventListener {

	List<TouchEvent> touchEvents = new ArrayList<TouchEvent>();
	List<KeyEvent> keyEvents = new ArrayList<KeyEvent>();
	float accelX;

	GameInput(View view, SensorManager sensorManager) {
		view.setOnTouchListener(this);
		view.setOnKeyListener(this);
		// Key events reach only a focused view, so it takes focus even in touch mode.
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
	}

	@Override
	public synchronized boolean onTouch(View view, MotionEvent event) {
		int action = event.getActionMasked();
		// Moves, cancels and further fingers are dropped; only the first finger going down or up
		// is kept.
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
			TouchEvent touchEvent = new TouchEvent();
			touchEvent.type = action == MotionEvent.ACTION_DOWN ? 0 : 1;
			touchEvent.x = (int) event.getX();
			touchEvent.y = (int) event.getY();
			touchEvents.add(touchEvent);
		}
		// Consuming the down keeps the rest of the gesture, including the up, coming to this
		// listener.
		return true;
	}

	@Override
	public synchronized boolean onKey(View view, int keyCode, KeyEvent event) {
		keyEvents.add(new KeyEvent(event));
		// Returning false lets the view and activity handle the key as well.
		return false;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// values[0] is acceleration along the device's x axis in m/s².
		accelX = event.values[0];
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public synchronized List<TouchEvent> getTouchEvents() {
		List<TouchEvent> events = touchEvents;
		touchEvents = new ArrayList<TouchEvent>();
		return events;
	}

	@Override
	public synchronized List<KeyEvent> getKeyEvents() {
		List<KeyEvent> events = keyEvents;
		keyEvents = new ArrayList<KeyEvent>();
		return events;
	}

	@Override
	public float getAccelX() {
		return accelX;
	}
}
