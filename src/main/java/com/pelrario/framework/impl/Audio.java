/*
 * Loads each asset into one shared SoundPool of up to 20 streams and wraps the pool's id in a
 * Sound whose play and dispose act on that id.
 */
package com.pelrario.framework.impl;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import com.pelrario.framework.Sound;

import java.io.IOException;

/**
 * Short sounds from the assets, played on the music stream.
 */
public class Audio {

	final AssetManager assets;
	final SoundPool soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);

	Audio(AssetManager assets) {
		this.assets = assets;
	}

	public Sound newSound(String fileName) {
		try {
			AssetFileDescriptor descriptor = assets.openFd(fileName);
			final int soundId = soundPool.load(descriptor, 0);
			descriptor.close();
			return new Sound() {
				@Override
				public void play(float volume) {
					// Same volume on both channels, priority 0, no loop, normal rate.
					soundPool.play(soundId, volume, volume, 0, 0, 1);
				}

				@Override
				public void dispose() {
					soundPool.unload(soundId);
				}
			};
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load sound '" + fileName + "'", e);
		}
	}
}
