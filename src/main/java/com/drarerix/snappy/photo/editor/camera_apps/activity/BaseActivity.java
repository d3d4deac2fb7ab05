/*
 * Passes a cropped bitmap between activities through one static field that a setter fills and
 * EditActivity reads when it is created.
 */
package com.drarerix.snappy.photo.editor.camera_apps.activity;

import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;

/**
 * Keeps the crop that CropActivityV2 hands on, for EditActivity.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Static and package-private, so one value is shared by every subclass and outlives activity
     * instances; it stays null until the setter runs.
     */
    static Bitmap finalCropedImage;

    public static void setFinalCropedImage(Bitmap bitmap) {
        finalCropedImage = bitmap;
    }
}
