/*
 * Checks the start: the save is read, the splash shows while textures load, then CupPauseScreen
 * appears; textures are reloaded on a new GL surface and deleted when the activity closes.
 */
package com.pelrario.simpsonsminecraftswordsman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.media.AudioManager;

import java.nio.file.Files;

import org.junit.Test;

import stubs.Device;

public class StartTest extends GameTest {

	@Test
	public void startLoadsTheSaveShowsTheSplashThenTheMainMenu() throws Exception {
		Files.write(saveFile(), "7\ntrue\nfalse\n".getBytes());
		device = new Device();
		assertEquals(7, SaveData.coins);
		assertFalse(SaveData.soundEnabled);
		assertEquals(AudioManager.USE_DEFAULT_STREAM_TYPE, device.main.getVolumeControlStream());
		assertTrue(device.screen() instanceof IntroScreen);
		// One texture at once; six more load during the splash, which gives way between 2.9 s and
		// 3.1 s.
		assertEquals(1, device.gpu.count("glGenTextures"));
		device.run(2.9f);
		assertTrue(device.screen() instanceof IntroScreen);
		assertEquals(7, device.gpu.count("glGenTextures"));
		device.run(0.2f);
		screen(CupPauseScreen.class);
	}

	@Test
	public void contextLossReloadsTexturesAndExitReleasesThem() {
		toMainMenu();
		tap(328, 126);
		ShopScreen shop = screen(ShopScreen.class);
		device.main.onSurfaceCreated(device.gpu.gl, null);
		// A new surface loads all 7 textures again, 14 in all, and the current screen stays.
		assertEquals(14, device.gpu.count("glGenTextures"));
		assertSame(shop, device.screen());
		device.controller.pause().stop().destroy();
		assertEquals(7, device.gpu.count("glDeleteTextures"));
	}
}
