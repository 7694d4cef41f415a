/*
 * Closes the invalid-email alert by dismissing the activity's shared dialog field, not the dialog
 * argument it receives.
 */
package com.solbelor.bannerad.signup;

import android.content.DialogInterface;

final class DialogDismissClickListener implements DialogInterface.OnClickListener {
    final SignUpActivity activity;

    DialogDismissClickListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.dialog.dismiss();
    }
}
