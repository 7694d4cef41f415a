/*
 * Caches one list row's cup, title and description views; the adapter stores it as the row's tag.
 */
package com.solbelor.ninjarush.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder
{
	ImageView flag;
	TextView title;
	TextView desc;
}
