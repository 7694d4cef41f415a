/*
 * Validates the name typed into the score dialog. When the name is acceptable, it hands it to
 * NameInputDialog.submitScore with a flag telling whether it differs from the prefilled name. On
 * MM builds the name must be exactly eleven digits; otherwise any non-empty name is accepted.
 */
package com.solbelor.gamebox;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.solbelor.util.DeviceUtil;
import com.solbelor.util.StringUtil;
import com.solbelor.util.ToastUtil;

final class NameConfirmClickListener implements DialogInterface.OnClickListener
{
	private final EditText nameInput;
	private final Context context;
	private final int score;
	/**
	 * Name prefilled in the dialog; comparing against it decides whether the server rename runs.
	 */
	private final String originalName;
	final NameInputDialog owner;

	NameConfirmClickListener(NameInputDialog owner, EditText nameInput,
			Context context, int score, String originalName)
	{
		this.owner = owner;
		this.nameInput = nameInput;
		this.context = context;
		this.score = score;
		this.originalName = originalName;
	}

	public final void onClick(DialogInterface dialog, int whichButton)
	{
		boolean dataChanged;

		String name = this.nameInput.getText().toString();

		if (DeviceUtil.isMmVersion())
		{
			// The name must be an 11-digit phone number here
			if (!StringUtil.isNotEmpty(name)
					|| (name.length() != 11)
					|| (!name
							.matches("^\\d\\d\\d\\d\\d\\d\\d\\d\\d\\d\\d$")))
			{
				try
				{
					Toast
							.makeText(this.context, "手机号码必须为11位数字",
									Toast.LENGTH_LONG).show();
				} catch (OutOfMemoryError e)
				{
					e.printStackTrace();
				}
				// Leaves without submitting, so nothing is sent for a rejected number.
				return;
			}
			// For example, a prefilled name left unchanged gives false, so SubmitScoreTask skips
			// the rename and the prefs write.
			if (!this.originalName.equals(name))
				dataChanged = true;
			else
				dataChanged = false;

			this.owner.submitScore(this.context, name, this.score,
					dataChanged);
		} else
		{
			if(StringUtil.isNotEmpty(name))
			{
				if (!this.originalName.equals(name))
				{
					dataChanged = true;
				}
				else
                {
                    dataChanged = false;
                }
				this.owner.submitScore(this.context, name, this.score, dataChanged);	
			}
			else
			{
				ToastUtil.show(context, StringIds.noName);
			}		
		}	
	}
}
