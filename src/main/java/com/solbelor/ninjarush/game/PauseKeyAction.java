/*
 * Key handler that opens the pause menu through GameGlobals and returns true for every key.
 */
package com.solbelor.ninjarush.game;

import com.solbelor.glengine3d.core.event.action.KeyAction;

final class PauseKeyAction extends KeyAction
{
	@Override
	public final boolean onKey()
	{
		// A key event on the play scene pauses the game.
		GameGlobals.pauseMenu.pauseGame();

		return true;
	}
}
