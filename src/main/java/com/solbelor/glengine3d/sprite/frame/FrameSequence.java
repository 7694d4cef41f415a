/*
 * Tracks a position in a list of frames, each held for its own number of advance calls, and wraps
 * to the first frame after the last. The sequence carries a rule and an optional listener that
 * callers fire; it never fires the listener itself. Subclasses call init first to set the length
 * and durations.
 */
package com.solbelor.glengine3d.sprite.frame;

import com.solbelor.glengine3d.engine.scene.graph.sprite.action.AnimationCallback;

public abstract class FrameSequence {

   protected int index;
   protected int length;

   protected int[] durations;
   protected int elapsed;

   private AnimationCallback listener;

   protected FrameRule rule = null;

   /**
    * textureDurations needs at least textureCount entries; the values are copied into a new array.
    */
   protected final void init(int textureCount, int[] textureDurations) {
      this.length = textureCount;
      this.index = 0;
      this.elapsed = 0;

      // durations
      this.durations = new int[this.length];
      for (int i = 0; i < this.length; i++) {
         this.durations[i] = textureDurations[i];
      }
   }

   public final void setListener(AnimationCallback l) {
      this.listener = l;
   }

   public final void fireFrameEvent() {
      if (this.listener != null) {
         this.listener.onComplete();
      }
   }

   public final void advance() {
      this.elapsed++;
      // elapsed is raised before the check, so a frame lasts exactly its duration. With durations
      // {2, 1}, two advances move from index 0 to 1, and one more wraps back to 0.
      if (this.elapsed >= this.durations[this.index]) {
         this.index = (this.index + 1) % (this.length);
         this.elapsed = 0;
      }
   }

   public final void reset() {
      this.index = 0;
      this.elapsed = 0;
   }

   public final void setRule(FrameRule rule) {
      this.rule = rule;
   }

   public final FrameRule getRule() {
      return this.rule;
   }

   /**
    * Holds only on the last tick of the last frame; when every duration is 1, that is the whole
    * last frame.
    */
   public final boolean isLastFrame() {
      return this.index == this.length - 1
            && this.elapsed == this.durations[this.index] - 1;
   }
}
