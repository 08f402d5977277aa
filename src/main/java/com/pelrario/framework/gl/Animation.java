package com.pelrario.framework.gl;

/**
 * Frames shown frameDuration seconds each. Mode 0 loops, mode 1 stays on the last frame.
 */
public class Animation {

	final TextureRegion[] keyFrames;
	final float frameDuration;

	public Animation(float frameDuration, TextureRegion... keyFrames) {
		this.frameDuration = frameDuration;
		this.keyFrames = keyFrames;
	}

	public TextureRegion getKeyFrame(float stateTime, int mode) {
		int frameNumber = (int) (stateTime / frameDuration);
		if (mode == 1) {
			frameNumber = Math.min(keyFrames.length - 1, frameNumber);
		} else {
			frameNumber = frameNumber % keyFrames.length;
		}
		return keyFrames[frameNumber];
	}
}
