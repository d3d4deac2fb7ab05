/*
 * Shares two default Universal Image Loader display option sets, built once when the class loads,
 * for image loading across the app.
 */
package com.drarerix.snappy.photo.editor.camera_apps.constants;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class Constants {

    public static DisplayImageOptions options = DisplayImageOptions.createSimple();

    public static DisplayImageOptions optionsadapter = DisplayImageOptions.createSimple();
}
