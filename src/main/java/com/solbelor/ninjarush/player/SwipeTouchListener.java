/*
 * Turns touches on the runner into taps and vertical swipes: a press records its y, moves beyond
 * 20 units set a swipe flag, and the release acts on those flags. A tap tries the rope or jumps, a
 * swipe up calls setRunMode unless in dart mode, and a swipe down calls setNormalMode in dart
 * mode, with some steps advancing Tutorial.step. Nothing happens while the runner's state is
 * TODART.
 */
package com.solbelor.ninjarush.player;

import android.view.MotionEvent;

import com.solbelor.glengine3d.engine.event.listener.TouchListener;
import com.solbelor.glengine3d.engine.input.TouchEvent;
import com.solbelor.ninjarush.settings.AppPrompts;
import com.solbelor.ninjarush.game.Tutorial;

final class SwipeTouchListener extends TouchListener
{
    private float startY;
    final Runner owner;
    boolean swipedUp = false;
    boolean swipedDown = false;

    SwipeTouchListener(Runner owner)
    {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(TouchEvent event)
    {
        if (this.owner.state != PlayerState.TODART)
        {
            switch (event.getAction())
            {
                case TouchEvent.ACTION_DOWN:
                    this.swipedUp = false;
                    this.swipedDown = false;
                    this.startY = event.getY();
                    break;
                case TouchEvent.ACTION_UP:
                    // released without a swipe: a tap
                    if ((!this.swipedUp) && (!this.swipedDown))
                    {
                        if (!this.owner.swinging)
                            Runner.tryThrowRope(this.owner);
                        // swinging is read again after tryThrowRope, so if that call set it no
                        // jump follows; jumpCount below 2 allows a second jump in the air.
                        if ((!this.owner.swinging) && (this.owner.jumpCount < 2))
                        {
                            Runner.jumpHigh(this.owner);
                            if ((AppPrompts.gameState == 1) && (Tutorial.step == 0))
                                Tutorial.step = 1;
                        }
                    }
                    if (this.swipedUp)
                    {
                        if ((AppPrompts.gameState == 1) && (Tutorial.step == 3))
                            Tutorial.step = 4;
                        if (!this.owner.inDartMode)
                            this.owner.setRunMode();
                        // This break means a gesture with both flags set is handled only as a
                        // swipe up.
                        break;
                    }
                    if ((this.swipedDown) && (this.owner.inDartMode))
                        this.owner.setNormalMode();
                    break;
                case MotionEvent.ACTION_MOVE:
                {
                    float shifting = event.getY() - this.startY;
                    // For example, a press at y 100 moved to 125 gives 25 and marks a swipe up;
                    // moving to 90 gives -10 and marks nothing. Flags stay set until the next
                    // press.
                    if (shifting > 20.0F)
                    {
                        this.swipedUp = true;
                        break;
                    }
                    if (shifting < -20.0F)
                        this.swipedDown = true;
                    break;
                }
                default:
                    break;
            }
        }
        // Always returns false, whatever the event.
        return false;
    }
}
