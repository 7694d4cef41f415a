/*
 * Runs the score submission started by NameInputDialog. It renames the player on the server when
 * the name changed, submits the score with the leaderboard key and locale country, records a new
 * local best and asks for the score's rank. The rank is sent to the dialog's handler as message
 * 999, and any exception sends 998 instead. onDone sets NameInputDialog.submitDone.
 */
package com.solbelor.gamebox;

import android.content.Context;

import com.solbelor.score.api.ScoreServer;
import com.solbelor.util.ProgressTask;
import com.solbelor.util.prefs.PrefsUtil;

import java.util.Locale;

final class SubmitScoreTask implements ProgressTask
{
	private final boolean dataChanged;
	private final String deviceId;
	private final String name;
	private final Context context;
	private final int score;
	final NameInputDialog owner;

	SubmitScoreTask(NameInputDialog owner, boolean dataChanged,
			String deviceId, String name, Context context, int score)
	{
		this.owner = owner;
		this.dataChanged = dataChanged;
		this.deviceId = deviceId;
		this.name = name;
		this.context = context;
		this.score = score;
	}

	public final void run()
	{
		try
		{
			if (this.dataChanged)
			{
				ScoreServer.instance.updateName(deviceId, name);
				// Only a changed name is stored locally, once the server has it; after a failure
				// the next submission renames again.
				PrefsUtil.putString(this.context, "gamebox_name", name);
			}
			Locale locale = this.context.getResources().getConfiguration().locale;
			ScoreServer.instance.submitScore(name, PackageNameHelper.resolvePackageName(context),
					score, locale.getCountry(), deviceId);

			int highScore = PrefsUtil.getInt(this.context, "high_score", 0);

			// Only a strictly higher score replaces the saved best: with 120 saved, 150 is stored
			// along with this name and 120 is not.
			if (score > highScore )
			{
				PrefsUtil.putInt(this.context, "high_score", this.score);
				PrefsUtil.putString(this.context, "high_score_name", this.name);
			}

			// The local best is already saved before this query, so a failure here still leaves it
			// updated while 998 is sent.
			int rank = ScoreServer.instance.getRank(PackageNameHelper.resolvePackageName(context), score);
			this.owner.handlerSource.getHandler().sendMessage(
					this.owner.handlerSource.getHandler().obtainMessage(
							999, Integer.valueOf(rank)));
		} catch (Exception ex)
		{
			this.owner.handlerSource.getHandler().sendEmptyMessage(998);
		}
	}

	public final void onDone()
	{
		NameInputDialog.submitDone = true;
	}
}
