package com.pelrario.framework.gl;

/**
 * A value that moves in a straight line from one entry to the next over each step seconds. Mode 0
 * loops, going from the last entry back to the first; mode 1 holds the last entry.
 */
public class Curve {

	final float step;
	final float[] values;

	public Curve(float step, float[] values) {
		this.step = step;
		this.values = values;
	}

	public float getValue(float time, int mode) {
		int index = (int) (time / step);
		float fraction = time / step - index;
		if (mode == 1 && index >= values.length - 1) {
			return values[values.length - 1];
		}
		index = index % values.length;
		return values[index] + (values[(index + 1) % values.length] - values[index]) * fraction;
	}
}
