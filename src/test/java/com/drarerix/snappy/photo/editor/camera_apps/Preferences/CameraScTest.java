/*
 * Checks that CameraSc.cameraAllowed finishes the activity it is given, both for the app's own
 * package and for an activity that reports another package name.
 */
package com.drarerix.snappy.photo.editor.camera_apps.Preferences;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraScTest {

    /**
     * An Activity whose package name differs from the app's.
     */
    public static class OtherPackageActivity extends Activity {
        @Override
        public String getPackageName() {
            return "com.example.other";
        }
    }

    @Test
    public void finishesTheActivityUnlessItsPackagePasses() {
        // setup drives the activity through create, start and resume, so isFinishing is false
        // until the call under test runs.
        Activity own = Robolectric.buildActivity(Activity.class).setup().get();
        CameraSc.cameraAllowed(own);
        // the app's own package does not pass the check as written
        assertTrue(own.isFinishing());

        // This subclass differs only in the package name it reports, so any change in the outcome
        // comes from that name.
        Activity other = Robolectric.buildActivity(OtherPackageActivity.class).setup().get();
        CameraSc.cameraAllowed(other);
        assertTrue(other.isFinishing());
    }
}
