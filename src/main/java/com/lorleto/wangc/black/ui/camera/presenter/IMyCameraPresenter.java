/*
 * Declares the camera screen actions a view hands to its presenter: capture, confirm, retake, open
 * and release.
 */
package com.lorleto.wangc.black.ui.camera.presenter;

import android.content.Context;

public interface IMyCameraPresenter {
    void takePic();
    void takePicDone();
    void takePicReset(Context context);
    void openCamera(Context context);
    void releaseCamera();
}
