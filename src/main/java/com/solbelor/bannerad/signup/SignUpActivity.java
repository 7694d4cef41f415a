/*
 * Abstract sign-up screen that shows a logo, a title, optional tip text and name and email fields,
 * and wires its buttons to separate listener classes. Subclasses supply the content through
 * initViews and decide what cancelling means through onSignUpCanceled. The package-private fields
 * (edit texts, dialog, progressDialog, handler) are the state those listeners, SignUpThread and
 * SignUpHandler share. The handler is created along with the activity, so its messages run on the
 * thread that built the activity.
 */
package com.solbelor.bannerad.signup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbelor.bannerad.NotificationLayouts;
import com.solbelor.bannerad.NotificationViewIds;
import com.solbelor.bannerad.ResStrings;

public abstract class SignUpActivity extends Activity {
    private ImageView logoImage;

    protected int logoResId;

    private TextView titleTv;

    protected String appName;

    private TextView tvTip;

    /**
     * When true, onCreate shows the tip view filled with emsTitle; otherwise the tip view keeps
     * its layout visibility.
     */
    protected boolean showEditText = false;

    protected String emsTitle = "";

    EditText emailEditText;

    EditText firstNameEditText;

    EditText lastNameEditText;

    private Button cancelButton;

    private Button signUpButton;

    private TextView tvPrivacy;

    Dialog dialog;

    ProgressDialog progressDialog;

    Handler handler = new SignUpHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(NotificationLayouts.sign_up);

        // Must run before the reads below: subclasses set logoResId, appName, showEditText and
        // emsTitle here, and onCreate uses them right after.
        initViews();

        logoImage = (ImageView) findViewById(NotificationViewIds.logo_image);
        logoImage.setImageResource(logoResId);

        titleTv = (TextView) findViewById(NotificationViewIds.title_text);
        // The title is the localized signup_title, a space, then appName; a title string T with
        // app name Puzzle gives "T Puzzle".
        titleTv.setText(new StringBuilder(this.getString(ResStrings.signup_title))
                .append(" ").append(appName).toString());

        if (showEditText) {
            tvTip = (TextView) findViewById(NotificationViewIds.tip_text);
            tvTip.setText(emsTitle);
            tvTip.setVisibility(View.VISIBLE);
        }

        firstNameEditText = (EditText) findViewById(NotificationViewIds.first_name_edit);
        lastNameEditText = (EditText) findViewById(NotificationViewIds.last_name_edit);
        emailEditText = (EditText) findViewById(NotificationViewIds.email_edit);
        emailEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        cancelButton = (Button) findViewById(NotificationViewIds.cancel_button);
        signUpButton = (Button) findViewById(NotificationViewIds.sign_up_button);
        tvPrivacy = (TextView) findViewById(NotificationViewIds.privacy_text);

        signUpButton.setOnClickListener(new EmailSignUpClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));
        tvPrivacy.setOnClickListener(new PrivacyPolicyClickListener(this));

        // flurry
        com.flurry.android.FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
        com.flurry.android.FlurryAgent.onEvent("EmailSignupShow");
        com.flurry.android.FlurryAgent.onEndSession(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            // Back is consumed and treated like cancel, but unlike the cancel button it does not
            // store the sign_up_canceled flag.
            onSignUpCanceled();
            return true;
        default:
            return super.onKeyDown(keyCode, event);
        }
    }

    // Shows the privacy policy page in a dialog.
    void showPrivacyPolicy() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(appName);
        WebView webView = new WebView(getApplicationContext());
        webView.setBackgroundColor(Color.parseColor("#ffffffff"));
        webView.loadUrl("http://privacy.example/privacy.htm");
        builder.setView(webView);
        // A null listener still closes the dialog, because alert buttons dismiss it by default.
        builder.setPositiveButton(ResStrings.close, null);
        builder.show();
    }

    /**
     * Called on cancel, on back and after a failed sign-up; the subclass decides whether to
     * finish.
     */
    public abstract void onSignUpCanceled();

    public abstract void initViews();
}
