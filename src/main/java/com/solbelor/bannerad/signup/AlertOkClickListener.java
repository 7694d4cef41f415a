/*
 * Dialog click listener for the OK button of the success dialog.
 */
package com.solbelor.bannerad.signup;

import android.content.DialogInterface;

/**
 * OK on the sign-up success dialog: closes it and leaves the screen the way the app's screen
 * leaves it (onSignUpCanceled goes on to wherever the sign-up was started from).
 */
final class AlertOkClickListener implements DialogInterface.OnClickListener {
    final SignUpActivity activity;

    AlertOkClickListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed first, then the activity leaves by the same path as a cancelled
        // sign-up.
        dialog.dismiss();
        activity.onSignUpCanceled();
    }
}
