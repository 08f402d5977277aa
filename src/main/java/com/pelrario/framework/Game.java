package com.pelrario.framework;

/**
 * What a screen sees of the game: its input, its storage and the switch to another screen.
 */
public interface Game {

	public Input getInput();

	public FileHandle getFileIO();

	public void setScreen(Screen screen);
}
