/*
 * Gathers the library's layout ids under stable names, so other classes refer to R through this
 * one class.
 */
package com.solbelor.bannerad;

/**
 * Layout resource ids of the ad dialogs, list rows, push notification, sign-up screen and first
 * page.
 */
public final class NotificationLayouts
{
	public static final int AD_LIST_DIALOG = R.layout.ad_list_dialog;

	public static final int EXIT_AD_DIALOG = R.layout.exit_ad_dialog;

	public static final int AD_ROW = R.layout.ad_row;

	public static final int AD_ROW_COMPACT = R.layout.ad_row_compact;

	public static final int FEATURE_AD_DIALOG = R.layout.feature_ad_dialog;

	public static final int AD_PROMPT_DIALOG = R.layout.ad_prompt_dialog;

	public static final int USER_ENABLE_DIALOG = R.layout.user_enable_dialog;

	/**
	 * The layout of the push notification, whose views are the iconView, titleView and descView
	 * ids in NotificationViewIds.
	 */
	public static final int notificationLayout = R.layout.push_ad_notification;

	public static final int sign_up = R.layout.sign_up;

	public static final int first_page = R.layout.first_page;
}
