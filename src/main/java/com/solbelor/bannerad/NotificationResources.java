/*
 * Aliases for the drawable resources that the ad dialogs and the notification use, read from R.
 */
package com.solbelor.bannerad;

/**
 * Drawable resource ids of the ad dialogs and the push notification.
 */
public final class NotificationResources
{
	/**
	 * Values come from R and may differ between builds, so none of them should be saved.
	 */
	public static final int USER_ENABLE_BACKGROUND = R.drawable.ad_user_enable_bg;

	public static final int DIALOG_BACKGROUND = R.drawable.ad_dialog_bg;

	public static final int BUTTON_IMAGE = R.drawable.ad_button;

	public static final int LIST_BACKGROUND = R.drawable.ad_list_bg;

	public static final int ROW_BACKGROUND = R.drawable.ad_row_bg;

	public static final int smallIcon = R.drawable.ad_small_icon;
}
