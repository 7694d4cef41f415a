/*
 * Checks the mute flag at every play, so muting affects later plays without rebuilding the effect.
 */
package com.solbelor.glengine3d.framework.audio;

import android.media.SoundPool;

import com.solbelor.glengine3d.core.audio.SoundManager;

/**
 * A short effect loaded into the manager's SoundPool; silent while sounds are muted.
 */
public final class SoundEffect
{
	private final SoundPool pool;
	private final int soundId;
	private final SoundManager manager;

	public SoundEffect(SoundPool pool, int soundId, SoundManager manager)
	{
		this.pool = pool;
		this.soundId = soundId;
		this.manager = manager;
	}

	public final void play()
	{
		if (!manager.isSoundMuted())
		{
			// Full left and right volume, priority 0, loop 0 for a single play, and rate 1 for
			// normal speed.
			pool.play(soundId, 1f, 1f, 0, 0, 1f);
		}
	}
}
