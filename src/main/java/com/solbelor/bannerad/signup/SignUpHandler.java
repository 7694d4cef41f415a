/*
 * Receives the sign-up thread's result on the activity's thread: message 1 means success, 2 means
 * failure, and any other value is ignored. Both paths first dismiss the progress spinner that
 * EmailSignUpClickListener showed before starting the thread.
 */
package com.solbelor.bannerad.signup;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solbelor.bannerad.ResStrings;
import com.solbelor.util.prefs.PrefsUtil;

/**
 * Handles activity-related events when user performs signUp action.
 */
final class SignUpHandler extends Handler {

    final SignUpActivity activity;

    SignUpHandler(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            // sign up successful
            activity.progressDialog.dismiss();

            // Records success under has_sign_up_successful before the confirmation dialog appears.
            PrefsUtil.putBoolean(activity.getApplicationContext(),
                    "has_sign_up_successful", true);

            new AlertDialog.Builder(activity)
                    .setTitle(ResStrings.signup_success_title)
                    .setMessage(ResStrings.signup_success_message)
                    .setPositiveButton(activity.getString(ResStrings.ok),
                            new AlertOkClickListener(activity)).create().show();
            break;
        case 2:
            // sign up failed
            activity.progressDialog.dismiss();
            Toast.makeText(activity.getApplicationContext(),
                    ResStrings.signup_failed, Toast.LENGTH_LONG).show();
            // After a failure the screen is treated as cancelled, but sign_up_canceled is not
            // written.
            activity.onSignUpCanceled();
            break;

        default:
            break;
        }
    }
}
