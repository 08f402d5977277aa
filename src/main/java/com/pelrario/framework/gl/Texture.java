/*
 * Generates a GL texture name, decodes the asset into a bitmap, uploads it with nearest filtering
 * and records its pixel size, which TextureRegion divides by; bind and dispose act on that name.
 */
package com.pelrario.framework.gl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.pelrario.framework.impl.Game;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

/**
 * An image from the assets, uploaded to the current GL context. reload uploads it again after the
 * context was lost.
 */
public class Texture {

	final Game game;
	final String fileName;
	int textureId;
	int width, height;

	public Texture(Game game, String fileName) {
		this.game = game;
		this.fileName = fileName;
		// Needs GLGraphics to hold a GL10 already, which Game sets in onSurfaceCreated.
		reload();
	}

	public void reload() {
		GL10 gl = game.getGLGraphics().getGL();
		int[] textureIds = new int[1];
		// Each reload takes a fresh texture name rather than reusing textureId.
		gl.glGenTextures(1, textureIds, 0);
		textureId = textureIds[0];

		InputStream in = null;
		try {
			in = game.getAssets().open(fileName);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
			// Leaves no texture bound; drawing code calls bind first.
			gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
			width = bitmap.getWidth();
			height = bitmap.getHeight();
			// Size is read before recycle, after which the bitmap's pixels are gone.
			bitmap.recycle();
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load texture '" + fileName + "'", e);
		} finally {
			if (in != null)
				try {
					in.close();
				} catch (IOException e) {
				}
		}
	}

	public void bind() {
		game.getGLGraphics().getGL().glBindTexture(GL10.GL_TEXTURE_2D, textureId);
	}

	public void dispose() {
		game.getGLGraphics().getGL().glDeleteTextures(1, new int[] { textureId }, 0);
	}
}
