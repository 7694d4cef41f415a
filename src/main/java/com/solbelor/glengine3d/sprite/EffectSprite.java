/*
 * Draws a material-backed node in one of two ways. Opaque sprites draw at once inside a pushed
 * matrix, with texturing, their transform and optional scissor. A sprite whose alpha is below 1,
 * or which is flagged transparent, hands itself to the render context, which calls draw later.
 * Both paths bind vertices and texture coordinates, apply the texture, draw the elements and
 * unbind.
 */
package com.solbelor.glengine3d.sprite;

import com.solbelor.glengine3d.graphics.GLTextureUtil;
import com.solbelor.glengine3d.graphics.material.Material;
import com.solbelor.glengine3d.engine.scene.node.Node;
import com.solbelor.glengine3d.scene.render.RenderContext;

import javax.microedition.khronos.opengles.GL10;

public final class EffectSprite extends Node {

   /**
    * Static counter shared by all instances, raised once for each render call that has a material,
    * deferred or not; this class never resets it.
    */
   public static int drawCount = 0;

   private Material material;
   private boolean useScissor;

   /**
    * This is the path for deferred drawing. It does not enable texturing or scissor itself. The
    * vertex color comes from renderState and is reset to opaque white afterwards, so later draws
    * are not tinted.
    */
   public final void draw(GL10 gl) {
      gl.glPushMatrix();
      gl.glColor4f(this.renderState.red, this.renderState.green, this.renderState.blue, this.renderState.alpha);
      applyTransform(gl);

      this.material.bindVertices(gl);
      this.material.bindTexCoords(gl);
      this.material.applyTexture(gl);
      this.material.drawElements(gl);
      this.material.unbind(gl);

      gl.glColor4f(1, 1, 1, 1.0f);
      gl.glPopMatrix();
   }

   @Override
   public final void render(RenderContext renderContext) {
      // The base node render runs first, even when no material is set.
      super.render(renderContext);

      GL10 gl = renderContext.gl;

      // check for material
      if (this.material != null) {
         drawCount++;

         // For example, alpha 0.5 is deferred, and alpha 1.0 is deferred only when the transparent
         // flag is set.
         if (this.renderState.alpha < 1.0f || this.renderState.transparent) {

            renderContext.deferDraw(this);
         } else {
            gl.glPushMatrix();

            GLTextureUtil.enableTexturing(gl);

            applyTransform(gl);

            if (this.useScissor) {
               GLTextureUtil.enableScissor(gl);
               GLTextureUtil.applyScissor(gl);
            }

            this.material.bindVertices(gl);
            this.material.bindTexCoords(gl);
            this.material.applyTexture(gl);
            this.material.drawElements(gl);
            this.material.unbind(gl);

            // Scissor is turned off only when it was turned on above, so the enable and disable
            // calls stay paired.
            if (this.useScissor) {
               GLTextureUtil.disableScissor(gl);
            }

            // Pops the matrix pushed before the transform, so sibling nodes start from the parent
            // matrix.
            gl.glPopMatrix();
         }
      }
   }

}
