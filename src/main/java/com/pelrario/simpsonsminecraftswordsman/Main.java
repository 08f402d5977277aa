package com.pelrario.simpsonsminecraftswordsman;

import com.pelrario.framework.Screen;
import android.media.AudioManager;

import com.pelrario.framework.impl.Game;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class Main extends Game
{
	// ___________________________________________________________________________________________________
	@Override
	public Screen getStartScreen()
	{
		return new IntroScreen( this );
	}

	// ___________________________________________________________________________________________________
	boolean firstRun = true;

	@Override
	public void onSurfaceCreated( GL10 gl, EGLConfig config )
	{
		super.onSurfaceCreated( gl, config );
		
		// onSurfaceCreated also runs each time the GL context is recreated; only the first call
		// loads save data and assets, and later calls just reload textures.
		if ( firstRun == true )
		{
			SaveData.load( getFileIO() );

			// load the splash screen assets
			GameAssets.loadSplash( this );

			// set flag
			firstRun = false;

			applySettings();
			
			startGame();
			
		}
		else
		{
			// reload textures
			GameAssets.restoreTextures();
		}

	}

	// ___________________________________________________________________________________________________
	@Override
	public void onDestroy()
	{
		super.onDestroy();

		GameAssets.releaseAll();
	}

	// ___________________________________________________________________________________________________
	@Override
	public void onPause()
	{
		// Saving on every pause after the first load keeps progress even if the process is later
		// killed without reaching onDestroy.
		super.onPause();

		// save data, once it has been loaded
		if ( firstRun == false )
			SaveData.save( getFileIO() );

		applySettings();
	}

	// ___________________________________________________________________________________________________
	void applySettings()
	{
		// While sound is on, the volume keys control the game's sound stream.
		setVolumeControlStream( SaveData.soundEnabled ? AudioManager.STREAM_MUSIC : AudioManager.USE_DEFAULT_STREAM_TYPE );
	}
}
