/*
 * Shows the character shop: a grid of slots, a coin count and a dialog for the chosen slot. update
 * handles type-1 touches in camera coordinates: it opens a slot's dialog, spends coins and saves
 * on a buy, or changes screen. present draws the same state in one sprite batch. Static members
 * hold ad state shared across instances: two interstitials are requested when the class loads and
 * again after each show, and thin wrappers forward screen and event tracking to Analytics.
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

import stubs.Analytics;
import stubs.InterstitialAd;

import javax.microedition.khronos.opengles.GL10;

/**
 * Shop grid of 21 slots. The open selection lives in SaveData.selectedCharacter, and unlocks live in
 * SaveData.unlockedCharacters; an unlock costs 50 coins.
 */
public class ShopScreen extends GLScreen {
	/**
	 * Scratch strings that drawNumber reuses on each call.
	 */
	String numberText = new String();
	String digitText = new String();

	/**
	 * Touches are mapped into this 480 × 320 space before hit tests.
	 */
	Camera2D camera = new Camera2D(glGraphics, 480, 320);
	SpriteBatcher spriteBatch = new SpriteBatcher(glGraphics, 50);
	
	/**
	 * 3 rows of 7 slots. Index n * 7 + m must match the SaveData.unlockedCharacters index used in
	 * present(), so unlockedCharacters needs at least 21 entries.
	 */
	Rectangle characterSlots[] = new Rectangle[21];
	Rectangle playButton = new Rectangle(0, 240, 100, 80);
	Rectangle useButton;
	Rectangle cancelButton;
	Rectangle buyButton;
	Rectangle closeButton;
	/**
	 * While true, touches go only to the dialog buttons, and the play button and slots are
	 * ignored.
	 */
	boolean itemSelected;
	
	Vector2 touchPoint;

	/**
	 * Seconds of play counted towards the next ad, and whether a cup has just ended with a
	 * placement. An interstitial is requested from each ad network when the game starts and again
	 * after each one is shown, until hideAds stops them for the rest of the run.
	 */
	static float adTimer = 0;
	static boolean cupFinished = false;
	static boolean cachedInterstitialReady = false;
	static boolean adMobInterstitialReady = false;
	static boolean adsHidden = false;
	static final InterstitialAd cachedInterstitial = new InterstitialAd("cached");
	static final InterstitialAd adMobInterstitial = new InterstitialAd("AdMob");

	static {
		// Asks for the first ads once, when the class loads.
		requestInterstitials();
	}
	
	public ShopScreen(Game game) {
		super(game);
		
		// initialize character slots
		for (int n = 0; n < 3; n++) {
			for (int m = 0; m < 7; m++) {
				// Row 0 is the top row: slot 9 (n 1, m 2) gets x 152 and y 104.
				characterSlots[n * 7 + m] = new Rectangle(m * 64 + 24, 184 - n * 80, 48, 64);
			}
		}
		
		useButton = new Rectangle(118 , 36, 136, 72);
		cancelButton = new Rectangle(246, 36, 136, 72);
		buyButton = new Rectangle(122, 10, 116, 72);
		closeButton = new Rectangle(250, 10, 136, 72);
		
		touchPoint = new Vector2();
		itemSelected = false;
	}

	static void requestInterstitials() {
		// Each interstitial is requested only while ads are on and none is waiting; its callback
		// marks it ready.
		if (!adsHidden && !cachedInterstitialReady)
			cachedInterstitial.request(() -> cachedInterstitialReady = true);
		if (!adsHidden && !adMobInterstitialReady)
			adMobInterstitial.request(() -> adMobInterstitialReady = true);
	}

	static void showCachedInterstitial() {
		// The flag is cleared before showing so the request that follows asks for a fresh ad.
		cachedInterstitialReady = false;
		cachedInterstitial.show();
		requestInterstitials();
	}

	static void showAdMobInterstitial() {
		adMobInterstitialReady = false;
		adMobInterstitial.show();
		requestInterstitials();
	}

	static void hideAds() {
		// After this, calls to requestInterstitials do nothing.
		adsHidden = true;
		cachedInterstitialReady = false;
		adMobInterstitialReady = false;
	}

	static void trackScreen(String name) {
		Analytics.screen(name);
	}

	static void trackEvent(String category, String action, String label, int value) {
		Analytics.event(category, action, label, value);
	}

	private void drawNumber(float x, float y, int number) {
		numberText = String.valueOf(number);
		// Shifts x left by 25.5 plus 7 per extra digit: for 123 at x 440 the start is 400.5, the
		// icon centre 408.5 and the digits 428.5, 442.5 and 456.5.
		x = x - (24 + 1.5f + (numberText.length() - 1) * 7);
		
		// draw currency icon
		spriteBatch.drawSprite(x + 8, y, 16, 16, GameAssets.charSelectIconRight);
		
		// draw number
		for (int n = 0; n < numberText.length(); n++) {
			digitText = numberText.substring(n, n + 1);
			// Each character is parsed as a digit 0 to 9 to pick its glyph.
			spriteBatch.drawSprite(x + 20 + (n * 14) + 8, y, 16, 16, GameAssets.charSelectDigits[Integer.parseInt(digitText)]);
		}
	}

	@Override
	public void resume() { }

