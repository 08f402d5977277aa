package com.pelrario.framework.gl;

/**
 * A part of a texture given in texture pixels, kept as texture coordinates.
 */
public class TextureRegion {

	public final Texture texture;
	public final float u1, v1, u2, v2;

	public TextureRegion(Texture texture, float x, float y, float width, float height) {
		this.texture = texture;
		u1 = x / texture.width;
		v1 = y / texture.height;
		u2 = u1 + width / texture.width;
		v2 = v1 + height / texture.height;
	}
}
