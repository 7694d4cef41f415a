/*
 * Aliases for the gamebox view ids: the page buttons, the header's best score and load status, the
 * row fields and the name input.
 */
package com.solbelor.gamebox;

/**
 * View ids of the score screen, its header, the list rows and the name dialog.
 */
public final class ViewIds
{
	/**
	 * Values come from R; none should be stored, because they can change between builds.
	 */
	public static final int prevButton = R.id.prev_button;
	
	public static final int nextButton = R.id.next_button;
	
	public static final int highScoreLabel = R.id.high_score_label;
	
	public static final int highScoreValue = R.id.high_score_value;
	
	public static final int headerProgress = R.id.header_progress;
	
	public static final int headerStatus = R.id.header_status;
	
	public static final int headerRetry = R.id.header_retry;
	
	public static final int avatar = R.id.avatar;
	
	public static final int progress = R.id.progress;
	
	public static final int nameText = R.id.name_text;
	
	public static final int rankText = R.id.rank_text;
	
	public static final int scoreText = R.id.score_text;
	
	public static final int rankIcon = R.id.rank_icon;
	
	public static final int nameInput = R.id.name_input;
}
