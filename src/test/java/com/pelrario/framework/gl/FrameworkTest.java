/*
 * Checks Camera2D, SpriteBatcher, Animation and Curve against numbers worked by hand.
 */
package com.pelrario.framework.gl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.pelrario.math.Vector2;
import com.pelrario.simpsonsminecraftswordsman.GameAssets;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.Device;

/**
 * The drawing rules, on the game's own assets once the splash has loaded them.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {

	final Device device = new Device();

	{
		// JUnit builds a new instance for each test, so each starts a new device and runs it 0.1
		// s.
		device.run(0.1f);
	}

	@Test
	@Config(qualifiers = "w960dp-h640dp-land-mdpi")
	public void touchToWorld() {
		Camera2D camera = new Camera2D(device.main.getGLGraphics(), 480, 320);
		Vector2 touch = new Vector2(960, 0);
		camera.touchToWorld(touch);
		// A 960-pixel-wide view maps 960 to 480 units; y 0 at the top maps to (1 - 0) * 320 = 320.
		assertEquals(480, touch.x, 0);
		assertEquals(320, touch.y, 0);
		// 240 / 960 * 480 = 120, and (1 - 480 / 640) * 320 = 80.
		camera.touchToWorld(touch.set(240, 480));
		assertEquals(120, touch.x, 0);
		assertEquals(80, touch.y, 0);
	}

	@Test
	public void spritesMirrorAndTurn() {
		TextureRegion region = GameAssets.splashRegion;
		SpriteBatcher batcher = new SpriteBatcher(device.main.getGLGraphics(), 2);
		batcher.beginBatch(region.texture);
		batcher.drawSprite(100, 50, -20, 10, region);
		batcher.drawSprite(0, 0, 20, 10, 90, region);
		// Width -20 puts corner 0 at 100 + 10 = 110 with u1, so u runs right to left.
		float[] mirrored = { 110, 45, region.u1, region.v2, 90, 45, region.u2, region.v2, 90, 55, region.u2, region.v1, 110, 55, region.u1, region.v1 };
		assertArrayEquals(mirrored, Arrays.copyOfRange(batcher.verticesBuffer, 0, 16), 0.0001f);
		// At 90 degrees cos is 0 and sin 1, so offset (-10, -5) gives (5, -10).
		float[] turned = { 5, -10, 5, 10, -5, 10, -5, -10 };
		for (int corner = 0; corner < 4; corner++) {
			assertEquals(turned[corner * 2], batcher.verticesBuffer[16 + corner * 4], 0.0001f);
			assertEquals(turned[corner * 2 + 1], batcher.verticesBuffer[17 + corner * 4], 0.0001f);
		}
	}

	@Test
	public void animationLoopsOrStops() {
		Animation walk = GameAssets.gameWorldSlowAnim[0];
		TextureRegion[] strip = GameAssets.gameWorldTileStrips[0];
		assertSame(strip[2], walk.getKeyFrame(0.25f, 0));
		assertSame(strip[1], walk.getKeyFrame(1.65f, 0));
		assertSame(strip[1], walk.getKeyFrame(0.05f, 1));
		// At 5 s mode 1 has clamped to the last key frame, which this animation takes from
		// strip[0].
		assertSame(strip[0], walk.getKeyFrame(5f, 1));
	}

	@Test
	public void curveLoopsOrHolds() {
		Curve sway = GameAssets.swayCurve;
		assertEquals(-30, sway.getValue(0.02f, 1), 0.001f);
		assertEquals(25, sway.getValue(0.06f, 1), 0.001f);
		// At 1 s mode 1 is past the final entry and returns it unchanged.
		assertEquals(50, sway.getValue(1f, 1), 0.001f);
		assertEquals(-5, sway.getValue(0.1f, 0), 0.001f);
		assertEquals(-30, sway.getValue(0.14f, 0), 0.001f);
	}
}
