package stubs;

import static org.junit.Assert.assertFalse;

import com.pelrario.framework.Screen;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: plays the game the way a player does, on Robolectric as the phone, from the script
 * file named by the system property script. Its lines: "tap X Y" (view pixels), "tilt X" (an
 * accelerometer x value), "pause" (leave the game and come back), "wait SECONDS"; '#' starts a
 * comment. Frames run on real time. It prints each screen as it becomes current and, once the
 * player has left, the save file.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

	Device device;
	Screen shown;

	@Test
	public void play() throws Exception {
		String script = System.getProperty("script", "");
		assertFalse("name a script file: -Dscript=FILE", script.isEmpty());
		device = new Device();
		report();
		for (String line : Files.readAllLines(Paths.get(script))) {
			String[] words = line.replaceAll("#.*", "").trim().split("\\s+");
			if (words[0].equals("tap")) {
				device.tap(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
			} else if (words[0].equals("tilt")) {
				device.tilt(Float.parseFloat(words[1]));
			} else if (words[0].equals("pause")) {
				System.out.println("(pause and resume)");
				device.pauseAndResume();
			} else if (words[0].equals("wait")) {
				long last = System.currentTimeMillis();
				for (long end = last + (long) (Float.parseFloat(words[1]) * 1000); last < end;) {
					Thread.sleep(Device.FRAME_MILLIS);
					long now = System.currentTimeMillis();
					device.frame(now - last);
					last = now;
					report();
				}
			} else if (!words[0].isEmpty()) {
				throw new IllegalArgumentException("not a script line: " + line);
			}
			report();
		}
		device.controller.pause();
		Path save = device.main.getFilesDir().toPath().resolve(".simpSword");
		System.out.println("save file:\n" + String.join(" ", Files.readAllLines(save)));
	}

	void report() {
		if (device.screen() != shown) {
			shown = device.screen();
			System.out.println("screen: " + shown.getClass().getSimpleName());
		}
	}
}
