/*
 * Collects drawable resource ids for the default avatar and the three top-rank icons as constants
 * for the score screen.
 */
package com.solbelor.gamebox;

public final class DrawableIds
{
	public static final int defaultAvatar = R.drawable.default_avatar;
	
	public static final int rankFirstIcon = R.drawable.rank_first_icon;
	
	public static final int rankSecondIcon = R.drawable.rank_second_icon;
	
	public static final int rankThirdIcon = R.drawable.rank_third_icon;
}
