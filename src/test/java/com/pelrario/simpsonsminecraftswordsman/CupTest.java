/*
 * Plays cups on the simulated device, moving the cup screen through its numbered states with taps,
 * tilts and forced stage results. Tests check hits and knockback, stage and match wins, retries
 * and placements, coin and star rewards, the save file, analytics logs and interstitials, each
 * from a fresh install entered through playCup.
 */
package com.pelrario.simpsonsminecraftswordsman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import stubs.Device;

public class CupTest extends GameTest {

	CupGameScreen cup;

	void attack() {
		// A touch down followed by one frame, so the screen reads it.
		device.touch(MotionEvent.ACTION_DOWN, 240, 100);
		device.frame(Device.FRAME_MILLIS);
	}

	/**
	 * Ends the current stage: the player (1) or the rival (2) is out of the floor.
	 */
	void decide(int result) {
		// Setting result skips the fighting; the next frame handles the stage's end.
		cup.round.result = result;
		device.frame(Device.FRAME_MILLIS);
	}

	@Test
	public void fight() {
		cup = playCup(0);
		device.tilt(3);
		// Half a second of tilt walks the player right: state 2 and past x 100.
		device.run(0.5f);
		Player player = cup.round.leftPlayer;
		assertEquals(2, player.state);
		assertTrue(player.position.x > 100);
		device.tilt(0);

		Enemy enemy = cup.round.rightPlayer;
		player.direction = 1;
		player.position.x = 200;
		enemy.position.x = 250;
		attack();
		// One hit takes one life, leaving 9.
		assertEquals(9, enemy.lives);
		float hitAt = enemy.position.x;
		device.run(0.2f);
		// The knockback carries the enemy more than 40 units in 0.2 s.
		assertTrue(enemy.position.x > hitAt + 40);

		device.run(0.4f);
		enemy.lives = 1;
		player.direction = 1;
		player.position.x = 200;
		enemy.position.x = 250;
		attack();
		// A hit on the last life pushes with force 16000; after 1.5 s the enemy is in state 4 and
		// the cup in state 7, then state 10 with the win counted.
		assertEquals(16000, enemy.pushForce);
		device.run(1.5f);
		assertEquals(4, enemy.state);
		assertEquals(7, cup.state);
		device.run(1f);
		assertEquals(10, cup.state);
		assertEquals(1, cup.leftWins);
	}

	@Test
	public void dialogsFromRoundIntroToPlay() {
		cup = playCup(0);
		cup.state = 0;
		tap(240, 160);
		assertEquals(5, cup.state);
		tap(240, 160);
		assertEquals(6, cup.state);
		tap(240, 160);
		assertEquals(7, cup.state);

		SaveData.hintsEnabled = false;
		cup.state = 0;
		tap(240, 160);
		assertEquals(6, cup.state);
	}

	@Test
	public void stagesAndMatchWins() throws Exception {
		cup = playCup(11);
		int aggression = cup.round.rightPlayer.aggression;
		decide(2);
		assertEquals(10, cup.state);
		// Hints are off once the first stage result is shown.
		assertFalse(SaveData.hintsEnabled);
		tap(240, 160);
		assertEquals(6, cup.state);
		assertEquals(2, cup.stage);
		cup.state = 7;
		decide(2);
		assertEquals(1, cup.state);
		// Winning the match from 100 coins pays aggression * 3.
		assertEquals(100 + aggression * 3, SaveData.coins);
		// The first save-file line is the coin count.
		assertEquals(String.valueOf(SaveData.coins), saved().get(0));
		tap(240, 160);
		assertEquals(0, cup.state);
		assertEquals(1, cup.roundIndex);

		SaveData.coins = 0;
		cup.state = 7;
		decide(1);
		assertEquals(11, cup.state);
		tap(240, 160);
		cup.state = 7;
		decide(2);
		tap(240, 160);
		cup.state = 7;
		decide(2);
		assertEquals(1, cup.state);
		// Starting from 0 coins, a match with one stage lost pays aggression * 2.
		assertEquals(cup.round.rightPlayer.aggression * 2, SaveData.coins);
	}