	@Override
	public void update(float deltaTime) {
		game.getInput().getKeyEvents();
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
		
		for (TouchEvent event : touchEvents) {
			touchPoint.set(event.x, event.y);
			camera.touchToWorld(touchPoint);
			
			if (event.type == 1) {
				if (itemSelected) {
					// An owned character's dialog offers use and cancel; a locked one offers buy
					// and close.
					if (SaveData.unlockedCharacters[SaveData.selectedCharacter] == true) {
						if (OverlapTester.pointInRectangle(useButton, touchPoint)) {
							GameAssets.playSound(GameAssets.click1Sound);
							// Returning ends the loop, so any further touches in this batch are
							// dropped.
							game.setScreen(new LevelSelectScreen(game));
							return;
						} else if (OverlapTester.pointInRectangle(cancelButton, touchPoint)) {
							GameAssets.playSound(GameAssets.click1Sound);
							// Cancelling resets the selection to slot 0 as well as closing the
							// dialog.
							SaveData.selectedCharacter = 0;
							itemSelected = false;
							return;
						}
					} else {
						if (OverlapTester.pointInRectangle(buyButton, touchPoint)) {
							// A buy needs 50 coins, writes the save at once and leaves the dialog
							// open, so the next touch sees use and cancel.
							if (SaveData.coins >= 50) {
								GameAssets.playSound(GameAssets.unlockSound);
								SaveData.coins -= 50;
								SaveData.unlockedCharacters[SaveData.selectedCharacter] = true;
								SaveData.save(glGame.getFileIO());
							} else {
								GameAssets.playSound(GameAssets.lockedSound);
							}
						} else if (OverlapTester.pointInRectangle(closeButton, touchPoint)) {
							GameAssets.playSound(GameAssets.click1Sound);
							SaveData.selectedCharacter = 0;
							itemSelected = false;
							return;
						}
					}
				} else if (OverlapTester.pointInRectangle(playButton, touchPoint)) {
					GameAssets.playSound(GameAssets.click1Sound);
					game.setScreen(new CupPauseScreen(game));
					return;
				} else {
					for (int n = 0; n < characterSlots.length; n++) {
						// The first slot hit opens its dialog and ends the update.
						if (OverlapTester.pointInRectangle(characterSlots[n], touchPoint)) {
							SaveData.selectedCharacter = n;
							itemSelected = true;
							if (SaveData.unlockedCharacters[SaveData.selectedCharacter] == true) {
								GameAssets.playSound(GameAssets.click1Sound);
							} else {
								GameAssets.playSound(GameAssets.lockedSound);
							}
							return;
						}
					}
				}
			}
		}
	}

	@Override
	public void pause() { }

	@Override
	public void present(float deltaTime) {
		GL10 gl = glGraphics.getGL();
		camera.setViewportAndMatrices();
		gl.glEnable(GL10.GL_TEXTURE_2D);
		
		spriteBatch.beginBatch(GameAssets.charSelectTexture);
		spriteBatch.drawSprite(240, 160, 480, 320, GameAssets.charSelectBackground);
		
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		// draw amounts
		drawNumber(440, 288, SaveData.coins);
		
		// draw mask over locked items
		for (int n = 0; n < 3; n++) {
			for (int m = 0; m < 7; m++) {
				// This uses the same n * 7 + m index as characterSlots; the mask centre sits 24
				// and 32 past each slot's x and y, half of its 48 × 64 size.
				if (SaveData.unlockedCharacters[n * 7 + m] == false) {
					spriteBatch.drawSprite(24 + m * 64 + 24, 216 - n * 80, 64, 80, GameAssets.charSelectPreview);
				}
			}
		}
		
		// if an item is selected
		if (itemSelected) {
			// if the selected item is unlocked
			if (SaveData.unlockedCharacters[SaveData.selectedCharacter] == true) {
				// draw selection info dialog
				spriteBatch.drawSprite(240, 138, 256, 192, GameAssets.charSelectHeader);
				spriteBatch.drawSprite(188, 156, 48, 64, GameAssets.charPortraits[SaveData.selectedCharacter]);
				spriteBatch.drawSprite(240 + 52, 156, -64, 112, GameAssets.charCards[SaveData.selectedCharacter]);
				
				// draw buttons
				spriteBatch.drawSprite(186, 72, 96, 32, GameAssets.charSelectButton1);
				spriteBatch.drawSprite(294, 72, 96, 32, GameAssets.charSelectButton2);
			} else {
				// draw selection info dialog
				spriteBatch.drawSprite(240, 138, 256, 256, GameAssets.charSelectFrame);
				spriteBatch.drawSprite(188, 156, 48, 64, GameAssets.charPortraits[SaveData.selectedCharacter]);
				spriteBatch.drawSprite(240 + 52, 156, -64, 112, GameAssets.charCards[SaveData.selectedCharacter]);
				
				// draw banner
				spriteBatch.drawSprite(240, 84, 208, 32, GameAssets.charSelectBanner);
				
				// draw buttons
				spriteBatch.drawSprite(190, 46, 96, 32, GameAssets.charSelectButton3);
				// Button4 is drawn over button3 at the same spot when coins fall short of the 50
				// price.
				if (SaveData.coins < 50) {
					spriteBatch.drawSprite(190, 46, 96, 32, GameAssets.charSelectButton4);
				}
				spriteBatch.drawSprite(298, 46, 96, 32, GameAssets.charSelectButton2);
			}
		}
		
		spriteBatch.endBatch();
		gl.glDisable(GL10.GL_BLEND);
		gl.glDisable(GL10.GL_TEXTURE_2D);
	}

	@Override
	public void dispose() { }
}
