/*
 * Lets a submitter find the handler that receives its result codes.
 */
package com.solbelor.gamebox;

import android.os.Handler;

/**
 * Owner of the handler that gets a submission's result: 999 with the rank, or 998.
 */
public interface HandlerSource
{
	Handler getHandler();
}
