package stubs;

import android.util.Log;

/**
 * Stand-in for the analytics service, built into the app in place of its SDK: each screen and
 * event is written to the device log instead of being sent.
 */
public class Analytics {

	public static void screen(String name) {
		Log.i("Analytics", "screen " + name);
	}

	public static void event(String category, String action, String label, int value) {
		Log.i("Analytics", "event " + category + " " + action + " " + label + " " + value);
	}
}
