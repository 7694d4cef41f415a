/*
 * Plain record of one board row, filled by ScoreServer.getTopScores from the JSON answer.
 */
package com.solbelor.score.api.model;

/** One line of a score board. */
public class ScoreEntry
{
	public String name;

	public int score;

	/** Link to the player's country flag; "" when there is none. */
	public String flagLink;
}
