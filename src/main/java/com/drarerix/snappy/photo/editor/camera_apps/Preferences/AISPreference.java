/*
 * Stores preference data as separate files in an "aisPreferece" folder under the app's external
 * files directory, and converts bitmaps to and from PNG bytes. The static context and folder are
 * shared by every instance, and both the constructor and getInstance set them.
 */
package com.drarerix.snappy.photo.editor.camera_apps.Preferences;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class AISPreference {

    static AISPreference aisPreference;
    private static Context context;

    static File prefFile;


    public AISPreference(Context con) {
        context = con.getApplicationContext();
        prefFile = new File(context.getExternalFilesDir(null), "aisPreferece");
        prefFile.mkdirs();
    }

    /**
     * Reassigns the context and folder and calls mkdirs on every call, so the folder is recreated
     * if it was deleted after the single instance was built.
     */
    public static AISPreference getInstance(Context con) {
        context = con.getApplicationContext();
        if (aisPreference == null) {
            aisPreference = new AISPreference(con);
        }
        prefFile = new File(context.getExternalFilesDir(null), "aisPreferece");
        prefFile.mkdirs();
        return aisPreference;
    }

    public byte[] serializeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the bytes produced.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    public Bitmap deserializeBitmap(byte[] data) {
        if (data != null) {
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } else {
            return null;
        }
    }

    public void remove(String... keys) {
        for (String key : keys) {
            // Each key maps to its own file named key plus ".txt", so removing a key that was
            // never stored does nothing.
            File preferenceFile = new File(prefFile, key + ".txt");
            if (preferenceFile.exists()) {
                preferenceFile.delete();
            }
        }
    }

    public void clear() {
        for (File file : prefFile.listFiles()) {
            file.delete();
        }
    }
}
