/*
 * Supplies one RankHandler, built with this provider, as the Handler for score submission results.
 */
package com.solbelor.ninjarush.game;

import android.os.Handler;

import com.solbelor.gamebox.HandlerSource;

final class HandlerProvider implements HandlerSource
{
	private Handler handler;
	
	HandlerProvider()
	{
		handler=new RankHandler(this);
	}
	
	@Override
	public final Handler getHandler()
	{
		return handler;
	}
}
