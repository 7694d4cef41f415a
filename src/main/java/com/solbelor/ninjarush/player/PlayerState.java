/*
 * Runner movement states; while TODART holds, the swipe listener ignores every touch.
 */
package com.solbelor.ninjarush.player;

enum PlayerState
{
    UP,
    DOWN,
    RUN,
    TODART
}
