/*
 * Asks the player for a name before a score is submitted, then starts the submission.
 * showNameDialog prefills the stored name, or the phone number on MM builds, and wires the confirm
 * button to NameConfirmClickListener, which calls submitScore. submitScore then runs a
 * SubmitScoreTask behind a progress dialog. The static submitDone flag is cleared at each
 * submission and set by the task's onDone.
 */
package com.solbelor.gamebox;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.solbelor.util.DeviceUtil;
import com.solbelor.util.ProgressTaskDialog;
import com.solbelor.util.StringUtil;
import com.solbelor.util.SystemInfo;
import com.solbelor.util.ToastUtil;
import com.solbelor.util.prefs.PrefsUtil;

public final class NameInputDialog 
{			
	public static boolean submitDone = false;
	
	public NameInputDialog(HandlerSource handlerSource)
	{
		this.handlerSource = handlerSource;
	}
	
	public final void showNameDialog(Context context, int score)
	{
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        View textEntryView = layoutInflater.inflate(LayoutIds.nameDialogLayout, null);
	        EditText textField = (EditText)textEntryView.findViewById(ViewIds.nameInput);
	        
		// A stored name wins; otherwise MM builds prefill the device phone number and other builds
		// leave the field empty.
		String oldName = PrefsUtil.getString(context, "gamebox_name", DeviceUtil.isMmVersion() ? SystemInfo.getPhoneNumber(context) : "");
		if(StringUtil.isNotEmpty(oldName))
		{
			textField.setText(oldName);
		}
				
		int dialogTitleResId = StringIds.title;
		if(DeviceUtil.isMmVersion())
		{
			dialogTitleResId = StringIds.mobileTitle;
		}
	        // Cancel has no listener, so it only dismisses the dialog; Confirm validates and
	        // submits.
	        new AlertDialog.Builder(context)
			.setTitle(dialogTitleResId)
			.setView(textEntryView)
			.setPositiveButton(StringIds.confirm, new NameConfirmClickListener(this, textField, context, score, oldName))
			.setNegativeButton(StringIds.cancel, null)
			.show();
	}
	
	protected final void submitScore(Context context, String name, int score, boolean dataChanged)
	{
		final String deviceId = SystemInfo.getDeviceId(context);
		// Without a device id no submission is attempted, and the player is told there is no
		// network instead.
		if(StringUtil.isEmpty(deviceId))
		{
			ToastUtil.show(context, StringIds.noNetwork);
			return;
		}
		
		submitDone = false;
		final SubmitScoreTask submitScoreTask = new SubmitScoreTask(this, dataChanged, deviceId, name, context, score);
		new ProgressTaskDialog(context, submitScoreTask, StringIds.progressTitle, StringIds.progressMessage, StringIds.cancel).start();
	}
	
	/**
	 * Target for the task's result messages; although declared last, its null initializer runs
	 * before the constructor body, so the constructor's value stays.
	 */
	HandlerSource handlerSource = null;
}
