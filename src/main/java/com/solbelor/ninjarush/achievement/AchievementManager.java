/*
 * Keeps every achievement group in a static map keyed by group id, builds them once from the tier
 * indexes saved in preferences, and routes each frame's game counters to them. load must run
 * before registerListener, getAllAchievements or updateProgress, because until then the map is
 * empty: a listener reaches no group, and the lookups in updateProgress return null. A completed
 * tier only queues its index in memory, and flushSaves writes the queue and the best score to
 * preferences. The finish-all group is fed by clearCount, which the other groups raise as they
 * finish.
 */
package com.solbelor.ninjarush.achievement;

import android.content.Context;

import com.solbelor.util.StringUtil;
import com.solbelor.util.prefs.PrefsUtil;
import com.solbelor.ninjarush.hd2.R;
import com.solbelor.ninjarush.settings.AppPrompts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class AchievementManager
{
	/**
	 * Maps boxed group ids 2 to 8 to their AchievementGroup; only load fills it, and nothing
	 * removes entries.
	 */
	private static HashMap groups=new HashMap();
	/**
	 * Preference key to the latest tier index reached; a later completion in the same group
	 * replaces the earlier index before a flush.
	 */
	private static HashMap pendingSaves=new HashMap();

	/**
	 * Saved tier indexes, -1 when none was stored; each group starts at its value plus one.
	 */
	private static int platformJumpLevel=-1;
	private static int highSpeedRunLevel=-1;
	private static int totalKillLevel=-1;
	private static int totalJumpLevel=-1;
	private static int totalRunLevel=-1;
	private static int finishAllLevel=-1;
	private static int highFlyNinjaLevel=-1;
	
	public static int historyBestScore=0;
	/**
	 * Counts groups that became finished in this process. Six groups feed it (ids 2, 3, 4, 5, 6
	 * and 8), so five of them must finish before group 7 is checked.
	 */
	public static int clearCount=0;
	
	/**
	 * Guards load so groups are built only once per process; a later call with another Context
	 * does nothing.
	 */
	public static boolean initialized=false;
	
	public static final void load(Context context)
	{	
		if(!initialized)
		{
			//load saved achievement progress
			platformJumpLevel=PrefsUtil.getInt(context, "platfrom_jump", -1);
			highSpeedRunLevel=PrefsUtil.getInt(context, "high_speed_run", -1);
			totalKillLevel=PrefsUtil.getInt(context, "total_kill", -1);
			totalJumpLevel=PrefsUtil.getInt(context, "total_jump", -1);
			totalRunLevel=PrefsUtil.getInt(context, "total_run", -1);
			finishAllLevel=PrefsUtil.getInt(context, "finish_all", -1);
			highFlyNinjaLevel=PrefsUtil.getInt(context, "high_fly_ninja", -1);
		
			historyBestScore=PrefsUtil.getInt(context, "history_best_score", 0);
		
			// Tiers are added in rising target order because a group checks them one index at a
			// time; here they need combos of 2, 3 and 4.
			AchievementGroup gPlatformJump=new AchievementGroup(platformJumpLevel,"platfrom_jump");
			gPlatformJump.addAchievement(createPlatformJumpAchievement(2,R.string.achi_title_platform_jump_1,context));
			gPlatformJump.addAchievement(createPlatformJumpAchievement(3,R.string.achi_title_platform_jump_2,context));
			gPlatformJump.addAchievement(createPlatformJumpAchievement(4,R.string.achi_title_platform_jump_3,context));
			groups.put(2,gPlatformJump);
		
			AchievementGroup gHighSpeedRun=new AchievementGroup(highSpeedRunLevel,"high_speed_run");
			gHighSpeedRun.addAchievement(createHighSpeedRunAchievement(1000,R.string.achi_title_high_speed_run_1,context));
			gHighSpeedRun.addAchievement(createHighSpeedRunAchievement(3000,R.string.achi_title_high_speed_run_2,context));
			gHighSpeedRun.addAchievement(createHighSpeedRunAchievement(8000,R.string.achi_title_high_speed_run_3,context));
			gHighSpeedRun.addAchievement(createHighSpeedRunAchievement(15000,R.string.achi_title_high_speed_run_4,context));
			groups.put(3,gHighSpeedRun);
		
			AchievementGroup gTotalKill=new AchievementGroup(totalKillLevel,"total_kill");
			gTotalKill.addAchievement(createTotalKillAchievement(30,R.string.achi_title_total_kill_1,context));
			gTotalKill.addAchievement(createTotalKillAchievement(100,R.string.achi_title_total_kill_2,context));
			gTotalKill.addAchievement(createTotalKillAchievement(200,R.string.achi_title_total_kill_3,context));
			groups.put(4,gTotalKill);
		
			AchievementGroup gTotalJump=new AchievementGroup(totalJumpLevel,"total_jump");
			gTotalJump.addAchievement(createTotalJumpAchievement(30,R.string.achi_title_total_jump_1,context));
			gTotalJump.addAchievement(createTotalJumpAchievement(80,R.string.achi_title_total_jump_2,context));
			gTotalJump.addAchievement(createTotalJumpAchievement(150,R.string.achi_title_total_jump_3,context));	
			// Ids do not follow add order: total jump is 6 and total run is 5, and updateProgress
			// looks groups up by these exact ids.
			groups.put(6,gTotalJump);
		
			AchievementGroup gTotalRun=new AchievementGroup(totalRunLevel,"total_run");
			gTotalRun.addAchievement(createTotalRunAchievement(3000,R.string.achi_title_total_run_1,context));
			gTotalRun.addAchievement(createTotalRunAchievement(9000,R.string.achi_title_total_run_2,context));
			gTotalRun.addAchievement(createTotalRunAchievement(12000,R.string.achi_title_total_run_3,context));
			gTotalRun.addAchievement(createTotalRunAchievement(20000,R.string.achi_title_total_run_4,context));
			groups.put(5,gTotalRun);
		
			AchievementGroup gHighFlyNinja=new AchievementGroup(highFlyNinjaLevel,"high_fly_ninja");
			gHighFlyNinja.addAchievement(createProgressAchievement(1,R.string.achi_title_high_fly_ninja_1,R.string.achi_title_high_fly_ninja_desc,context));	
			groups.put(8,gHighFlyNinja);
		
			AchievementGroup gFinishAll=new AchievementGroup(finishAllLevel,"finish_all");
			// This tier's target of 5 is compared with clearCount, so it completes once five
			// groups have finished.
			gFinishAll.addAchievement(createProgressAchievement(5,R.string.achi_title_super_ninjia,R.string.achi_title_super_ninjia_desc,context));
			groups.put(7,gFinishAll);
			
			initialized=true;
		}
	}
	
	public static final void registerListener(AchievementListener l)
	{
		for(Iterator it=groups.keySet().iterator();it.hasNext();)
		{
			int gid=((Integer)it.next()).intValue();
			((AchievementGroup)groups.get(gid)).setListener(l);
		}
	}
	
	/**
	 * Returns a new list of every group's tiers. Group order follows HashMap iteration, which is
	 * not guaranteed, while the tiers within a group keep their add order.
	 */
	public static final ArrayList getAllAchievements()
	{
		ArrayList result=new ArrayList();
		
		for(Iterator it=groups.keySet().iterator();it.hasNext();)
		{
			int gid=((Integer)it.next()).intValue();
			result.addAll(((AchievementGroup)groups.get(gid)).getAchievements());
		}
		
		return result;
	}
	
	/**
	 * Combos go to platform jump, score to total run and jumps to total jump. Each group advances
	 * at most one tier per call, so a value past several targets completes them over successive
	 * calls.
	 */
	public static final void updateProgress(int comboCount,int highSpeedRun,int killCount,int jumpCount,int score,int highFly)
	{
		((AchievementGroup)groups.get(2)).updateProgress(comboCount);
		((AchievementGroup)groups.get(3)).updateProgress(highSpeedRun);
		((AchievementGroup)groups.get(4)).updateProgress(killCount);
		((AchievementGroup)groups.get(6)).updateProgress(jumpCount);
		((AchievementGroup)groups.get(5)).updateProgress(score);
		((AchievementGroup)groups.get(8)).updateProgress(highFly);
		
		// clearCount only grows; two groups finishing in one frame may take it past 5.
		if(clearCount>=5)
		{
			((AchievementGroup)groups.get(7)).updateProgress(clearCount);
		}
	}
	
	/**
	 * These wrappers only pick their group's description resource; the title and target come from
	 * the caller.
	 */
	private static final Achievement createPlatformJumpAchievement(int target,int title,Context context)
	{
		return createProgressAchievement(target,title,R.string.achi_title_platform_jump_desc, context);
	}
	
	private static final Achievement createHighSpeedRunAchievement(int target,int title,Context context)
	{
		return createProgressAchievement(target,title,R.string.achi_title_high_speed_run_desc, context);
	}
	
	private static final Achievement createTotalKillAchievement(int target,int title,Context context)
	{
		return createProgressAchievement(target,title,R.string.achi_title_total_kill_desc, context);	
	}
	
	private static final Achievement createTotalJumpAchievement(int target,int title,Context context)
	{
		return createProgressAchievement(target,title,R.string.achi_title_total_jump_desc, context);	
	}
	
	private static final Achievement createTotalRunAchievement(int target,int title,Context context)
	{
		return createProgressAchievement(target,title,R.string.achi_title_total_run_desc, context);	
	}
	
	/**
	 * Builds a tier with progress 0 and fills its description by formatting the description
	 * resource with the target, so a kill tier of 30 gets 30 in its text.
	 */
	private static final ProgressAchievement createProgressAchievement(int target,int title,int description,Context context)
	{
		ProgressAchievement result=new ProgressAchievement();
		result.target=target;
		result.title=context.getString(title);
		result.description=StringUtil.format(context.getString(description),Integer.valueOf(result.target));
		
		return result;
	}
	
	/**
	 * Stores the index in memory only, replacing any earlier index for the same group; nothing
	 * reaches preferences until flushSaves.
	 */
	public static final void queueSave(String group,int level)
	{
		pendingSaves.put(group,level);
	}
	
	public static final void flushSaves(Context context)
	{
		if(pendingSaves.size()>0)
		{
			for(Iterator it=pendingSaves.keySet().iterator();it.hasNext();)
			{
				String key=(String)it.next();
				PrefsUtil.putInt(context,key,((Integer)pendingSaves.get(key)).intValue());
			}
		
			// Clearing after the writes means the next flush writes only newer completions.
			pendingSaves.clear();
		}
		
		// The best score is written only when the session score beats it: with a best of 1200 and
		// a score of 1500, 1500 is stored and kept in memory.
		if(AppPrompts.score>historyBestScore)
		{
			PrefsUtil.putInt(context,"history_best_score", AppPrompts.score);	
			historyBestScore=AppPrompts.score;
		}
	}
}
