/*
 * Runs the blocking sign-up request off the UI thread and reports the outcome to the activity's
 * handler: message 1 on success, 2 on AdRequestException.
 */
package com.solbelor.bannerad.signup;

import com.solbelor.bannerad.api.client.AdApi;
import com.solbelor.api.exception.AdRequestException;

import java.util.Locale;

final class SignUpThread extends Thread {
    final SignUpActivity activity;

    private final String packageName;

    private final String email;

    private final String firstName;

    private final String lastName;

    SignUpThread(SignUpActivity activity, String email, String firstName,
            String lastName, String packageName) {
        this.activity = activity;
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.packageName = packageName;
    }

    @Override
    public final void run() {
        try {
            // The country comes from the default locale, so it is empty when the locale has no
            // region.
            String country = Locale.getDefault().getCountry();
            AdApi.instance.submitEmsSignUp(email, firstName, lastName,
                    packageName, country);
            activity.handler.sendEmptyMessage(1);
        } catch (AdRequestException e) {
            e.printStackTrace();
            activity.handler.sendEmptyMessage(2);
        }
    }
}
