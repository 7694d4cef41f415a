/*
 * Plays one of several texture sequences, chosen by rule type, and queues the current frame for
 * batch drawing on each update. Each sequence step lasts loopCount updates: loopIndex counts ticks
 * within a step, and the sequence advances only on the last tick. The current rule's repeat value
 * chooses between wrapping past the last frame (1) and holding on it (3). The sequence listener
 * fires on the last tick of the last frame.
 */
package com.solbelor.glengine3d.sprite;

import com.solbelor.glengine3d.texture.TextureRegion;
import com.solbelor.glengine3d.sprite.frame.FrameRule;
import com.solbelor.glengine3d.sprite.frame.TextureSequence;

import java.util.ArrayList;

/**
 * Multi-frame animation.
 * TextureSequence list + FrameRule
 * @see SpriteBase
 *
 */
public final class FrameAnimation extends SpriteBase {

   /**
    * Holds TextureSequence items; selectMode searches it by rule type.
    */
   private ArrayList textures;


   private TextureSequence current;

   /**
    * Updates per sequence step; it must be at least 1, because update takes loopIndex modulo it.
    */
   private int loopCount;

   private int loopIndex;

   /**
    * Leaves textures and current unset, so update does nothing until a sequence is current.
    */
   protected FrameAnimation() {
   }

   public FrameAnimation(TextureSequence[] textureSequences) {
      this.textures = new ArrayList<TextureSequence>();
      this.loopCount = 1;
      this.loopIndex = 0;

      for (int i = 0; i < textureSequences.length; i++) {
         this.textures.add(textureSequences[i]);
      }
      // The first sequence becomes current; an empty array fails here with an index error.
      selectMode(textureSequences[0].getRule());

      TextureRegion region = textureSequences[0].getFrame();
      // A rotated region is stored sideways, so width and height are swapped to give the on-screen
      // size.
      if (region.isRotated()) {
         setSize(region.getDrawHeight(), region.getDrawWidth());
      } else {
         setSize(region.getDrawWidth(), region.getDrawHeight());
      }
   }


   public final FrameRule getMode() {
      return this.current.getRule();
   }

   /**
    * Takes the first sequence whose rule type matches. If none matches, s is null after the loop,
    * and current stays as it was without a reset.
    */
   public final void selectMode(FrameRule mode) {
      TextureSequence s = null;
      for (int i = 0; i < this.textures.size(); i++) {
         s = (TextureSequence)this.textures.get(i);
         if (s.getRule().type == mode.type) {
            break;
         }
         s = null;
      }

      if (s != null) {
         this.current = s;
         this.current.reset();
      }
   }

   /**
    * Restarts the current sequence and lets it advance.
    */
   public final void play() {
      this.current.reset();
      this.loopIndex = 0;
      this.paused = false;
   }

   public final void play(FrameRule mode) {
      selectMode(mode);
      this.loopIndex = 0;
      this.paused = false;
   }

   /**
    * 3 holds on the last frame; any other mode (callers use 2) loops, firing at each end.
    */
   public final void setPlayMode(int mode) {
      this.current.getRule().repeat = mode == 3 ? 3 : 1;
   }

   /**
    * Updates per frame, rounded to whole ticks through the loop count.
    */
   public final void setFrameDuration(float updates) {
      setLoopCount(Math.max(1, Math.round(updates)));
   }

   public final void setPlaybackSpeed(float speed) {
      // Speed 0.5 gives 1 / 0.5 = 2 updates per step; speed 4 gives 0.25, which rounds to 0 and is
      // raised to 1.
      setFrameDuration(1f / speed);
   }

   public final void setLoopCount(int loopCount) {
      this.loopCount = loopCount;
   }

   @Override
   public final void update() {
      if (this.current != null) {
         // The frame is queued before any advance, and it is queued even while paused, so a paused
         // animation keeps showing its frame.
         loadTexture(this.current.getFrame());

         if (!this.paused) {
            // repeat 1 moves on past the last frame, repeat 3 stays on it
            switch (this.current.getRule().repeat) {
            case 1:
               if (isAtLastLoop()) {
                  this.current.fireFrameEvent();
               }
               // With loopCount 3, loopIndex runs 0, 1, 2, and advance happens only at 2, so each
               // frame stays for 3 updates.
               if (this.loopIndex == this.loopCount - 1) {
                  this.current.advance();
               }
               break;

            // At the last tick of the last frame this only fires and never advances, so the frame
            // holds. Because loopIndex keeps cycling, the event fires again once every loopCount
            // updates.
            case 3:
               if (isAtLastLoop()) {
                  this.current.fireFrameEvent();
               } else {
                  if (this.loopIndex == this.loopCount - 1) {
                     this.current.advance();
                  }
               }
               break;
            }

            this.loopIndex = (this.loopIndex + 1) % this.loopCount;
         }
      }
   }

   private boolean isAtLastLoop() {
      // True only on the final tick of the final frame: the sequence is on its last index and
      // elapsed tick, and loopIndex is loopCount - 1.
      return (this.current.isLastFrame() && this.loopIndex == this.loopCount - 1);
   }
}
