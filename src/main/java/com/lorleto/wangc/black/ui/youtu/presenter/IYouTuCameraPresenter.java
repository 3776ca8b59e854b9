/*
 * Camera actions a view forwards: capture, confirm, retake, open, release.
 */
package com.lorleto.wangc.black.ui.youtu.presenter;

public interface IYouTuCameraPresenter {
    void takePic();

    void takePicDone();

    void takePicReset();

    void openCamera();

    void releaseCamera();
}
