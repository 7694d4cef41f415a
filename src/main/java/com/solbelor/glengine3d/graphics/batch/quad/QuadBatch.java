/*
 * Fills direct buffers with up to capacity quads through addQuad, then draws the first count of
 * them in one call. The index buffer is built once in the constructor, since every quad uses the
 * same two-triangle pattern. reset only rewinds count, so a refill overwrites the old data in
 * place. setTransform places the whole batch at draw time, and its x, y is also shown in
 * BatchRenderer's report.
 */
package com.solbelor.glengine3d.graphics.batch.quad;

import com.solbelor.glengine3d.graphics.GLTextureUtil;
import com.solbelor.glengine3d.graphics.sprite.Sprite;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Textured, coloured quads in virtual units, drawn in one glDrawElements call through the GL
 * matrix (glOrtho 0..854, 0..480) after the batch transform.
 */
public class QuadBatch
{
	private final int textureId;
	private final int capacity;
	/**
	 * The number of quads filled so far, from 0 to capacity.
	 */
	private int count;

	private final FloatBuffer vertices;
	private final FloatBuffer texCoords;
	private final FloatBuffer colors;
	private final ShortBuffer indices;

	private float x, y, rotation, scaleX = 1f, scaleY = 1f;
	private final Sprite renderState = new Sprite();
	/** The text it spells, when it draws a label. */
	public String label;

	public QuadBatch(int textureId, int capacityInQuads)
	{
		this.textureId = textureId;
		this.capacity = capacityInQuads;
		// 8 floats per quad: four vertices of x, y. Colours take 16: four vertices of r, g, b, a.
		// Indices take 12 bytes: six shorts.
		vertices = floats(capacityInQuads * 8);
		texCoords = floats(capacityInQuads * 8);
		colors = floats(capacityInQuads * 16);
		indices = ByteBuffer.allocateDirect(capacityInQuads * 12).order(ByteOrder.nativeOrder()).asShortBuffer();
		// Vertices go bottom-left, bottom-right, top-right, top-left, so the triangles are (0, 1,
		// 2) and (0, 2, 3). Quad 1 uses (4, 5, 6) and (4, 6, 7). Drawn as unsigned shorts, vertex
		// numbers up to 65535 fit, which is 16384 quads.
		for (int i = 0; i < capacityInQuads; i++)
		{
			int v = i * 4;
			indices.put((short) v).put((short) (v + 1)).put((short) (v + 2));
			indices.put((short) v).put((short) (v + 2)).put((short) (v + 3));
		}
		// The relative puts left the position at the end; GL reads from the position.
		indices.position(0);
	}

	private static FloatBuffer floats(int n)
	{
		// GL pointer calls take direct buffers in native byte order; 4 bytes per float.
		return ByteBuffer.allocateDirect(n * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}

	/** The texture id the batch binds. */
	public int getTextureId()
	{
		return textureId;
	}

	public final void reset()
	{
		// Old data stays in the buffers, but draw only reads count quads.
		count = 0;
	}

	/**
	 * v1 is the top texture row (bitmaps are uploaded top row first), so it pairs with y2, the top
	 * edge. Quads past the capacity are dropped.
	 */
	public final void addQuad(float u1, float v1, float u2, float v2, float x1, float y1, float x2, float y2,
			float r, float g, float b, float a)
	{
		if (count == capacity)
		{
			return;
		}
		// Absolute puts leave the buffer positions untouched, so draw can still read from 0.
		int p = count * 8;
		vertices.put(p, x1).put(p + 1, y1).put(p + 2, x2).put(p + 3, y1);
		vertices.put(p + 4, x2).put(p + 5, y2).put(p + 6, x1).put(p + 7, y2);
		// The bottom vertices take v2 and the top ones v1. For example, a glyph at v 0.1–0.2 maps
		// 0.1 to its top edge y2.
		texCoords.put(p, u1).put(p + 1, v2).put(p + 2, u2).put(p + 3, v2);
		texCoords.put(p + 4, u2).put(p + 5, v1).put(p + 6, u1).put(p + 7, v1);
		setColor(count, r, g, b, a);
		count++;
	}

	private void setColor(int quad, float r, float g, float b, float a)
	{
		for (int i = 0; i < 4; i++)
		{
			int c = quad * 16 + i * 4;
			colors.put(c, r).put(c + 1, g).put(c + 2, b).put(c + 3, a);
		}
	}

	/** Recolours every quad. */
	public final void setTint(float r, float g, float b, float a)
	{
		// Only the filled quads are recoloured.
		for (int i = 0; i < count; i++)
		{
			setColor(i, r, g, b, a);
		}
	}

	public final void setTransform(float x, float y, float rotation, float scaleX, float scaleY)
	{
		this.x = x;
		this.y = y;
		this.rotation = rotation;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		// Only the position reaches the render state; rotation and scale do not.
		renderState.x = x;
		renderState.y = y;
	}

	public final Sprite getRenderState()
	{
		return renderState;
	}

	public final void draw(GL10 gl)
	{
		// An empty batch binds nothing and leaves GL state unchanged.
		if (count == 0)
		{
			return;
		}
		GLTextureUtil.bindTexture(gl, getTextureId());
		gl.glBlendFunc(renderState.blend.src, renderState.blend.dst);
		// The push and pop keep the batch transform from reaching the next queued item.
		gl.glPushMatrix();
		gl.glTranslatef(x, y, 0f);
		gl.glRotatef(rotation, 0f, 0f, 1f);
		gl.glScalef(scaleX, scaleY, 1f);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		vertices.position(0);
		texCoords.position(0);
		colors.position(0);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
		gl.glColorPointer(4, GL10.GL_FLOAT, 0, colors);
		indices.position(0);
		// Six indices per filled quad.
		gl.glDrawElements(GL10.GL_TRIANGLES, count * 6, GL10.GL_UNSIGNED_SHORT, indices);
		// The client arrays are switched off again, so the next draw starts with none of these
		// arrays enabled.
		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glPopMatrix();
	}
}
