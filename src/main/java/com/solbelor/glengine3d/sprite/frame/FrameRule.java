/*
 * Pairs an animation type, which sequences are matched by, with a repeat mode that starts at 1.
 */
package com.solbelor.glengine3d.sprite.frame;

public final class FrameRule {
   public int type;
   public int repeat;

   private FrameRule(int animationType) {
      this.type = animationType;
      this.repeat = 1;
   }

   public FrameRule(int animationType, byte flag) {
      this(animationType);
   }
}
