package com.pelrario.simpsonsminecraftswordsman;

/**
 * Receives show and hide notifications. GameField exposes one as its public callback.
 */
public interface GameListener {

	public void onShow();

	public void onHide();

}
