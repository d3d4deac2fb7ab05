/*
 * Holds one custom permission name as a compile-time string constant for code to reference.
 */
package com.drarerix.snappy.photo.editor.camera_apps;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.drarerix.snappy.photo.editor.camera_apps.permission.C2D_MESSAGE";
    }
}
