package com.pelrario.framework.impl;

import com.pelrario.framework.Screen;

/**
 * A screen drawn with GL: it reaches the activity and its graphics.
 */
public abstract class GLScreen extends Screen {

	protected final Game glGame;
	protected final GLGraphics glGraphics;

	public GLScreen(com.pelrario.framework.Game game) {
		super(game);
		glGame = (Game) game;
		glGraphics = glGame.getGLGraphics();
	}
}
