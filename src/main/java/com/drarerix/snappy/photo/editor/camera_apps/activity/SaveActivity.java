/*
 * A plain holder, not an Activity, for one static int that other classes read and write.
 */
package com.drarerix.snappy.photo.editor.camera_apps.activity;

public class SaveActivity {

    /**
     * Set to -1 by CalledClass once the rating dialog is closed or shared.
     */
    public static int rate_type;
}
