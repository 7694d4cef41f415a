/*
 * Shows a paged online leaderboard together with the player's own best rank. onCreate builds the
 * list header, the paging buttons and an empty adapter, then starts a LoadScoresTask. loadScores
 * fetches a page and the saved best and posts the outcome to handler; after that, showScores fills
 * rows and re-enables paging, or showLoadError offers a retry. The page listeners share
 * pageOffset, rows and the header views with this class, and they disable both paging buttons
 * while a load runs.
 */
package com.solbelor.gamebox;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solbelor.imagelazyload.ListImageActivity;
import com.solbelor.report.error.ErrorReporter;
import com.solbelor.score.api.ScoreServer;
import com.solbelor.score.api.model.ScoreEntry;
import com.solbelor.util.prefs.PrefsUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HighScore extends ListImageActivity
{
	/**
	 * Leaderboard key from PackageNameHelper; it is sent with every page and rank query.
	 */
	String packageKey;

	ProgressBar progressBar;
	TextView statusText;
	Button retryButton;
	
	Button prevButton;
	Button nextButton;
	private View headerView;
	
	TextView highScoreLabel;
	TextView highScoreValue;
			
	/**
	 * Entries of the last fetched page; loadScores sets it and showScores reads it.
	 */
	List scores = null;
	/**
	 * Row maps backing the adapter; showScores appends to it, and the page listeners clear it
	 * before loading another page.
	 */
	ArrayList rows = new ArrayList();
	/**
	 * Offset of the first entry on the current page; the page listeners move it in steps of
	 * PAGE_SIZE and never below zero.
	 */
	int pageOffset = 0;
	
	/**
	 * Static, so the list fetched while it is null is kept for every later load and activity
	 * instance in the process.
	 */
	public static List cachedScores = null;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try
		{
			setContentView(LayoutIds.highScoreLayout);
			
			packageKey = PackageNameHelper.resolvePackageName(this);
			// Creates the directory the adapter uses to cache flag images; the result is ignored
			// when the directory already exists.
			new File("/sdcard/.gamebox/").mkdirs();
			
			prevButton = (Button) findViewById(ViewIds.prevButton);
			nextButton = (Button) findViewById(ViewIds.nextButton);
			// Paging stays off until showScores knows whether the first page has neighbours.
			prevButton.setEnabled(false);
			nextButton.setEnabled(false);
			
			highScoreLabel = (TextView) findViewById(ViewIds.highScoreLabel);
			highScoreValue = (TextView) findViewById(ViewIds.highScoreValue);
			
			LayoutInflater inflater = LayoutInflater.from(this);
			headerView = inflater.inflate(LayoutIds.headerLayout, null);
			// The header holds the progress bar, status text and retry button used by the loading
			// and error states.
			getListView().addHeaderView(headerView);
			progressBar = (ProgressBar) headerView.findViewById(ViewIds.headerProgress);
			statusText = (TextView) headerView.findViewById(ViewIds.headerStatus);
				
			retryButton = (Button) headerView.findViewById(ViewIds.headerRetry);
			retryButton.setOnClickListener(new RefreshClickListener(this));
			
			// Attaches an adapter over the still empty rows before the first load.
			setupAdapter();
			(new LoadScoresTask(this)).execute(new Void[]{null});
						
			prevButton.setOnClickListener(new PrevPageClickListener(this));
			
			nextButton.setOnClickListener(new NextPageClickListener(this));
	        System.gc();
	        System.gc();
		}
		catch(OutOfMemoryError e)
		{
			// Running out of memory while building the screen closes it instead of leaving it half
			// built.
			finish();
		}
	}
	
	// Fetches the current page and the saved personal best; the handler gets 1 on success, 2 on failure.
	void loadScores()
	{
		try
		{
			// Fetches the page starting at pageOffset; showScores computes ranks from the same
			// offset.
			scores = ScoreServer.instance.getTopScores(packageKey, pageOffset);
			int savedHighScore = PrefsUtil.getInt(this, "high_score", 0);
			PersonalBest best = new PersonalBest(this);
			// With no positive saved score, no rank is requested and best keeps the values its
			// constructor gives it.
			if (savedHighScore > 0)
			{
				best.score = savedHighScore;
				best.rank = ScoreServer.instance.getRank(packageKey, savedHighScore);
				best.name = PrefsUtil.getString(this, "high_score_name", "");
			}
			if (cachedScores == null)
			{
				cachedScores = ScoreServer.instance.fetchList();
			}
			Message message = handler.obtainMessage(1, best);
			handler.sendMessage(message);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			ErrorReporter.report(getClass(), e.getMessage());
			if (handler != null)
			{
				handler.sendEmptyMessage(2);
			}
		}
	}
	
	final void setupAdapter()
	{
		// Stays null if the raw resource cannot be read, and the adapter then gets a null default
		// image.
		BitmapDrawable defaultImage = null;
		Resources res = getResources();
		try (InputStream is = res.openRawResource(
					DrawableIds.defaultAvatar))
		{
			defaultImage = new BitmapDrawable(is);
		}
		catch(OutOfMemoryError | IOException e)
		{
			e.printStackTrace();
		}
		// Each call builds a new adapter over the same rows list, so the list redraws from
		// whatever rows holds now.
		setListAdapter(new ScoreListAdapter(this, rows, defaultImage, this));
	}
	
	void showScores(PersonalBest best)
	{
		for (int index = 0; index < scores.size(); index++)
		{
			HashMap row = new HashMap();
			// Ranks continue across pages: with pageOffset 16, the entry at index 2 shows rank 19.
			row.put("rank", index + 1 + pageOffset);
			row.put("name", ((ScoreEntry) scores.get(index)).name);
			row.put("score", ((ScoreEntry) scores.get(index)).score);
			row.put("flag_link", ((ScoreEntry) scores.get(index)).flagLink);
			rows.add(row);
		}
		// A zero score means no personal best was found, so the label and value are hidden.
		if (best.score != 0)
		{
			highScoreLabel.setVisibility(View.VISIBLE);
			highScoreValue.setVisibility(View.VISIBLE);
			// Shows the rank of the saved best score, not the score itself.
			highScoreValue.setText("" + best.rank);
		}
		else
		{
			highScoreLabel.setVisibility(View.GONE);
			highScoreValue.setVisibility(View.GONE);
		}
		setupAdapter();
		// Hides the loading state that onCreate and the page listeners show.
		retryButton.setVisibility(View.GONE);
		statusText.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		if (pageOffset == 0)
		{
			prevButton.setEnabled(false);
		}
		else
		{
			prevButton.setEnabled(true);
		}
		// A page holds 8 entries; a shorter page is the last one
		if (scores.size() < ScoreServer.PAGE_SIZE)
		{
			nextButton.setEnabled(false);
		}
		else
		{
			nextButton.setEnabled(true);
		}
	}
	
	void showLoadError()
	{
		// The status text stays visible and now reports the failure; paging stays disabled until a
		// retry succeeds.
		retryButton.setVisibility(View.VISIBLE);
		statusText.setText(StringIds.loadFailed);
		progressBar.setVisibility(View.GONE);
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event)
    {
		// Back closes the screen and consumes the key; other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}
	
    protected void onDestroy()
    {
    	super.onDestroy();
        System.gc();
        System.gc();
        System.gc();
    }
	
	/**
	 * Field initializers run before the constructor body, so handler already exists when onCreate
	 * and any load use it.
	 */
	protected Handler handler = new ScoreHandler(this);
}
