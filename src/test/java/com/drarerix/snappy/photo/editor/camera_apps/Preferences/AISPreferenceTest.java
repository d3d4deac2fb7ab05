/*
 * Robolectric tests for AISPreference. One test checks that a bitmap survives conversion to PNG
 * bytes and back, and that null or non-image bytes decode to null. The other checks that remove
 * deletes only the files for the keys it is given, and that clear empties the preference folder
 * under the external files directory.
 */
package com.drarerix.snappy.photo.editor.camera_apps.Preferences;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AISPreferenceTest {

    @Test
    public void bitmapsRoundTripThroughPngBytes() {
        AISPreference preference = AISPreference.getInstance(RuntimeEnvironment.getApplication());
        Bitmap bitmap = Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(3, 2, Color.RED);

        byte[] png = preference.serializeBitmap(bitmap);
        // A PNG stream starts with the byte 0x89 followed by the letters PNG, so this checks the
        // format without decoding anything.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));
        Bitmap back = preference.deserializeBitmap(png);
        assertEquals(7, back.getWidth());
        assertEquals(5, back.getHeight());
        assertEquals(Color.RED, back.getPixel(3, 2));
        // Null input and bytes that are not an image both give null rather than an exception.
        assertNull(preference.deserializeBitmap(null));
        assertNull(preference.deserializeBitmap(new byte[]{1, 2, 3}));
    }

    @Test
    public void removeDeletesTheKeysFilesAndClearEmptiesTheFolder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AISPreference preference = AISPreference.getInstance(context);
        File folder = new File(context.getExternalFilesDir(null), "aisPreferece");
        for (String name : new String[]{"a.txt", "b.txt", "c.txt", "d.png"}) {
            // createNewFile fails when the parent folder is absent, so this relies on getInstance
            // having already made the folder.
            assertTrue(new File(folder, name).createNewFile());
        }

        // Each key names a .txt file: a and b delete a.txt and b.txt, and the key with no file
        // passes without error, so c.txt and d.png remain.
        preference.remove("a", "b", "missing");
        assertArrayEquals(new String[]{"c.txt", "d.png"}, sorted(folder.list()));
        preference.clear();
        assertEquals(0, folder.list().length);
    }

    /**
     * File.list gives no fixed order, so the names are sorted in place before they are compared.
     */
    private static String[] sorted(String[] names) {
        Arrays.sort(names);
        return names;
    }
}
