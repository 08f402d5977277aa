package com.pelrario.simpsonsminecraftswordsman;

/**
 * Receives hit and knockout notifications from the fighters. GameField exposes one as its public
 * callback.
 */
public interface GameListener {

	public void onHit();

	public void onKnockout();

}
