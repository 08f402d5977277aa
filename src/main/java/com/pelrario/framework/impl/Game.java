/*
 * Runs the game as an activity whose GL view calls back into this renderer on the GL thread.
 * onCreate builds the view, input, audio and private-file storage; frames then run update then
 * present on the current screen. screen is shared by the UI thread in onPause and the GL thread,
 * so each access takes this object's lock. startGame must run before the first frame draws, as
 * onDrawFrame uses screen directly.
 */
package com.pelrario.framework.impl;

import android.app.Activity;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.opengl.GLSurfaceView.Renderer;
import android.os.Bundle;
import android.os.SystemClock;

import com.pelrario.framework.FileHandle;
import com.pelrario.framework.Input;
import com.pelrario.framework.Screen;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The activity that runs the game: a GL view drawn by this renderer, which updates and presents
 * the current screen each frame with the seconds since the last one.
 */
public abstract class Game extends Activity implements com.pelrario.framework.Game, Renderer {

	GLSurfaceView glView;
	GLGraphics glGraphics;
	GameInput input;
	FileHandle fileIO;
	Audio audio;
	Screen screen;
	long lastFrameTime;

	public abstract Screen getStartScreen();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		glView = new GLSurfaceView(this);
		glView.setRenderer(this);
		setContentView(glView);
		glGraphics = new GLGraphics(glView);
		input = new GameInput(glView, (SensorManager) getSystemService(SENSOR_SERVICE));
		audio = new Audio(getAssets());
		fileIO = new FileHandle() {
			@Override
			public InputStream read(String name) throws IOException {
				return openFileInput(name);
			}

			@Override
			public OutputStream write(String name) throws IOException {
				return openFileOutput(name, MODE_PRIVATE);
			}
		};
	}

	/**
	 * The first creation waits for startGame; a later one, after the context was lost, resumes the
	 * current screen.
	 */
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// Stored before resuming, so textures reloaded in resume reach the new context.
		glGraphics.gl = gl;
		synchronized (this) {
			if (screen != null)
				screen.resume();
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
	}

	/**
	 * Makes the start screen current and starts the frame clock.
	 */
	public synchronized void startGame() {
		screen = getStartScreen();
		screen.resume();
		// Starting the clock here makes the first delta measure from startGame.
		lastFrameTime = SystemClock.elapsedRealtimeNanos();
	}

	@Override
	public synchronized void onDrawFrame(GL10 gl) {
		long now = SystemClock.elapsedRealtimeNanos();
		// Nanoseconds to seconds: 16,666,667 ns gives about 0.0167.
		float deltaTime = (now - lastFrameTime) / 1000000000.0f;
		lastFrameTime = now;
		screen.update(deltaTime);
		screen.present(deltaTime);
	}

	@Override
	protected void onResume() {
		super.onResume();
		glView.onResume();
	}

	@Override
	protected void onPause() {
		// The lock waits out a frame in progress, and the screen pauses before the GL thread
		// stops.
		synchronized (this) {
			if (screen != null)
				screen.pause();
		}
		glView.onPause();
		super.onPause();
	}

	@Override
	public Input getInput() {
		return input;
	}

	@Override
	public FileHandle getFileIO() {
		return fileIO;
	}

	public Audio getAudio() {
		return audio;
	}

	public GLGraphics getGLGraphics() {
		return glGraphics;
	}

	public synchronized Screen getCurrentScreen() {
		return screen;
	}

	@Override
	public synchronized void setScreen(Screen screen) {
		// Needs a current screen; the old one pauses and disposes before the new one resumes and
		// takes its place, so passing the current screen disposes it and then resumes it.
		this.screen.pause();
		this.screen.dispose();
		screen.resume();
		this.screen = screen;
	}
}
