package com.pelrario.framework;

/**
 * type is 0 for a touch down and 1 for a touch up; x and y are view pixels, y pointing down.
 */
public class TouchEvent {

	public int type;
	public int x, y;
}
