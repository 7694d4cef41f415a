/*
 * Base for one achievement: subclasses decide completion, and groups store the result in
 * completed.
 */
package com.solbelor.ninjarush.achievement;

public abstract class Achievement
{
	public  String title;
	public  String description;
	public  boolean completed=false;

	public abstract boolean isCompleted();
}
