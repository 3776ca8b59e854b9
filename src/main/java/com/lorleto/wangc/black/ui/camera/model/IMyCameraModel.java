/*
 * Defines the camera steps a photo screen drives: open a preview on a surface, capture, save the
 * JPEG bytes into a result Intent, restart the preview after a shot, and release the camera.
 */
package com.lorleto.wangc.black.ui.camera.model;

import android.content.Context;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 相机：预览、拍照、保存
 */
public interface IMyCameraModel {

    void openCamera(Context context, SurfaceHolder surfaceHolder, SurfaceView surfaceView);

    void takePic(TakePicCallback callback);

    /**
     * 保存照片，返回带 "img_path" 的 Intent
     */
    Intent takePicDone(byte[] data);

    void takePicReset(Context context, SurfaceHolder surfaceHolder, SurfaceView surfaceView);

    void releaseCamera();

    interface TakePicCallback {
        void onTakeSuccess(byte[] data);
    }
}
