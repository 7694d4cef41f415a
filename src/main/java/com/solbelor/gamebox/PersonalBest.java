/*
 * Holder of a best score, its rank and a name, tied to its score screen.
 */
package com.solbelor.gamebox;

/**
 * The locally saved best submitted score and its global rank; score 0 means none.
 */
final class PersonalBest
{
	final HighScore activity;

	int score = 0;

	int rank = 0;

	String name;

	PersonalBest(HighScore activity)
	{
		this.activity = activity;
	}
}
