/*
 * Keeps its own state field so each call acts only from the states where it applies, and does
 * nothing otherwise. stop() only pauses the player, which keeps it ready to start, and play() then
 * rewinds from STOPPED. setMuted can be called in any state and only changes the volume.
 */
package com.solbelor.glengine3d.framework.audio;

import android.media.MediaPlayer;

/**
 * A looping music track on a MediaPlayer. State 0 stopped, 1 playing, 2 paused. Volume follows
 * the manager's music mute.
 */
public final class Music
{
	public static final int STOPPED = 0;
	public static final int PLAYING = 1;
	public static final int PAUSED = 2;

	public final MediaPlayer player;
	private int state = STOPPED;

	public Music(MediaPlayer player, boolean muted)
	{
		this.player = player;
		player.setLooping(true);
		setMuted(muted);
	}

	/** Starts from the beginning, or resumes when paused; a playing track goes on undisturbed. */
	public final void play()
	{
		if (state == STOPPED)
		{
			// A rewind is needed because stop() left the player paused mid-track.
			player.seekTo(0);
		}
		if (state != PLAYING)
		{
			player.start();
			state = PLAYING;
		}
	}

	public final void pause()
	{
		if (state == PLAYING)
		{
			player.pause();
			state = PAUSED;
		}
	}

	/** Goes on only from pause. */
	public final void resume()
	{
		if (state == PAUSED)
		{
			player.start();
			state = PLAYING;
		}
	}

	public final void stop()
	{
		if (state != STOPPED)
		{
			// MediaPlayer.stop would require the player to be prepared again before start; pausing
			// avoids that.
			player.pause();
			state = STOPPED;
		}
	}

	public final int getState()
	{
		return state;
	}

	public final void setMuted(boolean muted)
	{
		float v = muted ? 0f : 1f;
		player.setVolume(v, v);
	}
}
