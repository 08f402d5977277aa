package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pelrario.framework.Screen;
import com.pelrario.simpsonsminecraftswordsman.Main;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * Stand-in for the phone, on Robolectric: it starts Main as the launcher does, creates its GL
 * surface with the GL10 stand-in, runs frames and passes on taps, tilts and pauses. The screen is
 * 480x320 pixels in landscape (robolectric.properties), so view pixels match the world's units,
 * with y pointing down.
 */
public class Device {

	public static final long FRAME_MILLIS = 1000 / 30;

	public final GL10StandIn gpu = new GL10StandIn();
	public final SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	public final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
	public final ActivityController<Main> controller;
	public final Main main;

	public Device() {
		shadowOf(sensors).addSensor(accelerometer);
		controller = Robolectric.buildActivity(Main.class).setup();
		main = controller.get();
		main.onSurfaceCreated(gpu.gl, null);
	}

	public Screen screen() {
		return main.getCurrentScreen();
	}

	/**
	 * One frame, millis after the last.
	 */
	public void frame(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		main.onDrawFrame(gpu.gl);
	}

	/**
	 * Frames until seconds of game time have passed.
	 */
	public void run(float seconds) {
		for (long end = SystemClock.elapsedRealtime() + (long) (seconds * 1000); SystemClock.elapsedRealtime() < end;)
			frame(FRAME_MILLIS);
	}

	public void touch(int action, float x, float y) {
		View view = ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
		view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
	}

	/**
	 * A touch down then up at view pixels (x, y), then a frame to take them.
	 */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		frame(FRAME_MILLIS);
	}

	public void tilt(float x) {
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] { x, 0, 9.8f }).build());
	}

	/**
	 * The player leaves the game and comes back: the GL context is lost meanwhile and the surface
	 * is created anew.
	 */
	public void pauseAndResume() {
		controller.pause();
		controller.resume();
		main.onSurfaceCreated(gpu.gl, null);
	}
}
