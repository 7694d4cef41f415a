/*
 * Aliases for the view ids inside the bannerad layouts, grouped by the layout that holds them, so
 * code finds its views through one class.
 */
package com.solbelor.bannerad;

/**
 * View ids inside the bannerad layouts.
 */
public final class NotificationViewIds
{
	/**
	 * The ad_list ids go with the AD_LIST_DIALOG layout, whose list and progress bar AdListHandler
	 * swaps once the rows are in.
	 */
	public static final int AD_LIST_BACKGROUND = R.id.ad_list_background;
	public static final int AD_LIST_CONTENT = R.id.ad_list_content;
	public static final int AD_LIST_VIEW = R.id.ad_list_view;
	public static final int AD_LIST_PROGRESS = R.id.ad_list_progress;
	public static final int CLOSE_BUTTON = R.id.close_button;
	public static final int EXIT_CONFIRM = R.id.exit_confirm;
	public static final int EXIT_BUTTON = R.id.exit_button;

	public static final int ROW_LAYOUT = R.id.row_layout;
	public static final int ROW_ICON = R.id.row_icon;
	public static final int ROW_TITLE = R.id.row_title;
	public static final int ROW_DESCRIPTION = R.id.row_description;
	public static final int ROW_ACTION_BUTTON = R.id.row_action_button;

	/**
	 * Feature ad dialog: its layout, close view and action view.
	 */
	public static final int FEATURE_LAYOUT = R.id.feature_layout;
	public static final int FEATURE_CLOSE = R.id.feature_close;
	public static final int FEATURE_ACTION = R.id.feature_action;

	/**
	 * Prompt dialog: its layout, title, the two text lines and the main button.
	 */
	public static final int PROMPT_LAYOUT = R.id.prompt_layout;
	public static final int PROMPT_TITLE = R.id.prompt_title;
	public static final int PROMPT_FIRST_TEXT = R.id.prompt_first_text;
	public static final int PROMPT_SECOND_TEXT = R.id.prompt_second_text;
	public static final int PROMPT_MAIN_BUTTON = R.id.prompt_main_button;

	public static final int USER_ENABLE_LAYOUT = R.id.user_enable_layout;
	public static final int USER_ENABLE_ACCEPT = R.id.user_enable_accept;
	public static final int USER_ENABLE_DENY = R.id.user_enable_deny;

	public static final int iconView = R.id.notification_icon;
	public static final int titleView = R.id.notification_title;
	public static final int descView = R.id.notification_desc;

	/**
	 * Sign-up screen views: logo, title and tip texts, the first name, last name and email fields,
	 * the cancel and sign-up buttons, and the privacy text.
	 */
	public static final int logo_image = R.id.logo_image;
	public static final int title_text = R.id.title_text;
	public static final int tip_text = R.id.tip_text;
	public static final int first_name_edit = R.id.first_name_edit;
	public static final int last_name_edit = R.id.last_name_edit;
	public static final int email_edit = R.id.email_edit;
	public static final int cancel_button = R.id.cancel_button;
	public static final int sign_up_button = R.id.sign_up_button;
	public static final int privacy_text = R.id.privacy_text;

	/**
	 * BannerFirstPage makes this view visible when bannerEnabled is true; otherwise the view keeps
	 * the visibility set in its layout.
	 */
	public static final int first_page_banner = R.id.first_page_banner;
}
