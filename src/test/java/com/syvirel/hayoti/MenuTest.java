/*
 * Robolectric tests of MainActivity's menus and dialogs: each drawer item, the about and exit
 * dialogs, and the rating prompt that appears from the third launch. The checks read the intents
 * the activity started, so most asserts are on URIs and extras rather than on screens. opened pops
 * one started intent from the shadow's queue per call, so the calls must match the activity's
 * starts in order.
 */
package com.syvirel.hayoti;

import static com.syvirel.hayoti.PlaybackTest.mainActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private static String opened(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    /**
     * performIdentifierAction runs the item's listener as a tap on it would, without the item
     * needing to be drawn.
     */
    private static void select(MainActivity activity, int item) {
        NavigationView navigation = activity.findViewById(R.id.navigation_view);
        navigation.getMenu().performIdentifierAction(item, 0);
    }

    @Test
    public void drawerItemsOpenTheirPages() {
        MainActivity activity = mainActivity();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Idling 1000 ms lets the posted steps of the drawer's open animation run.
        activity.findViewById(R.id.more).performClick();
        PlaybackTest.idle(1000);
        // Robolectric draws no frames, so the host runs the drawer's settling step that a frame runs.
        drawer.computeScroll();
        PlaybackTest.idle(0);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));

        int[] items = {R.id.part1, R.id.part2, R.id.part3, R.id.part4, R.id.other};
        int[] links = {R.string.navlink1, R.string.navlink2, R.string.navlink3, R.string.navlink4, R.string.linktoacc};
        // The items and links arrays are matched by index: each item must open exactly the string
        // resource at the same place.
        for (int i = 0; i < items.length; i++) {
            select(activity, items[i]);
            assertEquals(activity.getString(links[i]), opened(activity));
        }
        select(activity, R.id.privacy);
        assertEquals("https://privacy.example/policy", opened(activity));

        BackgroundService.audio_name = "Abu Zarr (r.a)";
        select(activity, R.id.share);
        // The started intent is a chooser, and the share intent itself travels in its EXTRA_INTENT
        // extra; its subject is the track name set just above.
        Intent shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Abu Zarr (r.a)", shared.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith(activity.getString(R.string.linktoapp)));

        select(activity, R.id.about);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        PlaybackTest.idle(0);
        assertEquals(activity.getString(R.string.linktoacc), opened(activity));

        select(activity, R.id.rate);
        assertEquals("market://details?id=com.syvirel.hayoti", opened(activity));
        // With no app for market:// links the store's web page opens instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=com.syvirel.hayoti")), browser);
        select(activity, R.id.rate);
        assertEquals("http://play.google.com/store/apps/details?id=com.syvirel.hayoti", opened(activity));
    }

    @Test
    public void exitDialogStopsPlaybackStaysOrRates() {
        MainActivity activity = mainActivity();
        // Each back press shows a new exit dialog, so the latest dialog is fetched again before
        // each button press.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        PlaybackTest.idle(0);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        PlaybackTest.idle(0);
        assertEquals("market://details?id=com.syvirel.hayoti", opened(activity));

        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PlaybackTest.idle(0);
        // The positive button must both stop BackgroundService and finish the activity.
        assertEquals(BackgroundService.class.getName(),
                shadowOf(activity).getNextStoppedService().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ratingPromptShowsOnTheThirdLaunchAndSendsTheRating() {
        // The launch count lives in shared preferences, which last across activities within one
        // test, so each mainActivity call is one more launch; the first two show no prompt.
        mainActivity();
        mainActivity();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        MainActivity third = mainActivity();
        // Two stars is at or under the prompt's upper bound, so OK opens an e-mail; five is above
        // it and opens the store page.
        assertEquals("Dastur sizga yoqdimi?", rate(2));
        assertEquals("mailto:feedback@developer.example", opened(third));

        // The prompt shows again on the fourth launch, since it shows on every launch from the
        // third on.
        MainActivity fourth = mainActivity();
        rate(5);
        assertEquals("market://details?id=com.syvirel.hayoti", opened(fourth));
    }

    /** Gives the rating prompt that is showing the stars, presses OK and returns its title. */
    private static String rate(int stars) {
        // The prompt is a platform AlertDialog, not the androidx one the other dialogs use, so it
        // is fetched through ShadowAlertDialog.
        android.app.AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        ratingBar(prompt.getWindow().getDecorView()).setRating(stars);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PlaybackTest.idle(0);
        return shadowOf(prompt).getTitle().toString();
    }

    /**
     * Searches depth-first for the first RatingBar, because the prompt builds its layout in code
     * and gives the bar no id to find it by; returns null if there is none.
     */
    private static RatingBar ratingBar(View view) {
        if (view instanceof RatingBar) {
            return (RatingBar) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RatingBar found = ratingBar(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
