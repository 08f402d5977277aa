/*
 * Runs one cup as a chain of matches against the opponents in cup.waveSet and cup.order, with each
 * match made of stages that end when one side reaches two stage wins. The int field state drives
 * everything. update reads round.result only while play is live, scores the stage, and moves
 * between cards on touch-up. present draws the background, draws the fight HUD for states above 4,
 * and draws a dialog for every state except live play. Coins, stars and the hint flag are written
 * through SaveData, and ShopScreen receives tracking events, the interstitial calls and the
 * cupFinished flag.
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
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class CupGameScreen extends GLScreen {

	Random random;
	public GameListener listener;
	
	/**
	 * The GameField for the current stage. It is rebuilt for every stage and every match, and the
	 * listener has to be attached again each time so that hit sounds keep playing.
	 */
	GameField round;
	
	/**
	 * The screen state. 0 is the match opening card, 5 the hint card (only while
	 * SaveData.hintsEnabled), 6 the stage card, and 7 live play, the only state in which round
	 * updates and adTimer grows. 8 is the pause menu, 9 the options panel, and 10 and 11 the stage
	 * won and stage lost cards. 1 is the match-won reward card, 2 the match-lost retry offer, 3
	 * the cup-lost card and 4 the placement card.
	 */
	int state;
	/**
	 * The 1-based stage number within the current match. nextStage raises it and nextRound resets
	 * it to 1. It indexes digit sprites and cannot pass 3, because a match ends at two wins.
	 */
	int stage;
	
	/**
	 * leftWins and rightWins count stages won in the current match by the player and the
	 * AI. They run 0..2, and 2 ends the match.
	 */
	int leftWins;
	int rightWins;
	
	Level cup;
	/**
	 * The 0-based index of the current match into cup.waveSet and cup.order. It is shown as
	 * roundIndex + 1, and update treats 9 as the final match.
	 */
	int roundIndex;
	
	Camera2D viewport;
	SpriteBatcher spriteBatch;

	Vector2 touchPoint;

	/**
	 * Scratch strings reused by drawScore and drawCounter to split a number into its digits.
	 */
	String numberText;
	String digitText;
	
	Rectangle backButton;
	Rectangle resumeButton;
	Rectangle optionsButton;	
	Rectangle soundButton;
	Rectangle exitButton;
	
	Rectangle yesButton;
	Rectangle noButton;
	
	/**
	 * Indexes cup.starRewards and gameUiCharacterIcons. It is 0, 1 or 2 when SaveData.recordStars
	 * is given 3, 2 or 1 stars.
	 */
	int placement;
	/**
	 * Counts AdMob interstitials shown on this screen. It is used only as the value in the cup
	 * result tracking events.
	 */
	int adsShown;
	
	public CupGameScreen(Game a_game, Level a_cup) {
		super(a_game);
		random = new Random();
		numberText = new String();
		digitText = new String();
		// The listener is created before the first GameField so that it can be set as that field's
		// callback below.
		listener = new CupGameScreenListener(this);
		state = 0;
		
		// A 480 by 320 world. Every Rectangle here is tested against touch points after
		// viewport.touchToWorld has converted them.
		viewport = new Camera2D(glGraphics, 480, 320);
		spriteBatch = new SpriteBatcher(glGraphics, 100);
		touchPoint = new Vector2();

		backButton = new Rectangle(422, 224, 48, 48);
		
		resumeButton = new Rectangle(144, 214, 192, 32);
		optionsButton = new Rectangle(144, 166, 192, 32);
		soundButton = new Rectangle(144, 118, 192, 32);
		exitButton = new Rectangle(144, 70, 192, 32);
		
		yesButton = new Rectangle(88, 66, 144, 48);
		noButton = new Rectangle(248, 66, 144, 48);
		
		cup = a_cup;
		roundIndex = 0;
		// The first match is built from entry 0 of the cup's arrays.
		round = new GameField(cup.waveSet[roundIndex], cup.order[roundIndex]);
		round.callback = listener;

		stage = 1;
		leftWins = 0;
		rightWins = 0;
		
		placement = 0;
		
		adsShown = 0;
		
		ShopScreen.trackScreen("GameScreen_Cup" + cup.levelIndex);
	}

	/**
	 * a_count is in half units over five slots, with icons 20 apart starting at a_x + 8. For
	 * example, 7 gives full = 3, half = 1 and empty = 5 - 3 - 1 = 1.
	 */
	private void drawLives(float a_x, float a_y, int a_count) {
		int full = 0;
		int half = 0;
		int empty = 0;
		if (a_count % 2 == 0) {
			full = a_count / 2;
			half = 0;
		} else {
			full = (a_count - 1) / 2;
			half = 1;
		}
		empty = 5 - full - half;
	
		for (int i = 0; i < full; i++) {
			spriteBatch.drawSprite(a_x + 8 + i * 20, a_y, 16, 16, GameAssets.gameWorldIcon1);
		}
		if (half == 1) {
			spriteBatch.drawSprite(a_x + 8 + full * 20, a_y, 16, 16, GameAssets.gameWorldIcon3);
		}
		for (int i = 0; i < empty; i++) {
			spriteBatch.drawSprite(a_x + 8 + (full + half) * 20 + i * 20, a_y, 16, 16, GameAssets.gameWorldIcon2);
		}
	}
	
	/**
	 * Draws one or two digits, so a_round must stay within 0..99. For example, 10 draws digit 1,
	 * then digit 0 sixteen units to the right.
	 */
	private void drawRoundNumber(float a_x, float a_y, int a_round) {	
		if (a_round < 10) {
			spriteBatch.drawSprite(a_x, a_y, 16f, 16f, GameAssets.gameWorldDigits[cup.bonusFlag][a_round]);
		} else {
			// The tens digit: for 23, (23 - 3) / 10 = 2.
			int t1 = (a_round - a_round % 10) / 10;
			int t2 = a_round % 10;
			spriteBatch.drawSprite(a_x, a_y, 16f, 16f, GameAssets.gameWorldDigits[cup.bonusFlag][t1]);
			spriteBatch.drawSprite(a_x + 16, a_y, 16f, 16f, GameAssets.gameWorldDigits[cup.bonusFlag][t2]);
		}
	}
	
	/**
	 * Draws an icon, then each decimal digit of a_score as a large sprite 26 units apart, starting
	 * 40 units to the right. For example, 150 draws 1, 5 and 0 at a_x + 40, + 66 and + 92.
	 */
	private void drawScore(float a_x, float a_y, int a_score) {
		float cursorX = a_x;
		spriteBatch.drawSprite(cursorX, a_y, 32f, 32f, GameAssets.gameUiSpecialB);
		cursorX += 40f;
		
		numberText = String.valueOf(a_score);
		for (int i = 0; i < numberText.length(); i++) {
			digitText = numberText.substring(i, i + 1);
			spriteBatch.drawSprite(cursorX + i * 26f, a_y, 32f, 32f, GameAssets.gameUiNumbersLarge[Integer.parseInt(digitText)]);
		}
	}
	
	/**
	 * Same layout as drawScore at half size: the icon is offset 8 units, and the digits start 28
	 * units in and sit 13 units apart.
	 */
	private void drawCounter(float a_x, float a_y, int a_count) {
		float cursorX = a_x;
		spriteBatch.drawSprite(cursorX + 8f, a_y, 16f, 16f, GameAssets.gameUiSpecialIcon);
		cursorX += 28f;
		
		numberText = String.valueOf(a_count);
		for (int i = 0; i < numberText.length(); i++) {
			digitText = numberText.substring(i, i + 1);
			spriteBatch.drawSprite(cursorX + i * 13f, a_y, 16f, 16f, GameAssets.gameUiNumbersSmall[Integer.parseInt(digitText)]);
		}
	}
	
	/**
	 * Stays on the same roundIndex, so the same opponent data returns, and keeps leftWins and
	 * rightWins. State 6 shows the new stage number before play resumes.
	 */
	private void nextStage() {
		stage += 1;
		round = new GameField(cup.waveSet[roundIndex], cup.order[roundIndex]);
		round.callback = listener;
		state = 6;
	}
	
	/**
	 * Starts the next match from stage 1 with both win counts cleared, then shows its opening
	 * card. roundIndex + 1 must still be inside cup.waveSet and cup.order.
	 */
	private void nextRound() {
		stage = 1;
		leftWins = 0;
		rightWins = 0;
		roundIndex += 1;
		round = new GameField(cup.waveSet[roundIndex], cup.order[roundIndex]);
		round.callback = listener;
		state = 0;
	}

	/**
	 * Does nothing until ShopScreen.adTimer, which grows only during live play, reaches 30. A
	 * cached interstitial takes priority. Only the AdMob branch subtracts 30 from the timer and
	 * counts toward adsShown.
	 */
	private void showInterstitial() {
		synchronized (this) {
			if (ShopScreen.adTimer >= 30) {
				ShopScreen.trackEvent("AD", "interstitial", "adCall", 1);
				synchronized (this) {
					if (ShopScreen.cachedInterstitialReady) {
						ShopScreen.showCachedInterstitial();
						ShopScreen.trackEvent("CB_SHOW", "interstitial", "show", 1);
					} else {
						if (ShopScreen.adMobInterstitialReady) {
							ShopScreen.showAdMobInterstitial();
							ShopScreen.adTimer -= 30;
							adsShown += 1;
							ShopScreen.trackEvent("ADMOB", "interstitial", "show", 1);
						} else {
							ShopScreen.trackEvent("ADMOB", "interstitial", "failed", 0);
						}
					}
				}
			}
		}
	}
	
	@Override
	public void dispose() {
	}
	
	@Override
	public void resume() {
	}
	
	/**
	 * State 4 draws no body and no weapon, and states 0 and 3 use the same still frame. The weapon
	 * is drawn at twice the body width. While attacking, it takes swayCurve's value at attackTime,
	 * negated by direction, as an extra argument.
	 */
	private void drawPlayer() {
		// The player draws as SaveData.selectedCharacter and the opponent as its own variant.
		// Multiplying the width by direction flips the sprite with facing.
		switch (round.leftPlayer.state) {
			case 0: spriteBatch.drawSprite(round.leftPlayer.position.x, round.leftPlayer.position.y, round.leftPlayer.direction * 48, 96f, GameAssets.gameWorldTileStrips[SaveData.selectedCharacter][0]); break;
			case 1: spriteBatch.drawSprite(round.leftPlayer.position.x, round.leftPlayer.position.y, round.leftPlayer.direction * 48, 96f, GameAssets.gameWorldSlowAnim[SaveData.selectedCharacter].getKeyFrame(round.leftPlayer.stateTime, 0)); break;
			case 2: spriteBatch.drawSprite(round.leftPlayer.position.x, round.leftPlayer.position.y, round.leftPlayer.direction * 48, 96f, GameAssets.gameWorldFastAnim[SaveData.selectedCharacter].getKeyFrame(round.leftPlayer.stateTime, 0)); break;
			case 3: spriteBatch.drawSprite(round.leftPlayer.position.x, round.leftPlayer.position.y, round.leftPlayer.direction * 48, 96f, GameAssets.gameWorldTileStrips[SaveData.selectedCharacter][0]); break;
		}
		if (round.leftPlayer.state != 4) {
			if (round.leftPlayer.attacking) {
				spriteBatch.drawSprite(round.leftPlayer.position.x, round.leftPlayer.bottom + Enemy.weaponHeights[SaveData.selectedCharacter], round.leftPlayer.direction * 96, 96f, GameAssets.swayCurve.getValue(round.leftPlayer.attackTime, 1) * (-round.leftPlayer.direction), GameAssets.gameWorldTiles[SaveData.selectedCharacter]);
			} else {
				spriteBatch.drawSprite(round.leftPlayer.position.x, round.leftPlayer.bottom + Enemy.weaponHeights[SaveData.selectedCharacter], round.leftPlayer.direction * 96, 96f, GameAssets.gameWorldTiles[SaveData.selectedCharacter]);
			}
		}
	}
	
	/**
	 * Mirrors drawPlayer, but every sprite set is chosen by rightPlayer.variant instead of the
	 * selected character.
	 */
	private void drawEnemy() {
		switch (round.rightPlayer.state) {
			case 0: spriteBatch.drawSprite(round.rightPlayer.position.x, round.rightPlayer.position.y, round.rightPlayer.direction * 48, 96f, GameAssets.gameWorldTileStrips[round.rightPlayer.variant][0]); break;
			case 1: spriteBatch.drawSprite(round.rightPlayer.position.x, round.rightPlayer.position.y, round.rightPlayer.direction * 48, 96f, GameAssets.gameWorldSlowAnim[round.rightPlayer.variant].getKeyFrame(round.rightPlayer.stateTime, 0)); break;
			case 2: spriteBatch.drawSprite(round.rightPlayer.position.x, round.rightPlayer.position.y, round.rightPlayer.direction * 48, 96f, GameAssets.gameWorldFastAnim[round.rightPlayer.variant].getKeyFrame(round.rightPlayer.stateTime, 0)); break;
			case 3: spriteBatch.drawSprite(round.rightPlayer.position.x, round.rightPlayer.position.y, round.rightPlayer.direction * 48, 96f, GameAssets.gameWorldTileStrips[round.rightPlayer.variant][0]); break;
		}
		if (round.rightPlayer.state != 4) {
			if (round.rightPlayer.attacking) {
				spriteBatch.drawSprite(round.rightPlayer.position.x, round.rightPlayer.bottom + Enemy.weaponHeights[round.rightPlayer.variant], round.rightPlayer.direction * 96, 96f, GameAssets.swayCurve.getValue(round.rightPlayer.attackTime, 1) * (-round.rightPlayer.direction), GameAssets.gameWorldTiles[round.rightPlayer.variant]);
			} else {
				spriteBatch.drawSprite(round.rightPlayer.position.x, round.rightPlayer.bottom + Enemy.weaponHeights[round.rightPlayer.variant], round.rightPlayer.direction * 96, 96f, GameAssets.gameWorldTiles[round.rightPlayer.variant]);
			}
		}
	}
	
	private void drawStatusBars() {
		// The left side shows leftPlayer.lives and the right side rightPlayer.lives,
		// both in half units for drawLives.
		drawLives(8, 308, round.leftPlayer.lives);
		drawLives(376, 308, round.rightPlayer.lives);
		
		// Win markers for the left side grow rightwards from x = 16, and those for the right side
		// grow leftwards from x = 464.
		if (leftWins == 1) {
			spriteBatch.drawSprite(16, 284, 16, 16, GameAssets.gameWorldIcon4);
		} else if (leftWins == 2) {
			spriteBatch.drawSprite(16, 284, 16, 16, GameAssets.gameWorldIcon4);
			spriteBatch.drawSprite(36, 284, 16, 16, GameAssets.gameWorldIcon4);		
		}
		
		if (rightWins == 1) {
			spriteBatch.drawSprite(464, 284, 16, 16, GameAssets.gameWorldIcon4);
		} else if (rightWins == 2) {
			spriteBatch.drawSprite(464, 284, 16, 16, GameAssets.gameWorldIcon4);
			spriteBatch.drawSprite(444, 284, 16, 16, GameAssets.gameWorldIcon4);			
		}
		
		spriteBatch.drawSprite(232, 308, 64, 16, GameAssets.gameWorldBarsMiddle[cup.bonusFlag]);
		// Shows the match number 1-based, so drawRoundNumber gets 1 to 10.
		drawRoundNumber(288, 308, roundIndex + 1);
		
		spriteBatch.drawSprite(232, 284, 64, 16, GameAssets.gameWorldBarsRight[cup.bonusFlag]);
		spriteBatch.drawSprite(288, 284, 16, 16, GameAssets.gameWorldDigits[cup.bonusFlag][stage]);
	}
	
	/**
	 * The banner, both fighters and the status bars share one batch on gameWorldTexture. The back
	 * button is drawn only during live play, where it is also hit-tested.
	 */
	private void drawHud() {
		spriteBatch.beginBatch(GameAssets.gameWorldTexture);

		spriteBatch.drawSprite(240, 24, 368, 48, GameAssets.gameWorldBanners[cup.variant]);
		
		drawPlayer();
		drawEnemy();
		drawStatusBars();
		
		if (state == 7) {
			spriteBatch.drawSprite(451, 248, 48, 48, GameAssets.gameWorldButton);
		}

		spriteBatch.endBatch();
	}
	
	/**
	 * Draws the card for the current state in one batch on gameUiTexture. States 7 and any
	 * unlisted value draw nothing.
	 */
	private void drawDialog() {
		spriteBatch.beginBatch(GameAssets.gameUiTexture);
		switch (state) {
			
			case 0: {
				spriteBatch.drawSprite(240, 160, 480, 320, GameAssets.gameUiBackground);
				
				// For matches 1 to 9, the match number is one digit followed by the digits 1 and
				// 0. Match 10 takes two digits, so the whole row starts 14 units further left.
				if (roundIndex < 9) {
					spriteBatch.drawSprite(177, 253, 128, 32, GameAssets.gameUiMenuItem3);
					spriteBatch.drawSprite(277, 253, 32, 32, GameAssets.gameUiNumbersLarge[roundIndex + 1]);
					spriteBatch.drawSprite(305, 253, 32, 32, GameAssets.gameUiSpecialA);
					spriteBatch.drawSprite(333, 253, 32, 32, GameAssets.gameUiNumbersLarge[1]);
					spriteBatch.drawSprite(361, 253, 32, 32, GameAssets.gameUiNumbersLarge[0]);
				} else {
					spriteBatch.drawSprite(163, 253, 128, 32, GameAssets.gameUiMenuItem3);
					spriteBatch.drawSprite(263, 253, 32, 32, GameAssets.gameUiNumbersLarge[1]);
					spriteBatch.drawSprite(291, 253, 32, 32, GameAssets.gameUiNumbersLarge[0]);
					spriteBatch.drawSprite(319, 253, 32, 32, GameAssets.gameUiSpecialA);
					spriteBatch.drawSprite(347, 253, 32, 32, GameAssets.gameUiNumbersLarge[1]);
					spriteBatch.drawSprite(375, 253, 32, 32, GameAssets.gameUiNumbersLarge[0]);
				}
				
				spriteBatch.drawSprite(120, 120, 64, 112, GameAssets.gameUiCharacterCards[SaveData.selectedCharacter]);
				spriteBatch.drawSprite(360, 120, -64, 112, GameAssets.gameUiCharacterCards[round.rightPlayer.variant]);
				
			} break;
			
			case 1: {
				// These totals match the coins that update has already credited: aggression × 2
				// for the win, plus aggression again if no stage was lost. For example, aggression
				// 5 won 2-0 shows 10, 5 and 15. The coin line therefore already includes the
				// reward.
				int total1 = round.rightPlayer.aggression * 2;
				int total2 = 0;
				
				if (rightWins == 0) {
					total2 = round.rightPlayer.aggression;
				}
				
				spriteBatch.drawSprite(240, 120, 368, 176, GameAssets.gameUiPanelSmall);
				spriteBatch.drawSprite(240, 260, 400, 32, GameAssets.gameUiHudBarTop);
				
				spriteBatch.drawSprite(128, 183, 96, 32, GameAssets.gameUiSmallButton1);
				drawScore(280, 183, total1);
				
				spriteBatch.drawSprite(136, 141, 112, 32, GameAssets.gameUiLabelShort);
				drawScore(280, 141, total2);
				
				spriteBatch.drawSprite(128, 100, 96, 32, GameAssets.gameUiSmallButton2);
				drawScore(280, 100, total1 + total2);
				
				spriteBatch.drawSprite(168, 58, 176, 32, GameAssets.gameUiMenuItem1);
				drawScore(280, 58, SaveData.coins);
				
			}  break;
			
			case 2: {
				spriteBatch.drawSprite(240, 130, 368, 176, GameAssets.gameUiPanelSmall);
				spriteBatch.drawSprite(240, 266, 400, 32, GameAssets.gameUiHudBarBottom);
				
				spriteBatch.drawSprite(240, 182, 208, 32, GameAssets.gameUiWideLabel);
				spriteBatch.drawSprite(188, 143, 96, 16, GameAssets.gameUiStatusBar);		
				drawCounter(250, 143, SaveData.coins);

				spriteBatch.drawSprite(160, 90, 144, 48, GameAssets.gameUiTab1);
				drawCounter(165, 90, round.rightPlayer.level);
				
				spriteBatch.drawSprite(320, 90, 144, 48, GameAssets.gameUiTab2);		
				// When the player cannot afford the retry cost, which update deducts as
				// rightPlayer.level, an overlay is drawn on the yes tab.
				if (SaveData.coins < round.rightPlayer.level) {
					spriteBatch.drawSprite(160, 90, 144, 48, GameAssets.gameUiTab3);
				}
			}  break;
			
			case 3: {
				spriteBatch.drawSprite(240, 160, 432, 64, GameAssets.gameUiFooter);				
			}  break;
			
			case 4: {
				spriteBatch.drawSprite(240, 160, 368, 256, GameAssets.gameUiPanel);
				spriteBatch.drawSprite(240, 250, 304, 32, GameAssets.gameUiLabelLong);

				// placement is set by update just before it enters state 4.
				spriteBatch.drawSprite(240, 160, 112, 112, GameAssets.gameUiCharacterIcons[placement]);

				spriteBatch.drawSprite(170, 80, 176, 32, GameAssets.gameUiMenuItem2);
				drawScore(300, 80, cup.starRewards[placement]);
				
			}  break;
			
			case 5: {
				spriteBatch.drawSprite(240, 160, 368, 176, GameAssets.gameUiPanelSmall);
				spriteBatch.drawSprite(240, 220, 320, 32, GameAssets.gameUiWideBar);
				spriteBatch.drawSprite(240, 140, 160, 96, GameAssets.gameUiCorner);												
			}  break;
			
			case 6: {
				spriteBatch.drawSprite(240, 160, 224, 64, GameAssets.gameUiHudCenter);
				spriteBatch.drawSprite(320, 160, 32, 32, GameAssets.gameUiNumbersLarge[stage]);			
			}  break;
			
			case 8: {
				spriteBatch.drawSprite(240, 230, 192, 32, GameAssets.gameUiButton1);
				spriteBatch.drawSprite(240, 182, 192, 32, GameAssets.gameUiButton2);
				spriteBatch.drawSprite(240, 134, 192, 32, SaveData.soundEnabled ? GameAssets.gameUiButton3 : GameAssets.gameUiButton4);
				spriteBatch.drawSprite(240, 86, 192, 32, GameAssets.gameUiButton5);

			}  break;
			
			case 9: {
				spriteBatch.drawSprite(240, 160, 368, 176, GameAssets.gameUiPanelSmall);
				spriteBatch.drawSprite(240, 221, 192, 32, GameAssets.gameUiBanner);
				spriteBatch.drawSprite(244, 186, 288, 32, GameAssets.gameUiBarTop);
				spriteBatch.drawSprite(244, 145, 288, 32, GameAssets.gameUiBarMiddle);
				spriteBatch.drawSprite(244, 103, 288, 32, GameAssets.gameUiBarBottom);
			}  break;
			
			case 10: {
				spriteBatch.drawSprite(240, 160, 400, 64, GameAssets.gameUiHudLeft);
			}  break;
			
			case 11: {
				spriteBatch.drawSprite(240, 160, 400, 64, GameAssets.gameUiHudRight);
			}  break;
		}
		
		spriteBatch.endBatch();
	}
	
	@Override
	public void update(float delta) {
		// Key events are fetched and ignored, so key presses have no effect on this screen.
		game.getInput().getKeyEvents();
		if (state != 3 && state != 4) {
			// Scoring happens only in state 7, and every branch leaves that state at once. A
			// round.result that stays set is therefore counted only once.
			if (round.result == 1 && state == 7) { // ai
				rightWins += 1;
				if (rightWins == 2) {
					showInterstitial();
					GameAssets.playSound(GameAssets.lostRoundSound);
					state = 2;
				} else {
					GameAssets.playSound(GameAssets.lostRoundSound);
					state = 11;
				}
				return;
			} else if (round.result == 2 && state == 7) { // player
				// The first stage the player wins turns hints off for good and saves that setting.
				if (SaveData.hintsEnabled) {
					SaveData.hintsEnabled = false;
					SaveData.save(game.getFileIO());
				}
				leftWins += 1;
				if (leftWins == 2) {
					showInterstitial();
					GameAssets.playSound(GameAssets.wonMatchSound);
					state = 1;
					if (rightWins == 0) {
						// A clean 2-0 win pays aggression × 3 and a 2-1 win pays aggression × 2.
						// The coins are saved at once.
						SaveData.coins += round.rightPlayer.aggression * 3;
					} else {
						SaveData.coins += round.rightPlayer.aggression * 2;
					}
					SaveData.save(game.getFileIO());
				} else {
					GameAssets.playSound(GameAssets.wonRoundSound);
					state = 10;				
				}
				return;
			}
		}

		List<TouchEvent> events = game.getInput().getTouchEvents();
		int len = events.size();
		for (int i = 0; i < len; i++) {
			TouchEvent event = events.get(i);
			touchPoint.set(event.x, event.y);
			viewport.touchToWorld(touchPoint);

			// During live play, a touch-down anywhere except the back button starts an attack.
			if (event.type == 0) { // touch down
				if (!OverlapTester.pointInRectangle(backButton, touchPoint) && state == 7) {
					round.startAttack();
				}
			} else if (event.type == 1) { // touch up
				// Each card branch returns after a state change, so later events in the same batch
				// are not applied to the new state.
				if (state == 0) {
					GameAssets.playSound(GameAssets.click1Sound);
					if (SaveData.hintsEnabled) {
						state = 5;
					} else {
						state = 6;
					}
					return;
				} else if (state == 5) {
					GameAssets.playSound(GameAssets.click1Sound);
					state = 6;
					return;
				} else if (state == 6) {
					GameAssets.playSound(GameAssets.click1Sound);
					state = 7;
					return;
				} else if (state == 7) {
					if (OverlapTester.pointInRectangle(backButton, touchPoint)) {
						GameAssets.playSound(GameAssets.click1Sound);
						state = 8;
						return;
					}
				} else if (state == 8) {
					if (OverlapTester.pointInRectangle(resumeButton, touchPoint)) {
						GameAssets.playSound(GameAssets.click1Sound);
						state = 7;
					} else if (OverlapTester.pointInRectangle(optionsButton, touchPoint)) {
						GameAssets.playSound(GameAssets.click1Sound);
						state = 9;
						return;
					} else if (OverlapTester.pointInRectangle(soundButton, touchPoint)) {
						GameAssets.playSound(GameAssets.click1Sound);
						// The third menu button toggles sound. Case 8 of drawDialog shows the
						// matching sprite, but the setting is not saved here.
						SaveData.soundEnabled = !SaveData.soundEnabled;
						return;
					} else if (OverlapTester.pointInRectangle(exitButton, touchPoint)) {
						GameAssets.playSound(GameAssets.click1Sound);
						game.setScreen(new CupPauseScreen(game));						
						return;
					}
				} else if (state == 9) {
					GameAssets.playSound(GameAssets.click1Sound);
					state = 8;
				} else if (state == 10 || state == 11) {
					GameAssets.playSound(GameAssets.click1Sound);
					nextStage();
					return;
				} else {
					if (state == 1) {
						GameAssets.playSound(GameAssets.click1Sound);
						// Winning match index 9, the last one, earns first place, 3 stars and
						// starRewards[0]. An earlier win moves to the next match.
						if (roundIndex == 9) {
							GameAssets.playSound(GameAssets.wonTournamentSound);
							state = 4;						
							placement = 0;
							ShopScreen.cupFinished = true;
							ShopScreen.trackEvent("CUP_" + cup.levelIndex, "WON_FIRST", "adsShown:", adsShown);
							SaveData.recordStars(cup.levelIndex, 3);
							SaveData.coins += cup.starRewards[placement];
							SaveData.save(game.getFileIO());
						} else {
							GameAssets.playSound(GameAssets.click1Sound);
							nextRound();
						}
						return;
					} else if (state == 2) {
						// A retry costs rightPlayer.level coins. roundIndex is lowered first so
						// that nextRound's increment rebuilds the same match. For example, index 4
						// goes to 3 and back to 4.
						if (OverlapTester.pointInRectangle(yesButton, touchPoint)) {
							if (SaveData.coins >= round.rightPlayer.level) {
								GameAssets.playSound(GameAssets.click1Sound);
								SaveData.coins -= round.rightPlayer.level;
								ShopScreen.trackEvent("CUP_" + cup.levelIndex, "LOST_ENEMY_" + roundIndex, "tryAgain", 0);
								roundIndex -= 1;
								nextRound();
								SaveData.save(game.getFileIO());
							} else {
								GameAssets.playSound(GameAssets.lockedSound);
							}
						} else if (OverlapTester.pointInRectangle(noButton, touchPoint)) {
							GameAssets.playSound(GameAssets.click1Sound);
							// Declining the retry on match index 8 gives third place and 1 star,
							// and on index 9 it gives second place and 2 stars. Any earlier match
							// ends the cup in state 3 with no reward.
							if (roundIndex == 8) {
								GameAssets.playSound(GameAssets.wonTournamentSound);
								state = 4;						
								placement = 2;
								ShopScreen.cupFinished = true;
								ShopScreen.trackEvent("CUP_" + cup.levelIndex, "WON_THIRD", "adsShown:", adsShown);
								SaveData.recordStars(cup.levelIndex, 1);
								SaveData.coins += cup.starRewards[placement];
								SaveData.save(game.getFileIO());
							} else if (roundIndex == 9) {
								GameAssets.playSound(GameAssets.wonTournamentSound);
								state = 4;						
								placement = 1;
								ShopScreen.cupFinished = true;
								ShopScreen.trackEvent("CUP_" + cup.levelIndex, "WON_SECOND", "adsShown:", adsShown);
								SaveData.recordStars(cup.levelIndex, 2);
								SaveData.coins += cup.starRewards[placement];
								SaveData.save(game.getFileIO());
							} else {
								GameAssets.playSound(GameAssets.gameOverSound);	
								state = 3;
								ShopScreen.trackEvent("CUP_" + cup.levelIndex, "LOST_ENEMY_" + roundIndex, "adsShown:", adsShown);
							}
						}
						return;
					} else if (state == 4 || state == 3) {
						GameAssets.playSound(GameAssets.click1Sound);
						game.setScreen(new CupPauseScreen(game));						
						return;
					}
				}
			}
		}
	
		// The fight advances only in live play, with accelerometer X as steering. adTimer
		// accumulates delta here toward showInterstitial's threshold of 30.
		if (state == 7) {
			ShopScreen.adTimer += delta;
			round.update(delta, game.getInput().getAccelX());
		}
	}
	
	@Override
	public void pause() {
		// Moves live play into the pause menu so that the fight does not resume by itself.
		if (state == 7) {
			state = 8;
		}
	}
	
	@Override
	public void present(float delta) {
		GL10 gl = glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		// Set the viewport and enable texturing.
		viewport.setViewportAndMatrices(); 
		gl.glEnable(GL10.GL_TEXTURE_2D);
			
		// State 0's dialog already covers the full 480 by 320 screen, so the level background is
		// skipped there.
		if (state != 0) {
			spriteBatch.beginBatch(GameAssets.gameBackgroundTexture);
			spriteBatch.drawSprite(240, 160, 480, 320, GameAssets.gameBackgroundTiles[cup.levelIndex]);		
			spriteBatch.endBatch();
		}
		
		gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		// The HUD appears under the cards for states 5 and above. States 0 to 4 show only their
		// full dialogs.
		if (state > 4) {
			drawHud();
		}
		if (state != 7) {
			drawDialog();
		}
		
		// Disable blending and texturing.
		gl.glDisable(GL10.GL_BLEND);
		gl.glDisable(GL10.GL_TEXTURE_2D);
	}
}
