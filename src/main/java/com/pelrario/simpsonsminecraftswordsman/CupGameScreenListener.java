package com.pelrario.simpsonsminecraftswordsman;

/**
 * Turns GameField hit callbacks into sound; a hit and a knockout use the same hit sound.
 */
class CupGameScreenListener implements GameListener {
	
	final CupGameScreen screen;
	
	CupGameScreenListener(CupGameScreen a_screen) {
		screen = a_screen;
	}
	
	@Override
	public void onHit() {
		GameAssets.playSound(GameAssets.hitSound);
	}

	@Override
	public void onKnockout() {
		GameAssets.playSound(GameAssets.hitSound);
	}

}
