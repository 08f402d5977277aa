/*
 * A loaded sound: play it at a volume, dispose to release it.
 */
package com.pelrario.framework;

public interface Sound {

	public void play(float volume);

	public void dispose();
}
