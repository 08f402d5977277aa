package com.pelrario.simpsonsminecraftswordsman;

/**
 * Turns GameField hit callbacks into sound; both sides use the same hit sound.
 */
class CupGameScreenListener implements GameListener {
	
	final CupGameScreen screen;
	
	CupGameScreenListener(CupGameScreen a_screen) {
		screen = a_screen;
	}
	
	@Override
	public void onPlayerHit() {
		GameAssets.playSound(GameAssets.hitSound);
	}

	@Override
	public void onEnemyHit() {
		GameAssets.playSound(GameAssets.hitSound);
	}

}
