/*
 * A tier that completes once progress reaches target, for example 30 of 30.
 */
package com.solbelor.ninjarush.achievement;

public final class ProgressAchievement extends Achievement
{
	public int progress=0;
	public int target=0;
	
	@Override
	public final boolean isCompleted() 
	{
		return progress>=target;
	}
}
