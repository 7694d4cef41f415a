/*
 * Turns score submission results into toasts on this Handler's thread and ignores every message
 * once NameInputDialog.submitDone is true. Other message codes are ignored.
 */
package com.solbelor.ninjarush.game;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solbelor.gamebox.NameInputDialog;
import com.solbelor.ninjarush.NinjaRushActivity;
import com.solbelor.ninjarush.hd2.R;
import com.solbelor.util.ToastUtil;

final class RankHandler extends Handler
{
	final HandlerProvider provider;
	
	RankHandler(HandlerProvider p)
	{
		super();
		
		provider=p;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		super.handleMessage(msg);

		if(!NameInputDialog.submitDone)
		{
			if(msg.what==999)//submit succeeded, obj holds the global rank
			{
				// obj must be an Integer rank, or this cast throws.
				String text="\nYour rank in global: "+((Integer)msg.obj).intValue();
	
				NinjaRushActivity theActivity=GameGlobals.activity;
	
				try
				{
					Toast.makeText(theActivity, text, Toast.LENGTH_SHORT).show();
				}
				catch (OutOfMemoryError e)
				{
					e.printStackTrace();
				}
			}
			else if(msg.what==998)//submit failed
			{
				ToastUtil.show(GameGlobals.activity, R.string.submit_failed);
			}
		}
	}
}
