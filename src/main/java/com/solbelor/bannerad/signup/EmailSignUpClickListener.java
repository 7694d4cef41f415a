/*
 * Checks the email field when the sign-up button is pressed, then either shows an invalid-email
 * alert or starts the background sign-up. The alert and the progress spinner are built once and
 * stored on the activity, so later presses reuse them and SignUpHandler can dismiss the spinner.
 * The network call runs on a SignUpThread, which reports back through the activity's handler.
 */
package com.solbelor.bannerad.signup;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;

import com.solbelor.bannerad.ResStrings;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class EmailSignUpClickListener implements View.OnClickListener {
    final SignUpActivity activity;

    EmailSignUpClickListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String email = activity.emailEditText.getText().toString();
        String firstName = activity.firstNameEditText.getText().toString();
        String lastName = activity.lastNameEditText.getText().toString();

        Pattern emailPattern = Pattern.compile(
                "^[\\w\\-]([\\.\\w]*[\\w])?@([\\w\\-]+\\.)+[A-Z]{2,}$",
                Pattern.CASE_INSENSITIVE);

        Matcher emailMatcher = emailPattern.matcher(email);

        if (!emailMatcher.matches()) {
            if (activity.dialog == null) {
                activity.dialog = new AlertDialog.Builder(activity)
                        .setTitle(ResStrings.invalid_email_title)
                        .setMessage(ResStrings.invalid_email_message)
                        .setPositiveButton(activity.getString(ResStrings.ok),
                                new DialogDismissClickListener(activity))
                        .create();
            }

            activity.dialog.show();
        } else {
            if (activity.progressDialog == null) {
                activity.progressDialog = new ProgressDialog(activity);
                activity.progressDialog
                        .setProgressStyle(ProgressDialog.STYLE_SPINNER);
                activity.progressDialog.setTitle(ResStrings.signup_progress_title);
                activity.progressDialog.setMessage(activity
                        .getString(ResStrings.signup_progress_message));
                // Not cancelable, so the spinner stays up until SignUpHandler dismisses it.
                activity.progressDialog.setCancelable(false);
            }

            activity.progressDialog.show();

            new SignUpThread(activity, email, firstName, lastName, activity
                    .getApplicationContext().getPackageName()).start();

            // flurry
            com.flurry.android.FlurryAgent.onStartSession(activity, "YOUR_FLURRY_API_KEY");
            com.flurry.android.FlurryAgent.onEvent("EmailSignupClick");
            com.flurry.android.FlurryAgent.onEndSession(activity);
        }
    }

}
