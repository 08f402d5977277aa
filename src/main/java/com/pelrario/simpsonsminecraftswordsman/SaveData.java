/*
 * Keeps progress and settings in static fields shared across screens and writes them to a file
 * named .simpSword, one value per line. save and load use the same fixed order: coins, overlay,
 * sound, an unlocked/stars pair per level, character unlocks, then hints. Both must change
 * together. selectedCharacter is not stored.
 */
package com.pelrario.simpsonsminecraftswordsman;

import com.pelrario.framework.FileHandle;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class SaveData {

	public static boolean overlayEnabled = true;
	public static boolean soundEnabled = true;
	public static boolean hintsEnabled = true;
	public static int selectedCharacter;
	public static int coins = 100;
	public static int[] stars = new int[12];
	public static boolean unlocked[] = new boolean[12];
	public static boolean unlockedCharacters[] = new boolean[21];

	static {
		// Defaults before any load: level 0 starts unlocked and the first five characters start
		// unlocked.
		unlocked[0] = true;
		unlockedCharacters[0] = unlockedCharacters[1] = unlockedCharacters[2] = unlockedCharacters[3] = unlockedCharacters[4] = true;
	}

	/**
	 * Keeps only the best result. With 2 stored, reaching 3 stores 3 and returns true, while
	 * reaching 2 or 1 returns false.
	 */
	public static boolean recordStars(int levelIndex, int reachedStars) {
		if (stars[levelIndex] < reachedStars) {
			stars[levelIndex] = reachedStars;
			return true;
		}
		return false;
	}

	/**
	 * A read or parse failure stops loading silently. Fields read before it keep their new values,
	 * and later ones keep their current values. Past the end of the file readLine gives null,
	 * which parseBoolean reads as false and parseInt rejects, and that ends the load.
	 */
	public static void load(FileHandle files) {
		BufferedReader in = null;
		try {
			in = new BufferedReader(new InputStreamReader(files.read(".simpSword")));

			coins = Integer.parseInt(in.readLine());

			overlayEnabled = Boolean.parseBoolean(in.readLine());
			soundEnabled = Boolean.parseBoolean(in.readLine());

			for (int index = 0; index < unlocked.length; index++) {
				unlocked[index] = Boolean.parseBoolean(in.readLine());
				stars[index] = Integer.parseInt(in.readLine());
			}

			for (int index = 0; index < unlockedCharacters.length; index++) {
				unlockedCharacters[index] = Boolean.parseBoolean(in.readLine());
			}

			hintsEnabled = Boolean.parseBoolean(in.readLine());

		} catch (IOException e) {
		} catch (NumberFormatException e) {
		} finally {
			if (in != null)
				try {
					in.close();
				} catch (IOException e) {
				}
		}
	}

	public static void save(FileHandle files) {
		BufferedWriter out = null;
		try {
			out = new BufferedWriter(new OutputStreamWriter(files.write(".simpSword")));

			out.write(Integer.toString(coins) + "\n");

			out.write(Boolean.toString(overlayEnabled) + "\n");
			out.write(Boolean.toString(soundEnabled) + "\n");

			for (int index = 0; index < unlocked.length; index++) {
				out.write(Boolean.toString(unlocked[index]) + "\n");
				out.write(Integer.toString(stars[index]) + "\n");
			}

			for (int index = 0; index < unlockedCharacters.length; index++) {
				out.write(Boolean.toString(unlockedCharacters[index]) + "\n");
			}

			out.write(Boolean.toString(hintsEnabled) + "\n");

		} catch (IOException e) {
		} catch (NumberFormatException e) {
		} finally {
			// close runs even after a write error, and it also flushes the buffered writer;
			// without it, buffered lines might never reach the file.
			if (out != null)
				try {
					out.close();
				} catch (IOException e) {
				}
		}
	}
}
