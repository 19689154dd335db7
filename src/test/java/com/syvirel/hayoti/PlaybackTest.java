/*
 * Robolectric tests of playback through BackgroundService: starting a track from the list or the
 * mini player, the foreground notification and its buttons, stopping, how next, previous and track
 * end move under each repeat mode, and the saved settings. MenuTest and PlayerTest share the
 * static helpers. The usual path is mainActivity and then tapRow, which taps a row and runs the
 * service the tap asked for, because Robolectric starts no service by itself. Every media source
 * reports the same 200-second length, so idling just past LENGTH_MS makes the current track
 * finish.
 */
package com.syvirel.hayoti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    /**
     * Every source's length in ms, which is 200 s and shows as 03:20 on the player.
     */
    static final int LENGTH_MS = 200_000;

    /** The host's part: the device's media info, and the service's static state of a new process. */
    @Before
    public void newProcess() {
        // MediaInfo takes the length and a preparation delay of 0, so each source prepares at once
        // and plays for LENGTH_MS.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(LENGTH_MS, 0));
        // The service's fields are static and outlive a single test; clearing them makes each test
        // start with nothing loaded.
        BackgroundService.mediaPlayer = null;
        BackgroundService.audio_name = "";
        BackgroundService.isPlaying = false;
    }

    /**
     * Moves the main looper's clock forward by ms and runs the tasks that fall due, including the
     * player's completion and the screens' one-second polls.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the service that the app last asked to start, as the system would. */
    static ServiceController<BackgroundService> runStartedService() {
        // Takes the next started-service intent off the queue, so each call uses up one start; it
        // fails if the app last started some other service.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(BackgroundService.class.getName(), intent.getComponent().getClassName());
        // create followed by startCommand with flags 0 and start id 1 is the order the system uses
        // for a fresh start.
        return Robolectric.buildService(BackgroundService.class, intent).create().startCommand(0, 1);
    }

    static MainActivity mainActivity() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the work the activity posts while starting up run before the test goes on.
        idle(100);
        return activity;
    }

    /** Taps the list's row at position and runs the service that the tap starts. */
    static ServiceController<BackgroundService> tapRow(MainActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.all_song_recycler);
        // findViewHolderForAdapterPosition finds only rows that are laid out, so the tests tap
        // only the first few rows.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return runStartedService();
    }

    static int playingResId() {
        return shadowOf(BackgroundService.mediaPlayer).getSourceResId();
    }

    static int drawableId(View view, int id) {
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static Notification notification(ServiceController<BackgroundService> service) {
        return shadowOf(service.get()).getLastForegroundNotification();
    }

    @Test
    public void tappedRowPlaysInTheServiceWithItsNotification() {
        MainActivity activity = mainActivity();
        tapRow(activity, 0);
        android.media.MediaPlayer first = BackgroundService.mediaPlayer;

        ServiceController<BackgroundService> service = tapRow(activity, 1);
        // Starting a second track releases the first player, whose state is then END, and builds a
        // new one.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(R.raw.audio_2, playingResId());
        assertTrue(BackgroundService.mediaPlayer.isPlaying());
        assertEquals("Abdulloh ibn Huzofa (r.a)", BackgroundService.audio_name);
        // contentView is a RemoteViews; apply inflates it into a real view so its text can be
        // read.
        View content = notification(service).contentView.apply(activity, new FrameLayout(activity));
        assertEquals("Abdulloh ibn Huzofa (r.a)", ((TextView) content.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void miniPlayerShowsAndControlsPlayback() {
        MainActivity activity = mainActivity();
        View control = activity.findViewById(R.id.control);
        control.performClick();
        runStartedService();
        assertEquals(R.raw.audio_1, playingResId());

        // One second lets the mini player's poll copy the service's name and state onto the
        // screen.
        idle(1000);
        assertEquals("So\u02bcz boshi", ((TextView) activity.findViewById(R.id.song_name)).getText().toString());
        assertEquals(R.drawable.pause, drawableId(activity.getWindow().getDecorView(), R.id.control));
        assertEquals(R.drawable.giff, drawableId(activity.getWindow().getDecorView(), R.id.con));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.play_card).getVisibility());

        control.performClick();
        assertFalse(BackgroundService.mediaPlayer.isPlaying());
        assertEquals(R.drawable.play, drawableId(activity.getWindow().getDecorView(), R.id.control));
        control.performClick();
        assertTrue(BackgroundService.mediaPlayer.isPlaying());
        // Pause and resume act on the existing player and start no new service.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void notificationCancelStopsTheServiceAndPlayback() {
        MainActivity activity = mainActivity();
        ServiceController<BackgroundService> service = tapRow(activity, 2);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Clicking the cancel view of the inflated notification fires the intent bound to it, and
        // idle(0) runs what that starts.
        notification(service).contentView.apply(RuntimeEnvironment.getApplication(), parent)
                .findViewById(R.id.cancel).performClick();
        idle(0);

        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(BackgroundService.class.getName(), stopped.getComponent().getClassName());
        // Robolectric does not destroy a stopped service by itself, so the test does; onDestroy
        // must clear the static player and flag.
        service.destroy();
        assertNull(BackgroundService.mediaPlayer);
        assertFalse(BackgroundService.isPlaying);

        // After a stop, the mini player's control starts the service again from scratch.
        activity.findViewById(R.id.control).performClick();
        runStartedService();
        assertTrue(BackgroundService.mediaPlayer.isPlaying());
    }

    @Test
    public void stickyRestartWithNoIntentStopsTheService() {
        BackgroundService service = Robolectric.buildService(BackgroundService.class).create().get();
        // A null intent is what the system passes when it restarts a sticky service after its
        // process died; the service must then stop itself instead of playing nothing.
        service.onStartCommand(null, 0, 1);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void notificationBodyOpensThePlayerWithTheTrack() throws Exception {
        ServiceController<BackgroundService> service = tapRow(mainActivity(), 2);
        // send fires the notification body's pending intent, which opens PlayerActivity with the
        // track's name and raw file as extras.
        notification(service).contentIntent.send();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Abu Zarr (r.a)", opened.getStringExtra("name"));
        assertEquals(R.raw.audio_3, opened.getIntExtra("file", 0));
    }

    @Test
    public void allStepsWithWrapAndIsTheDefault() {
        tapRow(mainActivity(), 0);
        // Trace in the default all mode: previous from track 1 wraps to 12, next from 12 wraps to
        // 1, next goes to 2, two previous steps go from 2 to 1 to 12, and the end of 12 wraps to
        // 1.
        BackgroundService.prevv();
        assertEquals(R.raw.audio_12, playingResId());
        assertEquals("Hazrati Bilol (r.a)", BackgroundService.audio_name);
        BackgroundService.nextt();
        assertEquals(R.raw.audio_1, playingResId());
        BackgroundService.nextt();
        assertEquals(R.raw.audio_2, playingResId());
        BackgroundService.prevv();
        BackgroundService.prevv();
        idle(LENGTH_MS + 1);
        assertEquals(R.raw.audio_1, playingResId());
        assertEquals("So\u02bcz boshi", BackgroundService.audio_name);
    }

    @Test
    public void oneRepeatsTheTrack() {
        tapRow(mainActivity(), 2);
        // In one mode, next, previous and the track's end all replay track 3, and it keeps
        // playing.
        BackgroundService.prefManager.setRepeatMode("one");
        BackgroundService.nextt();
        assertEquals(R.raw.audio_3, playingResId());
        BackgroundService.prevv();
        assertEquals(R.raw.audio_3, playingResId());
        idle(LENGTH_MS + 1);
        assertEquals(R.raw.audio_3, playingResId());
        assertTrue(BackgroundService.mediaPlayer.isPlaying());
    }

    @Test
    public void shufflePlaysTheTrackItPicks() throws Exception {
        tapRow(mainActivity(), 2);
        BackgroundService.prefManager.setRepeatMode("shuffle");
        // Shuffle picks at random, so the test only checks that name and file agree after each
        // step: even steps use next, odd ones let the track end.
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                BackgroundService.nextt();
            } else {
                idle(LENGTH_MS + 1);
            }
            int position = BackgroundService.names.indexOf(BackgroundService.audio_name);
            // Maps a position in names to its file by the R.raw.audio_<position + 1> naming, so
            // position 2 maps to audio_3.
            assertEquals(R.raw.class.getField("audio_" + (position + 1)).getInt(null), playingResId());
        }
        BackgroundService.prevv();
        // After shuffled steps, previous only has to land on some known track.
        assertTrue(BackgroundService.names.contains(BackgroundService.audio_name));
    }

    @Test
    public void settingsReadBackWhatWasSavedOrTheirDefaults() {
        PrefManager prefs = new PrefManager(RuntimeEnvironment.getApplication());
        assertEquals("all", prefs.getRepeatMode());
        // These are the values read before anything has been saved.
        assertEquals("40", prefs.getSongName());
        prefs.setRepeatMode("shuffle");
        prefs.setSongName("Abu Zarr (r.a)");

        // A second PrefManager reads the values back, so they live in stored preferences rather
        // than in the instance.
        PrefManager again = new PrefManager(RuntimeEnvironment.getApplication());
        assertEquals("shuffle", again.getRepeatMode());
        assertEquals("Abu Zarr (r.a)", again.getSongName());
    }
}
