/*
 * Tests the Ads helper's interstitial flows in two states, first with an ad loaded and then with
 * none. The test reads the private mInterstitialAd field by reflection so it can check and change
 * the ad's state. nextStarted takes the next intent the application recorded and returns its
 * target class name, or null when none is left.
 */
package com.drarerix.snappy.photo.editor.camera_apps.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.drarerix.snappy.photo.editor.camera_apps.activity.EditActivity;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private static String nextStarted() {
        Application application = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(application).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void navigatesAfterTheAdClosesOrAtOnceWhenNoneIsLoaded() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Ads ads = new Ads(activity);
        // The field is private, so it must be made accessible before it can be read.
        Field field = Ads.class.getDeclaredField("mInterstitialAd");
        field.setAccessible(true);
        InterstitialAd ad = (InterstitialAd) field.get(ads);
        Intent edit = new Intent(activity, EditActivity.class);

        // loaded: each form shows the ad, navigates once it closes, and loads the next one
        ads.showInterstitial(edit);
        // Each check takes its intent off the recorded queue, so the next check sees only what was
        // started after it.
        assertEquals(EditActivity.class.getName(), nextStarted());
        ads.showInterstitial(EditActivity.class);
        assertEquals(EditActivity.class.getName(), nextStarted());
        ads.showInterstitialEditor();
        assertTrue(ad.isLoaded());
        ads.selfInterstitial(edit);
        assertTrue(ad.isLoaded());
        // showInterstitialEditor and selfInterstitial only reload the ad; neither starts an
        // activity.
        assertNull(nextStarted());
        for (int i = 0; i < 3; i++) {
            Activity shown = Robolectric.buildActivity(Activity.class).setup().get();
            // Repeated three times, so each round depends on the ad loaded after the previous one
            // closed.
            ads.showInterstitial(shown);
            assertTrue(shown.isFinishing());
        }

        // none loaded: navigation runs at once, and nothing is shown or loaded
        ad.setAdListener(null);
        // With no listener attached, showing the ad uses it up and nothing reloads it, so every
        // call below finds no ad loaded.
        ad.show();
        ads.showInterstitial(edit);
        assertEquals(EditActivity.class.getName(), nextStarted());
        ads.showInterstitial(EditActivity.class);
        assertEquals(EditActivity.class.getName(), nextStarted());
        // Without a loaded ad, the activity form finishes the activity it is given at once.
        ads.showInterstitial(activity);
        assertTrue(activity.isFinishing());
        ads.showInterstitialEditor();
        ads.selfInterstitial(edit);
        assertFalse(ad.isLoaded());
        assertNull(nextStarted());
    }
}
