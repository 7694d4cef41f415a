/*
 * Runs an ordered list of tiers in which only the tier at index level is checked. When that tier
 * completes, its index is queued for saving, the listener is told and level moves to the next
 * tier. The call after the last tier completes marks the group finished and raises the shared
 * clearCount.
 */
package com.solbelor.ninjarush.achievement;

import java.util.ArrayList;

public final class AchievementGroup
{
	private int level=0;
	public boolean finished=false;
	private String name="";
	private ArrayList achievements=new ArrayList();
	private AchievementListener listener=null;
	
	public AchievementGroup(int i,String n)
	{
		// The saved index plus one, so a missing save of -1 starts at tier 0 and a save of 1
		// resumes at tier 2.
		level=i+1;
		name=n;
	}
	
	public final void setListener(AchievementListener l)
	{
		listener=l;
	}
	
	public final void addAchievement(Achievement a)
	{
		achievements.add(a);
		
		// Tiers below level are marked done as they are added: with level 2, the first two added
		// start out completed.
		if(achievements.size()<=level)
		{
			a.completed=true;
		}
	}
	
	public final void updateProgress(int value)
	{
		if(level==achievements.size()&&!finished)//all achievements of this group are completed
		{
			finished=true;
			AchievementManager.clearCount++;
		}
		else
		{
			if(!finished)
			{
				Achievement a=(Achievement)achievements.get(level);
			
				if(a instanceof ProgressAchievement)
				{
					ProgressAchievement pa=(ProgressAchievement)a;
					pa.progress=value;
				}
			
				a.completed= a.isCompleted();
			
				if(a.completed)
				{
					AchievementManager.queueSave(name,level);
				
					if(listener!=null)
					{
						listener.onAchievementCompleted(a);
					}
				
					level++;
				}
			}
		}
	}
	
	public final ArrayList getAchievements()
	{
		return achievements;
	}
}
