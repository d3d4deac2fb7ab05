/*
 * Shows the bitmap held in BaseActivity's static field in the layout's image view as soon as the
 * activity is created, without reading anything from the starting intent.
 */
package com.drarerix.snappy.photo.editor.camera_apps.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.drarerix.snappy.photo.editor.camera_apps.R;

/**
 * Shows the crop kept by BaseActivity.
 */
public class EditActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, or findViewById cannot find iv_edit.
        setContentView(R.layout.activity_edit);
        ((ImageView) findViewById(R.id.iv_edit)).setImageBitmap(finalCropedImage);
    }
}
