/*
 * Callbacks for a smoothing editor: edit start and end, plus smooth and white value changes.
 */
package com.drarerix.snappy.photo.editor.camera_apps.Interface;

public interface SmoothImageFragmentListener {
    void onEditStarted();

    void OnEditCompleted();

    void onSmoothChanged(float smooth);

    void onWhiteChanged(float white);
}
