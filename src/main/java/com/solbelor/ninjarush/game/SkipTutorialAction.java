/*
 * Click handler for the skip button: ends the tutorial at once and starts a normal game.
 */
package com.solbelor.ninjarush.game;

import com.solbelor.glengine3d.engine.event.listener.ClickListener;

final class SkipTutorialAction extends ClickListener
{
	final Tutorial tutorial;
	
	SkipTutorialAction(Tutorial t)
	{
		tutorial=t;
	}
	
	@Override
	public final void onClick()
	{
		tutorial.finish();
	}
}
