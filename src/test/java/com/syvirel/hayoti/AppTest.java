/*
 * Robolectric tests of the app's start: the splash screen's timed hand-off to MainActivity, and
 * the track list's size and the text its first and last rows bind.
 */
package com.syvirel.hayoti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void splashOpensMainActivityAfterTwoAndAHalfSeconds() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // At 2400 ms nothing has started, and 100 ms later it has, which pins the splash delay
        // between 2400 and 2500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void trackListShowsTheTwelveTracks() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.all_song_recycler);
        RecyclerView.Adapter adapter = list.getAdapter();
        assertEquals(12, adapter.getItemCount());
        String[][] expected = {{"So\u02bcz boshi", "03:52"}, {"Hazrati Bilol (r.a)", "12:44"}};
        int[] positions = {0, 11};
        for (int i = 0; i < positions.length; i++) {
            // Rows are created and bound by hand instead of read from the laid-out list, so the
            // check also works for position 11, which may lie off screen.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(row, positions[i]);
            assertEquals(expected[i][0], text(row, R.id.title));
            assertEquals("Erkak sahobalar hayoti", text(row, R.id.album));
            assertEquals(expected[i][1], text(row, R.id.duration));
        }
    }

    /**
     * Reads a bound row's TextView by id as a plain String.
     */
    static String text(RecyclerView.ViewHolder row, int id) {
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }
}
