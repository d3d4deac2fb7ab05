package com.drarerix.snappy.photo.editor.camera_apps.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.drarerix.snappy.photo.editor.camera_apps.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CropActivityV2Test {

    @After
    public void tearDown() {
        ImageLoader.getInstance().destroy();
    }

    static File writePng(int width, int height) throws Exception {
        File file = File.createTempFile("crop", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static CropActivityV2 open(String imageuri) {
        CropActivityV2 activity = Robolectric.buildActivity(CropActivityV2.class,
                new Intent().putExtra("imageuri", imageuri)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void opensImageFileFittedIntoMainLayout() throws Exception {
        File file = writePng(400, 300);
        CropActivityV2 activity = open(file.getPath());

        assertFalse(file.exists());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_cropper_layout).getVisibility());
        View frame = activity.findViewById(R.id.rl_cropresize);
        View main = activity.findViewById(R.id.main_layout);
        System.out.println(main.getWidth() + "x" + main.getHeight() + " " + frame.getLeft() + "," + frame.getTop() + " " + frame.getWidth() + "x" + frame.getHeight());
        assertEquals(4 * frame.getHeight(), 3 * frame.getWidth(), 4);
    }
}
