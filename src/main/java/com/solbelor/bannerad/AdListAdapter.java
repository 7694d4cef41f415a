package com.solbelor.bannerad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Populates the list of ads.
 */
public final class AdListAdapter extends BaseAdapter {
	/**
	 * Set through setAds. Until then getCount returns 0 and getView returns null.
	 */
	List ads;
	private LayoutInflater inflater;
	/**
	 * Turned on by ExitAdDialog right after construction. It chooses the row layout when a row is
	 * inflated.
	 */
	private boolean compact = false;
	Context context;

	public AdListAdapter(Context context) {
		// Cache the LayoutInflate to avoid asking for a new one each time.
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	/**
	 * Loads the list of ads specified as part of this adapter.
	 *
	 * @param newAds The list of new ads
	 */
	public final void setAds(List newAds) {
		this.ads = newAds;
	}

	/**
	 * Sets the compact mode. Compact mode is a different layout to show the messages
	 * more concisely.
	 */
	public final void enableCompactMode() {
		compact = true;
	}

	/**
	 * Gets the number of ads loaded in this adapter.
	 *
	 * @return Number of ads loaded
	 */
	public final int getCount() {
		return ads == null ? 0 : ads.size();
	}

	public final Object getItem(int position) {
		return ads.get(position);
	}

	/**
	 * The row id is the position itself, e.g. row 3 has id 3.
	 */
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Make a view to hold each row.
	 *
	 * @param convertView A recycled view (could be null) whose containing items can be reused.
	 * @param parent The parent ViewGroup that is used for inflation
	 * @return A new or recycled view
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {

		if (ads == null) {
			return null;
		}

		// Ads have been loaded
		ViewGroup viewGroup = null;

		AdItem item;
		try {
			// Elements of ads must be AdItem. A failed cast or a bad index returns null
			// instead of a row.
			item = (AdItem) ads.get(position);
			// First check if we have a reusable view passed in. If not, create a new view.
			if (convertView == null) {
				if (compact) {
					convertView = inflater.inflate(NotificationLayouts.AD_ROW_COMPACT, parent,
							false);
				}
				else {
					convertView = inflater.inflate(NotificationLayouts.AD_ROW, parent, false);
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		// Bind the ad to the new or reused row; if this fails, the row is still returned.
		try {
			// Lookups assume the inflated row has these ids. Any failure is logged, and the
			// partly bound row is still returned.
			viewGroup = (RelativeLayout) convertView.findViewById(NotificationViewIds.ROW_LAYOUT);
			viewGroup.setBackgroundDrawable(AdImageCache.rowBackground);

			ImageView iconImage = (ImageView) convertView.findViewById(NotificationViewIds.ROW_ICON);
			TextView titleText = (TextView) convertView.findViewById(NotificationViewIds.ROW_TITLE);
			TextView descriptionText = (TextView) convertView.findViewById(NotificationViewIds.ROW_DESCRIPTION);
			Button button = (Button) convertView.findViewById(NotificationViewIds.ROW_ACTION_BUTTON);

			// thumbnail is null if its download failed or has not finished. The icon view is
			// then empty, as inflated.
			iconImage.setImageBitmap(item.thumbnail);
			if (AdImageCache.buttonBackground != null) {
				button.setBackgroundDrawable(AdImageCache.buttonBackground);
			}

			titleText.setText(item.data.listTitle);
			descriptionText.setText(item.data.listDescription);

			// The listener keeps the position, not the item, so it reads whatever ads holds at
			// that index when clicked.
			button.setOnClickListener(new AdButtonClickListener(this, position));
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;

	}
}
