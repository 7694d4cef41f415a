/*
 * Aliases for the gamebox string resources, so the score screen and its dialogs read them through
 * one class.
 */
package com.solbelor.gamebox;

/**
 * String resource ids for the score screen, the name dialog and the submit progress.
 */
public final class StringIds
{
	/**
	 * Values come from R, so they can change between builds and should not be stored.
	 */
	public static final int loading = R.string.gamebox_loading;
	
	public static final int loadFailed = R.string.gamebox_load_failed;
	
	public static final int noName = R.string.gamebox_no_name;
	
	public static final int noNetwork = R.string.gamebox_no_network;
	
	public static final int title = R.string.gamebox_title;
	
	public static final int mobileTitle = R.string.gamebox_mobile_title;
	
	public static final int confirm = R.string.gamebox_confirm;
	
	public static final int cancel = R.string.gamebox_cancel;
	
	public static final int progressTitle = R.string.gamebox_progress_title;
	
	public static final int progressMessage = R.string.gamebox_progress_message;
}
