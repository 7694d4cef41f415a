/*
 * Drives SoundManager under Robolectric. Music tracks are loaded as looping MediaPlayer-backed
 * Music objects, and their state is checked both through Music.getState and through the shadow
 * player. Sound effects go through the manager's shared SoundPool. The @Before hook must run
 * before any load, because each test creates its players inside loadMusic. The manager keeps the
 * mute state, so a track loaded after muteMusic starts silent. pauseAll and resumeAll touch only
 * the tracks that were playing.
 */
package com.solbelor.glengine3d.core.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.solbelor.glengine3d.framework.audio.Music;
import com.solbelor.glengine3d.framework.audio.SoundEffect;
import com.solbelor.ninjarush.hd2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Music and sounds as the game loads them from res/raw and plays, pauses and mutes them. */
@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {
    @Before
    public void knowEveryTrack() {
        // Robolectric's MediaPlayer plays only sources it has media info for.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @Test
    public void musicPlaysPausesResumesAndMutes() {
        Application app = RuntimeEnvironment.getApplication();
        SoundManager manager = new SoundManager();
        Music bg = manager.loadMusic(app, R.raw.bg);
        Music wind = manager.loadMusic(app, R.raw.wind);
        // The shadow is taken once and reused. It reports the player's own state and volume, which
        // Music does not expose.
        ShadowMediaPlayer bgPlayer = shadowOf(bg.player);
        assertEquals(Music.STOPPED, bg.getState());
        // A freshly loaded track is stopped but already set to loop, so play() needs no extra
        // setup.
        assertTrue(bg.player.isLooping());

        bg.play();
        assertEquals(Music.PLAYING, bg.getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, bgPlayer.getState());
        // playing again goes on without a restart (seeks complete on the main looper)
        shadowOf(Looper.getMainLooper()).idle();
        // The assertion after the second play() holds only if that call keeps the current position
        // instead of seeking back to the start.
        bgPlayer.setCurrentPosition(500);
        bg.play();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(500, bg.player.getCurrentPosition());

        manager.pauseAll();
        assertEquals(Music.PAUSED, bg.getState());
        assertEquals(ShadowMediaPlayer.State.PAUSED, bgPlayer.getState());
        // wind was never played, so pauseAll leaves it STOPPED.
        assertEquals(Music.STOPPED, wind.getState());
        manager.resumeAll();
        assertEquals(Music.PLAYING, bg.getState());
        // only what pauseAll paused is resumed
        assertEquals(Music.STOPPED, wind.getState());

        manager.muteMusic();
        assertEquals(0f, bgPlayer.getLeftVolume(), 0f);
        Music run = manager.loadMusic(app, R.raw.run);
        // A track loaded while music is muted starts at volume 0.
        assertEquals(0f, shadowOf(run.player).getLeftVolume(), 0f);
        manager.unmuteMusic();
        assertEquals(1f, bgPlayer.getLeftVolume(), 0f);

        bg.stop();
        assertEquals(Music.STOPPED, bg.getState());
        // resume() after stop() leaves the track STOPPED: only a paused track resumes.
        bg.resume();
        assertEquals(Music.STOPPED, bg.getState());
    }

    @Test
    public void soundPlaysUnlessMuted() {
        Application app = RuntimeEnvironment.getApplication();
        SoundManager manager = new SoundManager();
        SoundEffect jump = manager.loadSound(app, R.raw.jump);
        SoundEffect land = manager.loadSound(app, R.raw.land);
        manager.muteSounds();
        jump.play();
        // wasResourcePlayed checks by raw resource id, so jump and land are told apart even though
        // both share one pool.
        assertFalse(shadowOf(manager.soundPool).wasResourcePlayed(R.raw.jump));
        manager.unmuteSounds();
        land.play();
        assertTrue(shadowOf(manager.soundPool).wasResourcePlayed(R.raw.land));
        // jump was played only while sounds were muted, and unmuting does not replay it.
        assertFalse(shadowOf(manager.soundPool).wasResourcePlayed(R.raw.jump));
    }
}
