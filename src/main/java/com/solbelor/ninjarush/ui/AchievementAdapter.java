/*
 * Feeds achievements to an Android list, one row per item with a cup icon, title and description.
 * Rows are recycled through a ViewHolder kept as the view's tag. The constructor decodes the
 * filled and empty cup bitmaps once, and every row shares them.
 */
package com.solbelor.ninjarush.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbelor.ninjarush.achievement.Achievement;
import com.solbelor.ninjarush.hd2.R;

import java.util.ArrayList;

public final class AchievementAdapter extends BaseAdapter
{
	private Context context=null;
	private LayoutInflater inflater=null;
	private ArrayList achievements=new ArrayList();
	
	private Bitmap flagOn=null;
	private Bitmap flagOff=null;
	
	public AchievementAdapter(Context c,ArrayList a)
	{
		// c must be an Activity, or this cast throws ClassCastException.
		context=(Activity)c;
		achievements=a;
		
		inflater=(LayoutInflater)context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		
		flagOn=BitmapFactory.decodeResource(context.getResources(), R.drawable.small_cup);
		flagOff=BitmapFactory.decodeResource(context.getResources(), R.drawable.emptycup);
	}
	
	public static void warmUp()
	{
		
	}
	
	@Override
	public final int getCount() 
	{
		return achievements.size();
	}

	@Override
	public final Object getItem(int i) 
	{
		return achievements.get(i);
	}

	@Override
	public final long getItemId(int i) 
	{
		return i;
	}

	@Override
	public final View getView(int i, View view, ViewGroup group) 
	{
		ViewHolder holder=null;
		Achievement theAchievement=(Achievement)achievements.get(i);
		
		if(view==null)
		{
			view=inflater.inflate(R.layout.achievement_list_row, null);
			
			holder=new ViewHolder();
		
			holder.flag=(ImageView)view.findViewById(R.id.flag);
			holder.title=(TextView)view.findViewById(R.id.title);
			holder.desc=(TextView)view.findViewById(R.id.desc);
			
			view.setTag(holder);
		}
		else
		{
			// A recycled row reuses its cached views instead of looking them up again.
			holder=(ViewHolder)view.getTag();
		}
		
		// Both branches set the image because a recycled row still shows the previous
		// achievement's cup.
		if(theAchievement.completed)
		{
			holder.flag.setImageBitmap(flagOn);
		}
		else
		{
			holder.flag.setImageBitmap(flagOff);
		}
		
		holder.title.setText(theAchievement.title);
		holder.desc.setText(theAchievement.description);
		
		return view;
	}

}
