package com.pelrario.simpsonsminecraftswordsman;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.Device;

/**
 * Starts each test from a fresh install: the game's static state as the process starts it, no
 * save file. Taps here are in world units, y up.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

	Device device;

	@Before
	public void freshInstall() {
		SaveData.overlayEnabled = SaveData.soundEnabled = SaveData.hintsEnabled = true;
		SaveData.selectedCharacter = 0;
		SaveData.coins = 100;
		Arrays.fill(SaveData.stars, 0);
		Arrays.fill(SaveData.unlocked, false);
		SaveData.unlocked[0] = true;
		Arrays.fill(SaveData.unlockedCharacters, false);
		Arrays.fill(SaveData.unlockedCharacters, 0, 5, true);
		ShopScreen.adTimer = 0;
		ShopScreen.cupFinished = ShopScreen.adsHidden = false;
		ShopScreen.requestInterstitials();
	}

	/**
	 * Starts the game and waits out the splash: the main menu is current.
	 */
	void toMainMenu() {
		device = new Device();
		device.run(3.1f);
	}

	/**
	 * From the main menu into cup index at live play, as the cup select starts it.
	 */
	CupGameScreen playCup(int index) {
		toMainMenu();
		device.main.setScreen(new CupGameScreen(device.main, new Level(index)));
		CupGameScreen cup = screen(CupGameScreen.class);
		cup.state = 7;
		return cup;
	}

	void tap(float x, float y) {
		device.tap(x, 320 - y);
	}

	<T> T screen(Class<T> type) {
		assertEquals(type, device.screen().getClass());
		return type.cast(device.screen());
	}

	static Path saveFile() {
		return RuntimeEnvironment.getApplication().getFilesDir().toPath().resolve(".simpSword");
	}

	static List<String> saved() throws IOException {
		return Files.readAllLines(saveFile());
	}
}
