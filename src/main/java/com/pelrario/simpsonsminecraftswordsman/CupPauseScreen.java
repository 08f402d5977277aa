/*
 * Serves as the menu reached after a cup, drawing the main menu background with either the help
 * panel or a one-time overlay on top. The constructor decides whether the overlay shows, from
 * SaveData.overlayEnabled and ShopScreen.cupFinished. update handles only touch-up events. An open
 * help panel takes any touch to close, the overlay takes play, skip or menu, and otherwise
 * newGameButton opens ShopScreen and helpButton opens help.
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

public class CupPauseScreen extends GLScreen {

	Camera2D viewport;
	SpriteBatcher sprites;

	Vector2 touch;
	
	Rectangle newGameButton;
	Rectangle helpButton;
	
	Rectangle backButton;
	Rectangle playButton;
	Rectangle skipButton;
	Rectangle menuButton;
	
	/**
	 * While help is open, any touch-up closes it and no button is tested.
	 */
	boolean helpOpen;
	/**
	 * While true, only playButton, skipButton and menuButton respond, and newGameButton and
	 * helpButton are ignored.
	 */
	boolean fromWin;
	
	public CupPauseScreen(Game a_game) {
		super(a_game);
		
		viewport = new Camera2D(glGraphics, 480, 320);
		sprites = new SpriteBatcher(glGraphics, 10);
		touch = new Vector2();
		
		newGameButton = new Rectangle(230, 100, 196, 52);
		helpButton = new Rectangle(230, 44, 196, 52);
		
		backButton = new Rectangle(0, 0, 68, 68);		
		playButton = new Rectangle(48, 48, 117, 48);
		skipButton = new Rectangle(185, 48, 85, 48);
		menuButton = new Rectangle(290, 48, 140, 48);
		
		helpOpen = false;
		
		// The overlay appears only while SaveData.overlayEnabled is set. Reading cupFinished clears
		// it, so the overlay shows at most once per finished cup.
		if (SaveData.overlayEnabled) {
			fromWin = ShopScreen.cupFinished;
			if (fromWin) {
				ShopScreen.cupFinished = false;
			}
		} else {
			fromWin = false;
		}
	}

	@Override
	public void dispose() {
	}

	@Override
	public void update(float delta) {
		game.getInput().getKeyEvents();
		List<TouchEvent> events = game.getInput().getTouchEvents();
		int len = events.size();
		for (int i = 0; i < len; i++) {
			TouchEvent event = events.get(i);
			touch.set(event.x, event.y);
			viewport.touchToWorld(touch);
			if (event.type == 1) { // touch up
				if (helpOpen) {
					GameAssets.playSound(GameAssets.click1Sound);
					helpOpen = false;
				} else {
					// Play and menu both clear overlayEnabled and save, so the overlay never
					// returns; skip only hides it for this visit.
					if (fromWin) {
						if (OverlapTester.pointInRectangle(playButton, touch)) {
							// Play also asks ShopScreen to hide ads before dismissing the overlay.
							ShopScreen.hideAds();
							fromWin = false;
							SaveData.overlayEnabled = false;
							SaveData.save(game.getFileIO());
						} else if (OverlapTester.pointInRectangle(skipButton, touch)) {
							fromWin = false;
						} else if (OverlapTester.pointInRectangle(menuButton, touch)) {
							fromWin = false;
							SaveData.overlayEnabled = false;
							SaveData.save(game.getFileIO());
						}
					} else {
						if (OverlapTester.pointInRectangle(newGameButton, touch)) {
							GameAssets.playSound(GameAssets.click1Sound);
							game.setScreen(new ShopScreen(game));
							return;
						} else if (OverlapTester.pointInRectangle(helpButton, touch)) {
							GameAssets.playSound(GameAssets.click1Sound);
							helpOpen = true;
						} else if (OverlapTester.pointInRectangle(backButton, touch)) {
							// Ends processing of this frame's remaining touch events without
							// changing screens.
							return;
						}
					}
				}
			}
		}
	}

	@Override
	public void pause() {
	}

	@Override
	public void present(float delta) {
		GL10 gl = glGraphics.getGL();
		viewport.setViewportAndMatrices();
		gl.glEnable(GL10.GL_TEXTURE_2D);
		
		sprites.beginBatch(GameAssets.mainMenuTexture);
		sprites.drawSprite(240, 160, 480, 320, GameAssets.mainMenuBackground);
		
		gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        
		// Help takes priority over the overlay. When neither is active, only the background is
		// drawn.
		if (helpOpen) {
			sprites.drawSprite(240, 118, 368, 176, GameAssets.mainMenuPanel);
		} else if (fromWin) {
			sprites.drawSprite(240, 160, 432, 272, GameAssets.mainMenuLogo);
		}

		sprites.endBatch();

		gl.glDisable(GL10.GL_BLEND);
		gl.glDisable(GL10.GL_TEXTURE_2D);		
	}

	@Override
	public void resume() {
	}	
}
