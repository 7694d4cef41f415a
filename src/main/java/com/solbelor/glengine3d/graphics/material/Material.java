/*
 * Splits drawing one sprite into GL steps: binding vertex and texture-coordinate arrays, applying
 * the texture, drawing elements, and unbinding.
 */
package com.solbelor.glengine3d.graphics.material;

import javax.microedition.khronos.opengles.GL10;

/**
 * Mesh and texture of an immediately drawn sprite (EffectSprite), bound and drawn in steps.
 */
public interface Material
{
	void bindVertices(GL10 gl);

	void bindTexCoords(GL10 gl);

	void applyTexture(GL10 gl);

	void drawElements(GL10 gl);

	void unbind(GL10 gl);
}
