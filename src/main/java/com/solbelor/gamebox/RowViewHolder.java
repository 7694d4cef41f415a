/*
 * Caches the subviews of one list row; ScoreListAdapter keeps it as the row's tag so recycled rows
 * skip view lookups.
 */
package com.solbelor.gamebox;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class RowViewHolder
{
	ImageView avatar;

	ProgressBar progress;

	TextView nameText;

	TextView rankText;

	TextView scoreText;

	ImageView rankIcon;
}