	@Test
	public void lostMatchRetryOrPlacement() throws Exception {
		cup = playCup(3);
		cup.roundIndex = 2;
		cup.rightWins = 1;
		decide(1);
		assertEquals(2, cup.state);
		SaveData.coins = cup.round.rightPlayer.level - 1;
		tap(160, 90);
		// One coin short of the rival's level, the retry tap changes nothing.
		assertEquals(2, cup.state);
		SaveData.coins += 1;
		tap(160, 90);
		assertEquals(0, cup.state);
		assertEquals(2, cup.roundIndex);
		assertEquals(0, cup.rightWins);
		// With exactly enough, the retry spends it all and replays round 2 with the rival's wins
		// cleared.
		assertEquals(0, SaveData.coins);

		cup.state = 2;
		tap(320, 90);
		assertEquals(3, cup.state);
		assertFalse(ShopScreen.cupFinished);
		// Declining the retry ends the cup unplaced and logs which rival beat the player.
		assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(log -> log.msg.equals("event CUP_3 LOST_ENEMY_2 adsShown: 0")));
		tap(240, 160);
		screen(CupPauseScreen.class);
	}

	@Test
	public void placements() throws Exception {
		int[] rounds = { 8, 9 };
		for (int i = 0; i < rounds.length; i++) {
			cup = playCup(3);
			SaveData.coins = 0;
			cup.roundIndex = rounds[i];
			cup.state = 2;
			tap(320, 90);
			assertEquals(4, cup.state);
			// Leaving at round 8 gives placement 2, at round 9 placement 1; stars for cup 3 become
			// 1 or 2.
			assertEquals(2 - i, cup.placement);
			assertEquals(1 + i, SaveData.stars[3]);
			// The coins paid are starRewards at the placement index.
			assertEquals(cup.cup.starRewards[2 - i], SaveData.coins);
			assertEquals(String.valueOf(1 + i), saved().get(4 + 2 * 3));
			assertTrue(ShopScreen.cupFinished);
		}

		cup.roundIndex = 9;
		cup.state = 1;
		tap(240, 160);
		assertEquals(0, cup.placement);
		// Winning the final round gives placement 0 and 3 stars.
		assertEquals(3, SaveData.stars[3]);
		tap(240, 160);
		screen(CupPauseScreen.class);
	}

	@Test
	public void pauseMenu() {
		cup = playCup(0);
		tap(446, 248);
		assertEquals(8, cup.state);
		tap(240, 230);
		assertEquals(7, cup.state);
		// Pausing the app while playing opens the pause menu (state 8).
		device.controller.pause();
		assertEquals(8, cup.state);
		device.controller.resume();
		tap(240, 182);
		assertEquals(9, cup.state);
		tap(240, 160);
		assertEquals(8, cup.state);
		tap(240, 134);
		// This button turns sound off.
		assertFalse(SaveData.soundEnabled);
		tap(240, 86);
		screen(CupPauseScreen.class);
	}

	@Test
	public void interstitialAfterThirtySecondsOfPlay() {
		cup = playCup(0);
		assertEquals(1, ShadowLog.getLogsForTag("Analytics").stream().filter(log -> log.msg.equals("screen GameScreen_Cup0")).count());
		ShopScreen.adTimer = 29;
		cup.leftWins = 1;
		decide(2);
		// With the ad timer at 29 no interstitial is shown; at 30 one is, with a CB_SHOW analytics
		// event.
		assertEquals(0, ShadowLog.getLogsForTag("InterstitialAd").size());

		cup = playCup(0);
		ShopScreen.adTimer = 30;
		cup.leftWins = 1;
		decide(2);
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
		assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(log -> log.msg.startsWith("event CB_SHOW")));

		ShopScreen.hideAds();
		cup = playCup(0);
		ShopScreen.adTimer = 30;
		cup.leftWins = 1;
		decide(2);
		// After hideAds the count stays 1: no further interstitial.
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
	}
}
