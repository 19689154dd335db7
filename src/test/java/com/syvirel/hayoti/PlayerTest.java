/*
 * Robolectric tests of the player screen, opened as a user opens it from the mini player: its
 * title, play button, next and previous, seek bar, repeat button and lyrics page. Each of them
 * acts on the same static player that BackgroundService holds.
 */
package com.syvirel.hayoti;

import static com.syvirel.hayoti.PlaybackTest.idle;
import static com.syvirel.hayoti.PlaybackTest.mainActivity;
import static com.syvirel.hayoti.PlaybackTest.playingResId;
import static com.syvirel.hayoti.PlaybackTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private PlayerActivity player;

    /** Plays the first track, then opens the player from the mini player as a user does. */
    @Before
    public void openFromTheMiniPlayer() {
        // PlaybackTest's @Before does not run for this class, so its reset of the service's static
        // state is called by hand.
        new PlaybackTest().newProcess();
        MainActivity main = mainActivity();
        tapRow(main, 0);
        // The mini player's title is filled by its one-second poll, and tapping it opens the
        // player.
        idle(1000);
        main.findViewById(R.id.song_name).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        // With no extras, the player screen must take its title from the service rather than from
        // arguments.
        assertNull(intent.getExtras());
        player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        idle(100);
    }

    private String shown(int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheTrackAndPlaysOrPauses() {
        assertEquals("So\u02bcz boshi", shown(R.id.title));
        assertEquals(R.drawable.pause, PlaybackTest.drawableId(player.getWindow().getDecorView(), R.id.play));
        player.findViewById(R.id.play).performClick();
        assertFalse(BackgroundService.mediaPlayer.isPlaying());
        assertEquals(R.drawable.play, PlaybackTest.drawableId(player.getWindow().getDecorView(), R.id.play));
        player.findViewById(R.id.play).performClick();
        assertTrue(BackgroundService.mediaPlayer.isPlaying());
    }

    @Test
    public void nextAndPreviousMovePlaybackAndTheTitleFollows() {
        player.findViewById(R.id.next).performClick();
        assertEquals(R.raw.audio_2, playingResId());
        assertEquals("Abdulloh ibn Huzofa (r.a)", shown(R.id.title));
        player.findViewById(R.id.prev).performClick();
        // Two previous steps from track 2 go to 1 and then wrap to 12.
        player.findViewById(R.id.prev).performClick();
        assertEquals(R.raw.audio_12, playingResId());
        idle(1000);
        assertEquals("Hazrati Bilol (r.a)", shown(R.id.title));
    }

    @Test
    public void seekBarFollowsThePlayerAndSeeks() {
        // Three seconds of playback moves the position past zero before the bar is read.
        idle(3000);
        SeekBar seek = player.findViewById(R.id.seek);
        assertEquals(PlaybackTest.LENGTH_MS / 1000, seek.getMax());
        assertEquals(BackgroundService.getCurrentPosition(), seek.getProgress());
        assertEquals("03:20", shown(R.id.length));
        assertEquals(String.format("00:%02d", seek.getProgress()), shown(R.id.position));

        // The listener is called directly with fromUser true, as a drag would call it; 120 seconds
        // becomes a seek to 120000 ms.
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 120, true);
        idle(0);
        assertEquals(120_000, BackgroundService.mediaPlayer.getCurrentPosition());
        assertEquals("02:00", shown(R.id.position));
    }

    @Test
    public void repeatControlStepsThroughTheModes() {
        PrefManager prefs = BackgroundService.prefManager;
        // From the default all, each press steps one mode on and wraps back to all.
        String[] expected = {"one", "shuffle", "all"};
        for (String mode : expected) {
            player.findViewById(R.id.repeat).performClick();
            assertEquals(mode, prefs.getRepeatMode());
        }
    }

    @Test
    public void lyricsPageShowsTheTextAndItsBackCloses() {
        player.findViewById(R.id.lyrics).performClick();
        idle(0);
        assertTrue(player.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof lyricesFragment);
        // The first track's lyrics page shows the audio1 string.
        assertEquals(player.getString(R.string.audio1), shown(R.id.ly));
        assertEquals("So\u02bcz boshi", shown(R.id.title));
        // The lyrics page's back finishes the whole PlayerActivity, not just the fragment.
        player.findViewById(R.id.back).performClick();
        assertTrue(player.isFinishing());
    }
}
