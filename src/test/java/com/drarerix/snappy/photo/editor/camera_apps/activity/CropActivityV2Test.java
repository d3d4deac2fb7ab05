/*
 * Robolectric tests that open CropActivityV2 with an imageuri extra holding either a file path or
 * a content URI. They check that the cropper frame takes the image's aspect ratio inside the main
 * layout, that ratio buttons lock the crop window through drags, and that save stores the crop in
 * BaseActivity and starts EditActivity with the new-task flag. Helpers build PNG bytes, write them
 * to a temporary file, open the activity, click buttons and drag the crop window. Each helper
 * idles the main looper so that posted work has run before anything is asserted.
 */
package com.drarerix.snappy.photo.editor.camera_apps.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.drarerix.snappy.photo.editor.camera_apps.R;
import com.edmodo.cropper.CropImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CropActivityV2Test {

    @After
    public void tearDown() {
        // Resets the image loader singleton so that every test starts with an uninitialized
        // loader.
        ImageLoader.getInstance().destroy();
    }

    private static byte[] png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // An all-transparent bitmap is enough because only the size matters here; the quality
        // argument is ignored for PNG, which is lossless.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static File file(byte[] bytes) throws Exception {
        File file = File.createTempFile("crop", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    private static CropActivityV2 open(String imageuri) {
        CropActivityV2 activity = Robolectric.buildActivity(CropActivityV2.class,
                new Intent().putExtra("imageuri", imageuri)).setup().get();
        // Work the activity posted to the main looper during setup runs here, before the caller
        // reads any view sizes.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static RectF click(CropActivityV2 activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Reads the crop window only after the click's posted work has run.
        return ((CropImageView) activity.findViewById(R.id.iv_cropview)).getActualCropRect();
    }

    /**
     * Drags the crop window's right edge 60 pixels in.
     */
    private static RectF dragRightEdge(CropActivityV2 activity) {
        CropImageView crop = activity.findViewById(R.id.iv_cropview);
        RectF rect = crop.getActualCropRect();
        float y = rect.centerY();
        // The press lands 1 pixel inside the right edge at mid-height so the cropper grabs that
        // edge. The pointer then moves 60 pixels left and lifts; the event times 0, 10 and 20 only
        // keep the sequence in order.
        crop.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, rect.right - 1, y, 0));
        crop.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, rect.right - 60, y, 0));
        crop.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, rect.right - 60, y, 0));
        return crop.getActualCropRect();
    }

    @Test
    public void opensImageFileFittedIntoMainLayout() throws Exception {
        File file = file(png(400, 300));
        CropActivityV2 activity = open(file.getPath());

        // Opening a file path deletes that file once it has been read.
        assertFalse(file.exists());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_cropper_layout).getVisibility());
        View main = activity.findViewById(R.id.main_layout);
        View frame = activity.findViewById(R.id.rl_cropresize);
        assertEquals(main.getWidth(), frame.getWidth());
        // A 400 by 300 image is 3/4 as high as it is wide. So a 480-wide main layout gives a
        // 360-high frame, and with an 800-high layout the frame is centred at top (800 - 360) / 2
        // = 220.
        assertEquals(main.getWidth() * 3 / 4, frame.getHeight());
        assertEquals((main.getHeight() - frame.getHeight()) / 2, frame.getTop());
    }

    @Test
    public void opensContentUriAsGiven() {
        Uri uri = Uri.parse("content://images/photo.png");
        byte[] image = png(300, 600);
        // Robolectric's content resolver serves these bytes for the URI, so the activity has to
        // open the URI through the resolver, not as a file path.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(image));
        CropActivityV2 activity = open(uri.toString());

        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_cropper_layout).getVisibility());
        View frame = activity.findViewById(R.id.rl_cropresize);
        // A 300 by 600 image is twice as high as it is wide; only that ratio is checked, with 2
        // pixels allowed for integer rounding.
        assertEquals(frame.getWidth() * 2, frame.getHeight(), 2);
    }

    @Test
    public void undecodableImageLeavesCropperHiddenAndCloseFinishes() throws Exception {
        // Text bytes fail to decode, so no bitmap reaches the cropper.
        CropActivityV2 activity = open(file("not an image".getBytes()).getPath());

        assertNotEquals(View.VISIBLE, activity.findViewById(R.id.rl_cropper_layout).getVisibility());
        // A failed decode does not finish the activity by itself; only the close button does.
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.closeBtn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveWithoutImageFinishesAndStartsNothing() throws Exception {
        CropActivityV2 activity = open(file("not an image".getBytes()).getPath());
        activity.findViewById(R.id.saveBtn).performClick();

        assertTrue(activity.isFinishing());
        // getNextStartedActivity gives null when nothing was started, so save without an image
        // only finishes the activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void ratioButtonsFixTheCropWindowAndFreeReleasesIt() throws Exception {
        CropActivityV2 activity = open(file(png(400, 300)).getPath());
        CropImageView crop = activity.findViewById(R.id.iv_cropview);
        // Each row holds a button id followed by the ratio it should set, width first and then
        // height.
        int[][] ratios = {{R.id.rl_ration_1_1, 1, 1}, {R.id.rl_ration_3_2, 3, 2},
                {R.id.rl_ration_16_9, 16, 9}, {R.id.rl_ration_9_16, 9, 16}};
        for (int[] ratio : ratios) {
            RectF rect = click(activity, ratio[0]);
            // For 16:9, a window 320 wide must be 320 * 9 / 16 = 180 high, within 1 pixel.
            assertEquals(rect.width() * ratio[2] / ratio[1], rect.height(), 1);
            Bitmap cropped = crop.getCroppedImage();
            // The cropped bitmap has whole-pixel sides, so the tolerance is looser at 1.5 and the
            // division is done in float.
            assertEquals(cropped.getWidth() * ratio[2] / (float) ratio[1], cropped.getHeight(), 1.5);
            rect = dragRightEdge(activity);
            // The ratio must survive a drag, so moving the right edge in also shrinks the height.
            assertEquals(rect.width() * ratio[2] / ratio[1], rect.height(), 1);
        }

        RectF free = click(activity, R.id.rl_ratio_free);
        RectF dragged = dragRightEdge(activity);
        // With no ratio fixed, the drag changes only the width, which shrinks by most of the 60
        // pixels.
        assertEquals(free.height(), dragged.height(), 0.01);
        assertTrue(dragged.width() < free.width() - 50);
    }

    @Test
    public void saveHandsTheCropToEditActivityAndCloses() throws Exception {
        CropActivityV2 activity = open(file(png(400, 300)).getPath());
        click(activity, R.id.rl_ration_16_9);
        activity.findViewById(R.id.saveBtn).performClick();

        // The crop reaches EditActivity through BaseActivity's static field, not through the
        // intent, so the test reads that field directly.
        Bitmap crop = BaseActivity.finalCropedImage;
        assertEquals(crop.getWidth() * 9 / 16f, crop.getHeight(), 1.5);
        assertTrue(activity.isFinishing());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // assertSame compares references, so the editor must show the very bitmap stored in the
        // field.
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, started).setup().get();
        ImageView shown = edit.findViewById(R.id.iv_edit);
        assertSame(crop, ((BitmapDrawable) shown.getDrawable()).getBitmap());
    }
}
