/*
 * Game-specific settings for the shared sign-up screen. initViews supplies the logo, the app name,
 * an input field and the title, and cancelling chooses the next screen from the PARAM_SINGUP_MODE
 * extra.
 */
package com.solbelor.ninjarush;

import android.content.Intent;

import com.solbelor.bannerad.signup.SignUpActivity;
import com.solbelor.ninjarush.hd2.R;

/**
 * E-mail sign-up of the game. Mode 1 (from the first page) goes on to the game afterwards; mode 2
 * (at the first game over) returns to the game underneath.
 */
public final class NinjaRushSignupActivity extends SignUpActivity
{
	@Override
	public void initViews()
	{
		logoResId = R.drawable.logo;
		appName = getString(R.string.app_name);
		showEditText = true;
		emsTitle = getString(R.string.ems_title);
	}

	@Override
	public void onSignUpCanceled()
	{
		// A missing extra reads as 0, which, like any value other than 1, only finishes this
		// screen.
		if (getIntent().getIntExtra("PARAM_SINGUP_MODE", 0) == 1)
		{
			startActivity(new Intent(this, NinjaRushActivity.class));
		}
		finish();
	}
}
