/*
 * Shows a full-screen splash, calls GameAssets.loadAll on the second update, and switches to
 * CupPauseScreen once more than three seconds of update time have built up.
 */
package com.pelrario.simpsonsminecraftswordsman;

import com.pelrario.framework.Game;
import com.pelrario.framework.gl.Camera2D;
import com.pelrario.framework.gl.SpriteBatcher;
import com.pelrario.framework.impl.GLScreen;

import javax.microedition.khronos.opengles.GL10;

public class IntroScreen extends GLScreen {

	boolean firstFrame = true, readyToSwitch = false;

	Camera2D background = new Camera2D(glGraphics, 480, 320);
	SpriteBatcher logo = new SpriteBatcher(glGraphics, 10);

	float elapsed = 0;

	public IntroScreen(Game game) {
		super(game);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void update(float deltaTime) {
		// Pending touch and key events are read and dropped so that taps during the intro do
		// nothing.
		game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();

		elapsed += deltaTime;

		// the splash is drawn once before the assets are loaded
		if (firstFrame) {
			firstFrame = false;
			readyToSwitch = true;
		} else if (readyToSwitch) {
			GameAssets.loadAll(glGame);
			readyToSwitch = false;
		} else if (elapsed > 3.0f) {
			game.setScreen(new CupPauseScreen(game));
		}
	}

	@Override
	public void present(float deltaTime) {

		GL10 gl = glGraphics.getGL();
		background.setViewportAndMatrices();
		gl.glEnable(GL10.GL_TEXTURE_2D);
		logo.beginBatch(GameAssets.splashTexture);
		logo.drawSprite(240, 160, 480, 320, GameAssets.splashRegion);
		logo.endBatch();
		gl.glDisable(GL10.GL_TEXTURE_2D);
	}

	@Override
	public void dispose() {

	}
}
