/*
 * Checks the game's rules through its own classes, with no device or GL behind them. Each test
 * uses the field built in the instance fields, whose listener logs hits and knockouts in order.
 * JUnit builds a new instance per test, so field and calls start fresh, while SaveData's static
 * arrays do not.
 */
package com.pelrario.simpsonsminecraftswordsman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelrario.framework.GameObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The rules the fight and the cups rest on, each through the game's own classes.
 */
public class RulesTest {

	/**
	 * Listener calls in the order made, read by hitsCountDownToAKnockout.
	 */
	final List<String> calls = new ArrayList<String>();
	final GameField field = new GameField(4, 0);

	{
		field.callback = new GameListener() {
			@Override
			public void onHit() {
				calls.add("hit");
			}

			@Override
			public void onKnockout() {
				calls.add("knockout");
			}
		};
	}

	@Test
	public void collisionSides() {
		// Cases move one coordinate from the floor's own position: the same spot gives 0, larger y
		// 1, smaller y 2, smaller x 3, larger x 4.
		GameObject floor = new GameObject(240, 22, 368, 44);
		assertEquals(0, CollisionChecker.collisionSide(new GameObject(240, 22, 16, 20), floor));
		assertEquals(1, CollisionChecker.collisionSide(new GameObject(240, 88, 16, 96), floor));
		assertEquals(2, CollisionChecker.collisionSide(new GameObject(240, -40, 16, 96), floor));
		assertEquals(3, CollisionChecker.collisionSide(new GameObject(50, 22, 16, 96), floor));
		assertEquals(4, CollisionChecker.collisionSide(new GameObject(430, 22, 16, 96), floor));
		// Off to the left and down at once still gives 3.
		assertEquals(3, CollisionChecker.collisionSide(new GameObject(58, 80, 16, 96), floor));
		GameObject box = new GameObject(10, 100, 20, 20);
		// A small object over the box's right edge, with y 11 above then 11 below the box's, gives
		// 4 both times.
		assertEquals(4, CollisionChecker.collisionSide(new GameObject(24, 111, 10, 10), box));
		assertEquals(4, CollisionChecker.collisionSide(new GameObject(24, 89, 10, 10), box));
	}

	@Test
	public void theWallsStopAKnockout() {
		field.leftPlayer.lives = 1;
		// The last life goes, then 100 frames of 0.02 s, 2 s in all, end with state 4 and x
		// stopped at 8.
		field.leftPlayer.takeHit();
		for (int frame = 0; frame < 100; frame++)
			field.update(0.02f, 0);
		assertEquals(4, field.leftPlayer.state);
		assertEquals(8, field.leftPlayer.position.x, 0);
	}

	@Test
	public void levelTables() {
		for (int index = 0; index < 12; index++) {
			Level level = new Level(index);
			assertEquals(10, level.waveSet.length);
			for (int round = 0; round < 10; round++)
				assertEquals(1 + 3 * level.tier + round, level.waveSet[round]);
			assertEquals(10, level.order.length);
			for (int variant : level.order)
				assertTrue(variant >= 0 && variant <= 20);
			assertEquals(Level.costs[index], level.price);
			// The first reward is twice the second and five times the third, e.g. 10, 5, 2.
			assertEquals(level.starRewards[0], 2 * level.starRewards[1]);
			assertEquals(level.starRewards[0], 5 * level.starRewards[2]);
		}
		assertEquals(4, new Level(11).tier);
		// Index 12 is past the tables: no waves, no order, tier 0.
		Level outside = new Level(12);
		assertNull(outside.waveSet);
		assertNull(outside.order);
		assertEquals(0, outside.tier);
	}

	@Test
	public void aggressionFollowsTheLevel() {
		int[] levels = { 0, 1, 3, 4, 7, 22 };
		int[] aggressions = { 0, 1, 1, 2, 3, 8 };
		for (int i = 0; i < levels.length; i++)
			assertEquals(aggressions[i], new Enemy(field, 0, 0, levels[i], 0).aggression);
	}

	@Test
	public void hitsCountDownToAKnockout() {
		Player player = field.leftPlayer;
		Enemy enemy = field.rightPlayer;
		// Nine hits leave the enemy 1 life, so it starts with 10; the tenth hit reports only a
		// knockout.
		for (int hit = 1; hit <= 9; hit++)
			enemy.takeHit();
		assertEquals(1, enemy.lives);
		assertEquals(4000, enemy.pushForce);
		enemy.takeHit();
		assertEquals(16000, enemy.pushForce);

		player.takeHit();
		// A plain hit pushes the player with -4000, against the enemy's +4000; at x 500 the
		// knockout push is +16000.
		assertEquals(-4000, player.pushForce);
		player.position.x = 500;
		player.lives = 1;
		player.takeHit();
		assertEquals(16000, player.pushForce);
		assertEquals(0.2f, player.pushVelocity, 0);

		List<String> expected = new ArrayList<String>();
		for (int hit = 1; hit <= 9; hit++)
			expected.add("hit");
		expected.add("knockout");
		expected.add("hit");
		expected.add("knockout");
		assertEquals(expected, calls);
	}

	@Test
	public void tiltDeadZoneAndClamp() {
		Player player = field.leftPlayer;
		player.platform = field.floor;
		player.state = 0;
		float[] tilts = { 0.9f, -1.2f, 4f, -10f };
		int[] states = { 0, 1, 2, 2 };
		// Speeds fit tilt × 1.5 × 32, clamped to ±5 × 32: -1.2 gives -57.6, 4 gives 192, capped at
		// 160; 0.9 falls in the dead zone.
		float[] speeds = { 0, -1.8f * 32, 5 * 32, -5 * 32 };
		for (int i = 0; i < tilts.length; i++) {
			player.move(0.01f, tilts[i]);
			assertEquals(states[i], player.state);
			assertEquals(speeds[i], player.velocity.x, 0.001f);
		}
		assertEquals(-1, player.direction);
	}

	@Test
	public void theLeftSideIsDecidedFirst() {
		field.leftPlayer.die();
		field.rightPlayer.die();
		// Both sides dead at once: result is 0 after 0.6 s and 1 after 1.2 s.
		field.update(0.6f, 0);
		assertEquals(0, field.result);
		field.update(0.6f, 0);
		assertEquals(1, field.result);
	}

	@Test
	public void recordStarsKeepsTheBest() {
		// True only when the count beats the one stored at index 5; an equal or lower count leaves
		// 2 in place.
		assertTrue(SaveData.recordStars(5, 2));
		assertFalse(SaveData.recordStars(5, 2));
		assertFalse(SaveData.recordStars(5, 1));
		assertTrue(SaveData.recordStars(5, 3));
		assertEquals(3, SaveData.stars[5]);
	}
}
