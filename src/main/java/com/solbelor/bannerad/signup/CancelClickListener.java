/*
 * Handles the sign-up cancel button by recording the choice in preferences and handing control
 * back to the activity.
 */
package com.solbelor.bannerad.signup;

import android.view.View;

import com.solbelor.util.prefs.PrefsUtil;

final class CancelClickListener implements View.OnClickListener {
    final SignUpActivity activity;

    CancelClickListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // User clicked cancel button, remember it.
        PrefsUtil.putBoolean(activity.getApplicationContext(),
                "sign_up_canceled", true);
        
        // The flag is written first, and only then does the subclass decide what cancelling means.
        activity.onSignUpCanceled();
    }

}
