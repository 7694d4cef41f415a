/*
 * Aliases for the string ids shown by the upgrade and message prompts and by the sign-up screen,
 * taken from R.
 */
package com.solbelor.bannerad;

/**
 * String resource ids of the prompts and the sign-up screen.
 */
public final class ResStrings
{
	public static final int UPGRADE = R.string.ad_upgrade;
	public static final int MESSAGE = R.string.ad_message;
	public static final int MESSAGE_ACTION = R.string.ad_message_action;

	/**
	 * The sign-up group covers a bad email address, the OK and close buttons, and the progress,
	 * success and failure messages of a submission.
	 */
	public static final int invalid_email_title = R.string.signup_invalid_email_title;
	public static final int invalid_email_message = R.string.signup_invalid_email_message;
	public static final int ok = R.string.signup_ok;
	public static final int close = R.string.signup_close;
	public static final int signup_title = R.string.signup_title;
	public static final int signup_progress_title = R.string.signup_progress_title;
	public static final int signup_progress_message = R.string.signup_progress_message;
	public static final int signup_success_title = R.string.signup_success_title;
	public static final int signup_success_message = R.string.signup_success_message;
	public static final int signup_failed = R.string.signup_failed;
}
