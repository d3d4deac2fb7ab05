/*
 * Loads the image named by the "imageuri" extra and scales it to fit the main layout while keeping
 * its proportions. It then shows the image in a CropImageView whose aspect ratio the ratio buttons
 * set. Save stores the cropped bitmap through BaseActivity, passes an EditActivity intent to the
 * ad helper, and closes this screen. The source file is deleted as soon as it is loaded.
 */
package com.drarerix.snappy.photo.editor.camera_apps.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.edmodo.cropper.CropImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.drarerix.snappy.photo.editor.camera_apps.R;
import com.drarerix.snappy.photo.editor.camera_apps.app.Ads;
import com.drarerix.snappy.photo.editor.camera_apps.constants.Constants;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class CropActivityV2 extends AppCompatActivity {


    // vars

    Bitmap origBitmap;


    // view

    CropImageView iv_cropimage;
    ImageView btnClose;
    Button btnSave;
    RelativeLayout main_layout;
    RelativeLayout rl_cropper_layout;
    public DisplayImageOptions options = Constants.options;
    private ImageLoader imageLoader;
    View.OnClickListener cropListener;
    private RelativeLayout ration_free, ration_1_1, ration_3_2, ration_16_9, ration_9_16;
    private Ads ads;


    RelativeLayout rl_cropresize;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_v2);

        // Must run first, because it assigns imageLoader and every view that the following lines
        // use.
        initCrop();

        ads = new Ads(getApplicationContext());

        imageLoader.init(ImageLoaderConfiguration.createDefault(this));

        // One listener serves all five ratio buttons and tells them apart by view id.
        cropListener = new View.OnClickListener() {

            public void onClick(View view) {
                // Locks the ratio before the switch, so each fixed-ratio case keeps its ratio
                // enforced and only the free case unlocks it.
                iv_cropimage.setFixedAspectRatio(true);

                switch (view.getId()) {
                    case R.id.rl_ration_1_1:
                        iv_cropimage.setFixedAspectRatio(true);
                        iv_cropimage.setAspectRatio(1, 1);
                        break;
                    case R.id.rl_ration_3_2:
                        iv_cropimage.setAspectRatio(3, 2);
                        break;
                    case R.id.rl_ratio_free:
                        iv_cropimage.setFixedAspectRatio(false);
                        break;
                    case R.id.rl_ration_16_9:
                        iv_cropimage.setAspectRatio(16, 9);
                        break;
                    case R.id.rl_ration_9_16:
                        iv_cropimage.setAspectRatio(9, 16);
                        break;
                }
            }
        };


        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // With no crop the screen closes without opening the editor.
                    if (iv_cropimage.getCroppedImage() == null) {
                        finish();
                        return;
                    }

                    // The crop is handed on through BaseActivity. NullPointerException or
                    // IllegalArgumentException here means there is no image to crop.
                    BaseActivity.setFinalCropedImage(iv_cropimage.getCroppedImage());

                } catch (IllegalArgumentException | NullPointerException e) {

                    // no image exception...
                    finish();
                    return;
                }

                Intent editactivity = new Intent(CropActivityV2.this, EditActivity.class);
                editactivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // The editor intent goes to the ad helper, and this screen finishes right after,
                // whatever the helper does.
                ads.showInterstitial(editactivity);
                finish();
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ration_free.setOnClickListener(cropListener);
        ration_1_1.setOnClickListener(cropListener);
        ration_3_2.setOnClickListener(cropListener);
        ration_16_9.setOnClickListener(cropListener);
        ration_9_16.setOnClickListener(cropListener);

        // The extra must be present, since contains is called on it directly.
        String imagePath = getIntent().getStringExtra("imageuri");

        if (imagePath.contains("content")) {
            origBitmap = imageLoader.loadImageSync(imagePath, options);

        } else {
            origBitmap = imageLoader.loadImageSync("file://" + imagePath, options);

        }

        setCropLayout(origBitmap);

        // For a content URI string the File will not normally exist, so only plain file paths are
        // removed.
        final File f = new File(imagePath);


        if (f.exists()) {

            if (f.delete()) {
                Log.i("delete_file_camera", "deleted");
            } else {
                Log.i("delete_file_camera", "not deleted");

            }

        }


    }


    /**
     * Sizes the crop frame to the largest box with the bitmap's proportions that fits inside
     * main_layout, then shows the scaled bitmap in it. A null bitmap leaves the cropper hidden.
     */
    private void setCropLayout(final Bitmap bitmap) {

        if (bitmap != null) {

            // Posting defers the work until main_layout has been laid out, because before that its
            // width and height read as 0.
            main_layout.post(new Runnable() {

                @Override
                public void run() {

                    int newLayoutWidth;
                    int newLayoutHeight;

                    // Example: a 1080x1920 layout (ratio 0.5625) and a 2000x1000 bitmap (ratio
                    // 2.0) take the width branch, giving 1080 wide by 1080*1000/2000 = 540 high.
                    float layoutRatio = main_layout.getWidth() * 1.0f / main_layout.getHeight();
                    float bitmapRatio = bitmap.getWidth() * 1.0f / bitmap.getHeight();

                    // check ratio to resize perfectly
                    if (layoutRatio > bitmapRatio) {

                        // The layout is wider than the image, so height is the limit: a 1000x3000
                        // bitmap in 1080x1920 gives 1920*1000/3000 = 640 wide.
                        newLayoutHeight = main_layout.getHeight();

                        if (newLayoutHeight == 0 || bitmap.getHeight() == 0 || bitmap.getWidth() == 0) {
                            finish();
                        }

                        newLayoutWidth = newLayoutHeight * bitmap.getWidth() / bitmap.getHeight();

                    } else {

                        newLayoutWidth = main_layout.getWidth();

                        if (newLayoutWidth == 0 || bitmap.getHeight() == 0 || bitmap.getWidth() == 0) {
                            finish();

                        }
                        newLayoutHeight = newLayoutWidth * bitmap.getHeight() / bitmap.getWidth();
                    }


                    // Stays null unless both computed sizes are positive.
                    Bitmap b = null;
                    if (newLayoutWidth > 0 && newLayoutHeight > 0) {
                        // Scaling the bitmap to exactly the frame size makes the crop view and its
                        // frame match pixel for pixel.
                        b = Bitmap.createScaledBitmap(bitmap, newLayoutWidth, newLayoutHeight, false);

                    } else {
                        finish();

                    }


                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(newLayoutWidth, newLayoutHeight);
                    // Centres the resized frame.
                    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    rl_cropresize.setLayoutParams(params);
                    iv_cropimage.setImageBitmap(b);
                    // The cropper stays hidden until a sized bitmap is set, and it is raised above
                    // sibling views once shown.
                    rl_cropper_layout.setVisibility(View.VISIBLE);
                    rl_cropper_layout.bringToFront();

                }
            });

        }

    }


    /**
     * Looks up the shared ImageLoader and every view used by the listeners and setCropLayout.
     */
    public void initCrop() {
        imageLoader = ImageLoader.getInstance();
        iv_cropimage = findViewById(R.id.iv_cropview);

        main_layout = findViewById(R.id.main_layout);
        rl_cropper_layout = findViewById(R.id.rl_cropper_layout);
        btnClose = findViewById(R.id.closeBtn);
        btnSave = findViewById(R.id.saveBtn);
        ration_free = findViewById(R.id.rl_ratio_free);
        ration_1_1 = findViewById(R.id.rl_ration_1_1);
        ration_3_2 = findViewById(R.id.rl_ration_3_2);
        ration_16_9 = findViewById(R.id.rl_ration_16_9);
        ration_9_16 = findViewById(R.id.rl_ration_9_16);

        rl_cropresize = findViewById(R.id.rl_cropresize);
    }


    /**
     * Compresses the bitmap to JPEG in memory, inserts it into the MediaStore under the title
     * "Title", and parses the returned string into a Uri.
     */
    private Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

}
