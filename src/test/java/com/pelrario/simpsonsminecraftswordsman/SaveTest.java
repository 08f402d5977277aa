/*
 * Checks the save file: values set in SaveData are written when the activity closes and read back
 * by a new Device; a save stays as it was when Main pauses right after setup; reading stops at a
 * line that is not a number.
 */
package com.pelrario.simpsonsminecraftswordsman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.Device;

public class SaveTest extends GameTest {

	@Test
	public void progressIsWrittenOnPauseAndReadOnTheNextStart() {
		toMainMenu();
		SaveData.coins = 123;
		SaveData.overlayEnabled = false;
		SaveData.stars[2] = 2;
		SaveData.unlocked[11] = true;
		SaveData.unlockedCharacters[20] = true;
		SaveData.hintsEnabled = false;
		// Pause, stop and destroy, as when the player leaves.
		device.controller.pause().stop().destroy();

		freshInstall();
		new Device();
		assertEquals(123, SaveData.coins);
		assertFalse(SaveData.overlayEnabled);
		assertEquals(2, SaveData.stars[2]);
		assertTrue(SaveData.unlocked[11]);
		assertTrue(SaveData.unlockedCharacters[20]);
		assertFalse(SaveData.hintsEnabled);
	}

	@Test
	public void leavingBeforeTheFirstFrameKeepsTheSave() throws Exception {
		Files.write(saveFile(), "55\n".getBytes());
		Robolectric.buildActivity(Main.class).setup().pause();
		assertEquals("55", saved().get(0));
	}

	@Test
	public void aBadNumberKeepsWhatWasRead() throws Exception {
		SaveData.stars[0] = 3;
		// "lots" is not a number: coins 55 from before it stay, stars[0] keeps its 3 and stars[1]
		// stays 0 rather than taking the 2.
		Files.write(saveFile(), "55\ntrue\ntrue\nfalse\nlots\n2\n".getBytes());
		new Device();
		assertEquals(55, SaveData.coins);
		assertFalse(SaveData.unlocked[0]);
		assertEquals(3, SaveData.stars[0]);
		assertEquals(0, SaveData.stars[1]);
	}
}
