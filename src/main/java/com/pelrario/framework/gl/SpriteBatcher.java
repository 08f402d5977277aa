/*
 * Builds sprite quads into a float array between beginBatch and endBatch, then hands them to GL
 * with an index buffer built once. beginBatch binds the texture and resets both counters, each
 * drawSprite appends four rotated corners, and endBatch copies only the filled part into a direct
 * buffer and draws numSprites * 6 indices.
 */
package com.pelrario.framework.gl;

import com.pelrario.framework.impl.GLGraphics;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Collects up to maxSprites quads of one texture and draws them in one call. Each quad is four
 * vertices of x, y, u, v.
 */
public class SpriteBatcher {

	final GLGraphics glGraphics;
	final float[] verticesBuffer;
	final FloatBuffer vertices;
	final ShortBuffer indices;
	int bufferIndex;
	int numSprites;

	public SpriteBatcher(GLGraphics glGraphics, int maxSprites) {
		this.glGraphics = glGraphics;
		// Four vertices of four floats per sprite, so maxSprites 2 gives 32 floats.
		verticesBuffer = new float[maxSprites * 4 * 4];
		// GL10 pointer calls read direct native-order buffers; each float takes 4 bytes.
		ByteBuffer buffer = ByteBuffer.allocateDirect(verticesBuffer.length * 4);
		vertices = buffer.order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer = ByteBuffer.allocateDirect(maxSprites * 6 * 2);
		indices = buffer.order(ByteOrder.nativeOrder()).asShortBuffer();
		for (int i = 0, j = 0; i < maxSprites; i++, j += 4) {
			// Two triangles per quad, (0,1,2) and (2,3,0), shifted by 4 vertices per sprite; as
			// shorts, vertex numbers must stay within 32767.
			indices.put(new short[] { (short) j, (short) (j + 1), (short) (j + 2), (short) (j + 2), (short) (j + 3), (short) j });
		}
		// Flip so glDrawElements reads the indices from position 0.
		indices.flip();
	}

	public void beginBatch(Texture texture) {
		texture.bind();
		numSprites = 0;
		bufferIndex = 0;
	}

	public void endBatch() {
		GL10 gl = glGraphics.getGL();
		vertices.clear();
		vertices.put(verticesBuffer, 0, bufferIndex);
		vertices.flip();
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		vertices.position(0);
		// Positions and texture coordinates share one buffer with a 16-byte stride; moving to
		// position 2 makes the texture pointer start at u.
		gl.glVertexPointer(2, GL10.GL_FLOAT, 16, vertices);
		vertices.position(2);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 16, vertices);
		// Drawing more than maxSprites sprites in a batch runs addVertex past verticesBuffer and
		// throws.
		gl.glDrawElements(GL10.GL_TRIANGLES, numSprites * 6, GL10.GL_UNSIGNED_SHORT, indices);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}

	/**
	 * Centred on (x, y); a negative width mirrors the region.
	 */
	public void drawSprite(float x, float y, float width, float height, TextureRegion region) {
		drawSprite(x, y, width, height, 0, region);
	}

	/**
	 * As above, turned by angle degrees counterclockwise about (x, y).
	 */
	public void drawSprite(float x, float y, float width, float height, float angle, TextureRegion region) {
		float halfWidth = width / 2;
		float halfHeight = height / 2;
		float cos = (float) Math.cos(Math.toRadians(angle));
		float sin = (float) Math.sin(Math.toRadians(angle));

		// A negative width flips halfWidth, so this lower-left corner lands on the right with u1,
		// mirroring the image.
		addVertex(x, y, -halfWidth, -halfHeight, cos, sin, region.u1, region.v2);
		addVertex(x, y, halfWidth, -halfHeight, cos, sin, region.u2, region.v2);
		addVertex(x, y, halfWidth, halfHeight, cos, sin, region.u2, region.v1);
		addVertex(x, y, -halfWidth, halfHeight, cos, sin, region.u1, region.v1);
		numSprites++;
	}

	private void addVertex(float x, float y, float offsetX, float offsetY, float cos, float sin, float u, float v) {
		// Rotates the offset about (x, y): at 90 degrees, offset (-10, -5) becomes (5, -10).
		verticesBuffer[bufferIndex++] = x + offsetX * cos - offsetY * sin;
		verticesBuffer[bufferIndex++] = y + offsetX * sin + offsetY * cos;
		verticesBuffer[bufferIndex++] = u;
		verticesBuffer[bufferIndex++] = v;
	}
}
