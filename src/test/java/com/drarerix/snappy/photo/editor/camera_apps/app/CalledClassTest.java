/*
 * Robolectric tests for CalledClass, which shows a rate-me dialog fragment tagged custom-dialog
 * and records in SaveActivity.rate_type how the dialog ended. The cross, cancel, share and refused
 * feedback set -1, while going to the store or sending feedback leaves the value at 1. Helpers
 * find the showing dialog, locate its views by their visible text, and set a rating through the
 * dialog's RatingBar before pressing OK. setUp puts rate_type at 1 so that any change to -1 can be
 * seen.
 */
package com.drarerix.snappy.photo.editor.camera_apps.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import com.androidsx.rateme.RateMeDialogTimer;
import com.drarerix.snappy.photo.editor.camera_apps.activity.SaveActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CalledClassTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SaveActivity.rate_type = 1;
    }

    /**
     * The dialog that CalledClass shows last, or null.
     */
    private Dialog shown() {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment fragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag("custom-dialog");
        // A fragment still held by the manager after dismissal does not count; only a dialog that
        // is actually showing is returned.
        return fragment == null || fragment.getDialog() == null || !fragment.getDialog().isShowing() ? null : fragment.getDialog();
    }

    private static ArrayList<View> views(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches views whose text contains the search string, ignoring case.
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    private static void click(Dialog dialog, String text) {
        // Takes the first match, so the label has to be unique within the dialog.
        views(dialog, text).get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RatingBar ratingBar(View view) {
        if (view instanceof RatingBar) {
            return (RatingBar) view;
        }
        // Searches the view tree depth-first and returns the first RatingBar found, or null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RatingBar found = ratingBar(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void rate(float rating) {
        CalledClass.showRateMe(activity);
        Dialog dialog = shown();
        // Setting the rating through the bar fires the dialog's change listener, as a user's tap
        // would.
        ratingBar(dialog.getWindow().getDecorView()).setRating(rating);
        click(dialog, "OK");
    }

    @Test
    public void showRateMeShowsTheDialogAndTheCrossSetsRateType() {
        CalledClass.showRateMe(activity);
        Dialog dialog = shown();
        assertEquals(1, views(dialog, "Photo Editor").size());

        // The cross label belongs to the close button in the dialog's header.
        click(dialog, "\u2715");
        assertNull(shown());
        assertEquals(-1, SaveActivity.rate_type);
    }

    @Test
    public void everyWayOutButTheStoreSetsRateType() {
        CalledClass.showRateMe(activity);
        // Cancelling stands for leaving with the back key or by touching outside the dialog.
        shown().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, SaveActivity.rate_type);

        SaveActivity.rate_type = 1;
        CalledClass.showRateMe(activity);
        click(shown(), "Share");
        // Sharing goes through a chooser, so the real share intent sits in the chooser's
        // EXTRA_INTENT extra.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getPackageName()));
        assertEquals(-1, SaveActivity.rate_type);

        SaveActivity.rate_type = 1;
        rate(2);
        AlertDialog feedback = (AlertDialog) ShadowDialog.getLatestDialog();
        feedback.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("mailto:feedback@mail.example", shadowOf(activity).getNextStartedActivity().getDataString());
        // Sending feedback leaves rate_type at 1; only refusing it, in the next round, sets -1.
        assertEquals(1, SaveActivity.rate_type);
        rate(2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, SaveActivity.rate_type);

        SaveActivity.rate_type = 1;
        // Checked first so that the true result later is shown to come from the 5-star rating.
        assertFalse(RateMeDialogTimer.wasRated(activity));
        rate(5);
        // A rating of 5 counts as high, so OK opens the store page for this package.
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(1, SaveActivity.rate_type);
        assertTrue(RateMeDialogTimer.wasRated(activity));
    }

    /**
     * The rate-me timer's classes are instrumented, so that its clock is Robolectric's.
     */
    @Test
    @Config(instrumentedPackages = "com.androidsx.rateme")
    public void rateUsShowsOnceTheTimerSaysSoAndNeverOnceRated() {
        CalledClass.RateUs(activity);
        assertNull(shown());
        // The dialog appears only on the sixth launch and only after three days have passed, so
        // the test checks both conditions.
        ShadowSystemClock.advanceBy(Duration.ofDays(3));
        for (int launch = 2; launch < 6; launch++) {
            CalledClass.RateUs(activity);
            assertNull(shown());
        }
        CalledClass.RateUs(activity);
        assertNotNull(shown());
        click(shown(), "\u2715");

        // Opting out stops RateUs, but showRateMe still shows the dialog, and after closing it
        // with the cross RateUs shows again.
        RateMeDialogTimer.setOptOut(activity, true);
        CalledClass.RateUs(activity);
        assertNull(shown());
        CalledClass.showRateMe(activity);
        click(shown(), "\u2715");
        CalledClass.RateUs(activity);
        assertNotNull(shown());
        click(shown(), "\u2715");

        // Once the app has been rated, RateUs never shows the dialog again.
        rate(5);
        CalledClass.RateUs(activity);
        assertNull(shown());
    }

    /**
     * Only an Activity is accepted; an application context makes showRateMe throw
     * ClassCastException.
     */
    @Test(expected = ClassCastException.class)
    public void aContextThatIsNoActivityThrows() {
        CalledClass.showRateMe(RuntimeEnvironment.getApplication());
    }
}
