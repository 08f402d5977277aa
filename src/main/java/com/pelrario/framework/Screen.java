package com.pelrario.framework;

/**
 * One screen of the game. The game calls update then present once a frame, pause when the player
 * leaves or the screen is replaced, resume when it becomes current again, and dispose once it is
 * replaced.
 */
public abstract class Screen {

	protected final Game game;

	public Screen(Game game) {
		this.game = game;
	}

	public abstract void update(float deltaTime);

	public abstract void present(float deltaTime);

	public abstract void pause();

	public abstract void resume();

	public abstract void dispose();
}
