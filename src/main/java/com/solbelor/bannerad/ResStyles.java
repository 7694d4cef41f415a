/*
 * Aliases for the two dialog themes in R: the general ad dialog theme and the feature dialog
 * theme.
 */
package com.solbelor.bannerad;

/**
 * Style resource ids of the ad dialogs: no title, transparent window.
 */
public final class ResStyles
{
	public static final int DIALOG_THEME = R.style.AdDialogTheme;

	public static final int FEATURE_DIALOG_THEME = R.style.AdFeatureDialogTheme;
}
