/*
 * Lets the player page through the twelve levels, start an unlocked one or buy a locked one with
 * coins. update maps each tap to camera space and tests it against fixed rectangles. A tap on a
 * locked card sets confirming, and while it is set only the yes and no buttons respond. present
 * draws the coin total, then either the purchase panel or the level tile with its medal or locked
 * overlay.
 */
package com.pelrario.simpsonsminecraftswordsman;

import com.pelrario.framework.Game;
import com.pelrario.framework.TouchEvent;
import com.pelrario.framework.gl.Camera2D;
import com.pelrario.framework.gl.SpriteBatcher;
import com.pelrario.framework.impl.GLScreen;
import com.pelrario.framework.math.OverlapTester;
import com.pelrario.framework.math.Rectangle;
import com.pelrario.math.Vector2;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class LevelSelectScreen extends GLScreen {

	String numberText = new String(), digitText = new String();

	Camera2D hud = new Camera2D(glGraphics, 480, 320);
	SpriteBatcher sprites = new SpriteBatcher(glGraphics, 20);

	Vector2 pointer = new Vector2();
	/**
	 * Rectangles are in the 480×320 camera space. levelCard lines up with the tile drawn at centre
	 * (240, 133) with size 240×160.
	 */
	Rectangle levelCard = new Rectangle(120, 53, 240, 160), menuButton = new Rectangle(0, 240, 100, 80);
	Rectangle prevArrow = new Rectangle(0, 58, 92, 160), nextArrow = new Rectangle(388, 58, 92, 160);
	Rectangle yesButton = new Rectangle(112, 5, 128, 64), noButton = new Rectangle(240, 5, 128, 64);

	int selectedLevel = 0;
	boolean confirming = false;

	public LevelSelectScreen(Game game) {
		super(game);
	}

	/**
	 * Draws a coin icon followed by the digits of number, 14 units apart. The start moves 7 units
	 * left for each extra digit, half a step, so the group's midpoint stays at x − 7.5. One digit
	 * spans x − 25.5 to x + 10.5, and three digits span x − 39.5 to x + 24.5.
	 */
	private void drawNumber(float x, float y, int number) {
		numberText = String.valueOf(number);
		float xPosition = x - (25.5f + (numberText.length() - 1) * 7);
		sprites.drawSprite(xPosition + 8, y, 16, 16, GameAssets.tournamentIcon);
		for (int i = 0; i < numberText.length(); i++) {
			digitText = numberText.substring(i, i + 1);
			sprites.drawSprite(20 + xPosition + i * 14 + 8, y, 16, 16, GameAssets.tournamentDigits[Integer.parseInt(digitText)]);
		}
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void update(float deltaTime) {
		game.getInput().getKeyEvents();
		List<TouchEvent> events = game.getInput().getTouchEvents();
		for (TouchEvent event : events) {
			pointer.set(event.x, event.y);
			// Converts the touch position to camera coordinates so it can be tested against the
			// rectangles.
			hud.touchToWorld(pointer);
			// Only events of type 1 are acted on.
			if (event.type == 1) {
				if (confirming) {
					if (OverlapTester.pointInRectangle(yesButton, pointer)) {
						// With too few coins the panel stays open, and later events in the list
						// are still checked.
						if (SaveData.coins < Level.costs[selectedLevel]) {
							GameAssets.playSound(GameAssets.lockedSound);
							continue;
						} else {
							GameAssets.playSound(GameAssets.unlockSound);
							SaveData.unlocked[selectedLevel] = true;
							SaveData.coins -= Level.costs[selectedLevel];
							// The purchase is saved at once, so the unlock and the coin deduction
							// are stored together.
							SaveData.save(game.getFileIO());
							confirming = false;
						}
					} else if (OverlapTester.pointInRectangle(noButton, pointer)) {
						GameAssets.playSound(GameAssets.click1Sound);
						confirming = false;
					} else {
						continue;
					}
				} else if (OverlapTester.pointInRectangle(levelCard, pointer)) {
					if (SaveData.unlocked[selectedLevel]) {
						GameAssets.playSound(GameAssets.click1Sound);
						game.setScreen(new CupGameScreen(game, new Level(selectedLevel)));
					} else {
						GameAssets.playSound(GameAssets.lockedSound);
						confirming = true;
					}
				} else if (OverlapTester.pointInRectangle(menuButton, pointer)) {
					GameAssets.playSound(GameAssets.click1Sound);
					game.setScreen(new ShopScreen(game));
				} else {
					if (OverlapTester.pointInRectangle(prevArrow, pointer)) {
						GameAssets.playSound(GameAssets.click2Sound);
						// Arrows wrap around: previous from 0 goes to 11, and next from 11 goes to
						// 0.
						if (selectedLevel == 0)
							selectedLevel = 11;
						else
							selectedLevel--;
					} else if (OverlapTester.pointInRectangle(nextArrow, pointer)) {
						GameAssets.playSound(GameAssets.click2Sound);
						if (selectedLevel == 11)
							selectedLevel = 0;
						else
							selectedLevel++;
					}
					// Arrow taps and taps on empty space go on to the later events in the list.
					continue;
				}
				// a handled button press ends event processing for this frame
				break;
			}
		}
	}

	@Override
	public void present(float deltaTime) {

		GL10 gl = glGraphics.getGL();

		hud.setViewportAndMatrices();

		gl.glEnable(GL10.GL_TEXTURE_2D);
		sprites.beginBatch(GameAssets.tournamentTexture);

		sprites.drawSprite(240, 160, 480, 320, GameAssets.tournamentBackground);

		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		drawNumber(440, 288, SaveData.coins);

		if (confirming) {
			sprites.drawSprite(240, 133, 256, 256, GameAssets.tournamentPanel);
			sprites.drawSprite(240, 150, 120, 80, GameAssets.tournamentTiles[selectedLevel]);
			drawNumber(222, 80, Level.costs[selectedLevel]);
			if (SaveData.coins < Level.costs[selectedLevel])
				sprites.drawSprite(186, 33, 96, 32, GameAssets.tournamentButton);
		} else {
			sprites.drawSprite(240, 133, 240, 160, GameAssets.tournamentTiles[selectedLevel]);
			// A stars value of n shows medal n − 1. The locked overlay appears only when the level
			// has no stars and is not unlocked.
			if (SaveData.stars[selectedLevel] > 0)
				sprites.drawSprite(328, 85, 48, 48, GameAssets.tournamentMedals[SaveData.stars[selectedLevel] - 1]);
			else if (!SaveData.unlocked[selectedLevel])
				sprites.drawSprite(240, 133, 240, 160, GameAssets.tournamentHeader);
		}

		sprites.endBatch();

		gl.glDisable(GL10.GL_BLEND);
		gl.glDisable(GL10.GL_TEXTURE_2D);
	}

	@Override
	public void dispose() {

	}

}
