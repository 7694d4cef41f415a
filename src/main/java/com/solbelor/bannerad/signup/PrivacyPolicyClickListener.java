/*
 * View click listener that passes every click to showPrivacyPolicy on the SignUpActivity it was
 * built with.
 */
package com.solbelor.bannerad.signup;

import android.view.View;

final class PrivacyPolicyClickListener implements View.OnClickListener {
    final SignUpActivity activity;

    PrivacyPolicyClickListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showPrivacyPolicy();
    }
}
