/*
 * Walks the main menu, its overlay after a placed cup, the character shop and the cup select with
 * world-unit taps, checking screen switches, selections, coins spent and the save-file lines
 * written.
 */
package com.pelrario.simpsonsminecraftswordsman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MenusTest extends GameTest {

	@Test
	public void mainMenuHelpAndNewGame() {
		toMainMenu();
		tap(328, 70);
		// This button opens help; the tap at y 126 closes it, and the same tap again opens the
		// shop.
		assertTrue(screen(CupPauseScreen.class).helpOpen);
		tap(328, 126);
		assertFalse(screen(CupPauseScreen.class).helpOpen);
		tap(328, 126);
		screen(ShopScreen.class);
	}

	@Test
	public void overlayAfterAPlacedCup() throws Exception {
		ShopScreen.cupFinished = true;
		toMainMenu();
		// With a cup just placed, the main menu opens with the overlay up.
		assertTrue(screen(CupPauseScreen.class).fromWin);
		tap(227, 72);
		assertFalse(screen(CupPauseScreen.class).fromWin);
		// This button closes the overlay and leaves overlayEnabled on.
		assertTrue(SaveData.overlayEnabled);

		ShopScreen.cupFinished = true;
		device.main.setScreen(new CupPauseScreen(device.main));
		tap(106, 72);
		assertFalse(screen(CupPauseScreen.class).fromWin);
		assertTrue(ShopScreen.adsHidden);
		assertEquals("false", saved().get(1));

		ShopScreen.cupFinished = true;
		device.main.setScreen(new CupPauseScreen(device.main));
		// After that choice, a new main menu skips the overlay even with cupFinished set.
		assertFalse(screen(CupPauseScreen.class).fromWin);
	}

	@Test
	public void overlayMenuButtonHidesItForGood() throws Exception {
		ShopScreen.cupFinished = true;
		toMainMenu();
		tap(360, 72);
		assertFalse(screen(CupPauseScreen.class).fromWin);
		assertFalse(ShopScreen.adsHidden);
		assertEquals("false", saved().get(1));
	}

	@Test
	public void characterShop() throws Exception {
		toMainMenu();
		tap(328, 126);
		// Cells are 64 units apart from x 48 and 80 apart downward from y 216, seven to a row:
		// column 5 of row 1 is character 5 + 7 = 12.
		tap(48 + 5 * 64, 216 - 80);
		assertEquals(12, SaveData.selectedCharacter);
		tap(180, 46);
		// Buying it costs 50: 100 becomes 50.
		assertEquals(50, SaveData.coins);
		assertTrue(SaveData.unlockedCharacters[12]);
		assertEquals("50", saved().get(0));
		assertEquals("true", saved().get(3 + 24 + 12));

		SaveData.coins = 30;
		tap(318, 46);
		tap(48 + 6 * 64, 216 - 160);
		tap(180, 46);
		// Column 6 of row 2 is character 20; with 30 coins the buy fails and nothing changes.
		assertEquals(30, SaveData.coins);
		assertFalse(SaveData.unlockedCharacters[20]);
		tap(318, 46);
		assertFalse(screen(ShopScreen.class).itemSelected);

		tap(48 + 3 * 64, 216);
		tap(186, 72);
		screen(LevelSelectScreen.class);
		// Picking an owned character and confirming goes to the cup select with it chosen.
		assertEquals(3, SaveData.selectedCharacter);
	}

	@Test
	public void characterShopBackToMainMenu() {
		toMainMenu();
		tap(328, 126);
		tap(48, 216);
		tap(314, 72);
		assertEquals(0, SaveData.selectedCharacter);
		// The back button at the top left returns to the main menu.
		tap(50, 280);
		screen(CupPauseScreen.class);
	}

	@Test
	public void cupSelect() throws Exception {
		toMainMenu();
		device.main.setScreen(new LevelSelectScreen(device.main));
		tap(46, 138);
		// Left from cup 0 wraps to 11; two rights then go to 0 and 1.
		assertEquals(11, screen(LevelSelectScreen.class).selectedLevel);
		tap(434, 138);
		tap(434, 138);
		assertEquals(1, screen(LevelSelectScreen.class).selectedLevel);

		tap(240, 133);
		assertTrue(screen(LevelSelectScreen.class).confirming);
		tap(304, 37);
		assertFalse(screen(LevelSelectScreen.class).confirming);
		tap(240, 133);
		tap(176, 37);
		assertTrue(SaveData.unlocked[1]);
		assertEquals(50, SaveData.coins);
		assertEquals("true", saved().get(5));

		tap(434, 138);
		tap(434, 138);
		tap(240, 133);
		tap(176, 37);
		assertFalse(SaveData.unlocked[3]);
		assertEquals(50, SaveData.coins);
		// With 50 coins cup 3 stays locked and the dialog stays open.
		assertTrue(screen(LevelSelectScreen.class).confirming);
		tap(304, 37);

		tap(46, 138);
		tap(46, 138);
		tap(240, 133);
		// Back on unlocked cup 1, the centre tap starts it.
		assertEquals(1, screen(CupGameScreen.class).cup.levelIndex);
	}

	@Test
	public void cupSelectBackToCharacterShop() {
		toMainMenu();
		device.main.setScreen(new LevelSelectScreen(device.main));
		tap(50, 280);
		screen(ShopScreen.class);
	}
}
