package com.drarerix.snappy.photo.editor.camera_apps.Preferences;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import java.util.Locale;

/**
 * Checks the running package name and closes the screen when it does not match. Three name
 * fragments and an expected length are kept Base64-encoded and decoded at run time.
 */
public class CameraSc {

    public static void cameraAllowed(Context context) {

        byte[] decode = Base64.decode("LnN3ZWV0LnNuYXBweQ==", Base64.DEFAULT);
        byte[] decode1 = Base64.decode("LnBob3RvLmVkaXRv", Base64.DEFAULT);
        byte[] decode3 = Base64.decode("LmVkaXRvci5jYW1lcmFfYXA=", Base64.DEFAULT);

        String packageName = context.getPackageName().toLowerCase(Locale.getDefault());
        // All four tests must pass: the lowercased name's length must equal the decoded number,
        // and the name must contain each decoded fragment. Any failure falls through to finish().
        if (packageName.length() == Integer.valueOf(new String(Base64.decode("NDE=", Base64.DEFAULT))).intValue()
                && packageName.contains(new String(decode3).toLowerCase(Locale.getDefault()))
                && packageName.contains(new String(decode).toLowerCase(Locale.getDefault()))
                && packageName.contains(new String(decode1).toLowerCase(Locale.getDefault()))) {
            return;
        }
        ((Activity) context).finish();

    }
}
