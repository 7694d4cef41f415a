/*
 * Lazily created single manager for the game's audio. Music tracks are kept in a list so that
 * pause, resume and mute reach all of them. Sound effects share one SoundPool and read the sound
 * mute flag from here.
 */
package com.solbelor.glengine3d.core.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.solbelor.glengine3d.framework.audio.Music;
import com.solbelor.glengine3d.framework.audio.SoundEffect;

import java.util.ArrayList;

/**
 * Owns every loaded track and effect: loads raw music (MediaPlayer) and sounds (SoundPool),
 * pauses and resumes all music, mutes music and sounds.
 */
public final class SoundManager
{
	private static SoundManager instance;

	/**
	 * At most four effects play at once; SoundPool stops one of them to start a fifth.
	 */
	final SoundPool soundPool = new SoundPool.Builder().setMaxStreams(4).build();
	private final ArrayList<Music> tracks = new ArrayList<Music>();
	private final ArrayList<Music> pausedByPauseAll = new ArrayList<Music>();
	private boolean soundsMuted;
	private boolean musicMuted;

	public static SoundManager getInstance()
	{
		if (instance == null)
		{
			instance = new SoundManager();
		}
		return instance;
	}

	public final Music loadMusic(Context context, int rawId)
	{
		// A new track starts with the current music mute, so a track loaded after muteMusic stays
		// silent.
		Music music = new Music(MediaPlayer.create(context, rawId), musicMuted);
		tracks.add(music);
		return music;
	}

	public final SoundEffect loadSound(Context context, int rawId)
	{
		// Priority 1; the returned sample id is usable at once even though SoundPool may still be
		// loading the sample.
		return new SoundEffect(soundPool, soundPool.load(context, rawId, 1), this);
	}

	/** Pauses the playing music; resumeAll resumes just that. */
	public final void pauseAll()
	{
		for (int i = 0; i < tracks.size(); i++)
		{
			Music m = tracks.get(i);
			if (m.getState() == Music.PLAYING)
			{
				m.pause();
				// Only tracks paused here are recorded, so resumeAll leaves alone any track the
				// game paused itself.
				pausedByPauseAll.add(m);
			}
		}
	}

	public final void resumeAll()
	{
		for (int i = 0; i < pausedByPauseAll.size(); i++)
		{
			pausedByPauseAll.get(i).resume();
		}
		pausedByPauseAll.clear();
	}

	public final void muteMusic()
	{
		setMusicMuted(true);
	}

	public final void unmuteMusic()
	{
		setMusicMuted(false);
	}

	private void setMusicMuted(boolean muted)
	{
		musicMuted = muted;
		for (int i = 0; i < tracks.size(); i++)
		{
			tracks.get(i).setMuted(muted);
		}
	}

	public final void muteSounds()
	{
		// Only the flag changes; effects read it through isSoundMuted, since each effect holds
		// this manager.
		soundsMuted = true;
	}

	public final void unmuteSounds()
	{
		soundsMuted = false;
	}

	public final boolean isSoundMuted()
	{
		return soundsMuted;
	}
}
