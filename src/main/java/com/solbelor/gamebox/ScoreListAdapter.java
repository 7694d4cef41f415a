/*
 * Adapts HighScore's row maps to list rows, reading the rank, name, score and flag_link keys that
 * showScores stores. Each row shows a flag image from the local cache when one is there. Otherwise
 * it shows the default image and creates an ImageLoadThread to fetch the flag into the same cache
 * directory. Row views are reused through RowViewHolder tags.
 */
package com.solbelor.gamebox;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solbelor.imagelazyload.ImageLoadCallback;
import com.solbelor.imagelazyload.ImageLoadThread;
import com.solbelor.util.DeviceUtil;
import com.solbelor.util.FileUtil;
import com.solbelor.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class ScoreListAdapter extends BaseAdapter
{
	private ArrayList rows = new ArrayList();

	private Activity activity;

	private LayoutInflater inflater;

	private Drawable defaultImage;

	private ImageLoadCallback imageLoader;

	public ScoreListAdapter(Context context, ArrayList rows, Drawable defaultImage, ImageLoadCallback imageLoader)
	{
		this.activity = (Activity) context;
		// Keeps the caller's list itself, so later changes to HighScore.rows show up in this
		// adapter.
		this.rows = rows;
		this.inflater = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		this.defaultImage = defaultImage;
		this.imageLoader = imageLoader;
	}

	public final int getCount()
	{
		return rows.size();
	}

	public final Object getItem(int position)
	{
		return rows.get(position);
	}

	public final long getItemId(int position)
	{
		// Row position serves as the id.
		return position;
	}

	public final View getView(int index, View rowView, ViewGroup parent)
	{
		try
		{
			HashMap row = (HashMap) rows.get(index);
			RowViewHolder holder;
			// A recycled view already carries its holder, so only new views are inflated and
			// looked up.
			if (rowView != null)
			{
				holder = (RowViewHolder) rowView.getTag();
			}
			else
			{
				rowView = inflater.inflate(LayoutIds.rowLayout, null);
				holder = new RowViewHolder();
				holder.avatar = (ImageView) rowView.findViewById(ViewIds.avatar);
				holder.progress = ((ProgressBar) rowView.findViewById(ViewIds.progress));
				holder.nameText = ((TextView) rowView.findViewById(ViewIds.nameText));
				holder.rankText = ((TextView) rowView.findViewById(ViewIds.rankText));
				holder.scoreText = ((TextView) rowView.findViewById(ViewIds.scoreText));
				holder.rankIcon = ((ImageView) rowView.findViewById(ViewIds.rankIcon));
				rowView.setTag(holder);
			}
			String flagStr = (String) row.get("flag_link");
			// The cache file is named after the link's last path segment: a link ending in
			// img/a.png maps to /sdcard/.gamebox/a.png, and with no slash the whole link is used.
			String flagPath = "/sdcard/.gamebox/" + flagStr.substring(flagStr.lastIndexOf('/') + 1, flagStr.length());
			File flagFile = new File(flagPath);
			FileUtil.checkFile(flagFile);
			Drawable flagDrawable;
			// createFromPath can still return null for an undecodable file, which then takes the
			// default-image branch.
			if (flagFile.exists())
				flagDrawable = Drawable.createFromPath(flagPath);
			else
				flagDrawable = null;
			if (flagDrawable != null)
			{
				holder.avatar.setImageDrawable(flagDrawable);
				holder.progress.setVisibility(View.GONE);
			}
			else
			{
				// Both branches set the image and spinner, so a reused view keeps nothing from an
				// earlier row.
				holder.avatar.setImageDrawable(defaultImage);
				// An empty link means there is no flag to fetch, so only the default image shows
				// and the spinner is hidden.
				if (!StringUtil.isEmpty(flagStr))
				{
					holder.progress.setVisibility(View.VISIBLE);
					new ImageLoadThread(flagStr, imageLoader, holder.avatar, defaultImage, holder.progress, "/sdcard/.gamebox/");
				}
				else
				{
					holder.progress.setVisibility(View.GONE);
				}
			}
			int rank = ((Integer) row.get("rank")).intValue();
			String name = (String) row.get("name");
			// On MM builds names are the validated phone numbers, so they are masked before
			// display.
			if (DeviceUtil.isMmVersion())
				name = DeviceUtil.maskPhoneNumber(name);
			holder.nameText.setText(name);
			holder.rankText.setText("Rank:" + rank);
			holder.scoreText.setText("Score:" + ((Integer) row.get("score")).intValue());
			// Ranks 1 to 3 get a medal icon and other ranks hide it.
			if ((rank > 0) && (rank < 4))
			{
				holder.rankIcon.setVisibility(View.VISIBLE);
				if (rank == 1)
					holder.rankIcon.setImageResource(DrawableIds.rankFirstIcon);
				if (rank == 2)
					holder.rankIcon.setImageResource(DrawableIds.rankSecondIcon);
				if (rank == 3)
					holder.rankIcon.setImageResource(DrawableIds.rankThirdIcon);

			}
			else
			{
				// Reused views may carry a medal from an earlier row, so ranks outside 1 to 3 hide
				// the icon explicitly.
				holder.rankIcon.setVisibility(View.GONE);
			}
		}
		catch (OutOfMemoryError e)
		{
			e.printStackTrace();
			this.activity.finish();
		}
		return rowView;
	}
}
