/*
 * Plain holder of the more-games reply; AdLauncher passes downloadUrl and fileName to launch.
 */
package com.solbelor.api.client.model;

/**
 * The reply to loadMoreGamesAds: where the maker's list of games is, its version and file name.
 */
public class GameAdInfo {
	public String downloadUrl;
	public int versionCode;
	public String fileName;
}
