/*
 * Collects layout resource ids for the score screen, its list rows and header, and the name
 * dialog.
 */
package com.solbelor.gamebox;

public final class LayoutIds
{
	public static final int highScoreLayout = R.layout.highscore;
	
	public static final int rowLayout = R.layout.row; 
	
	public static final int nameDialogLayout = R.layout.name_dialog;
	
	public static final int headerLayout = R.layout.header;
}
