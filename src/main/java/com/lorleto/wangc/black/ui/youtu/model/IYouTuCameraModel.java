/*
 * Extends the capture flow for recognition. Instead of returning a path, takePicDone saves the
 * shot and hands it to YTServerAPI with the given type. The two success methods then build the
 * result Intent from the recognised values. TakePicCallback only narrows IMyCameraModel's
 * callback, so one callback shape serves both camera models.
 */
package com.lorleto.wangc.black.ui.youtu.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lorleto.wangc.black.ui.camera.model.IMyCameraModel;

/**
 * 识别用相机：拍照后交给优图识别
 */
public interface IYouTuCameraModel {

    void openCamera(Context context, SurfaceHolder surfaceHolder, SurfaceView surfaceView);

    void takePic(TakePicCallback callback);

    /**
     * 保存照片并发送识别，type 为 take_type：10002 车牌，其余车身
     */
    void takePicDone(byte[] data, YTServerAPI service, int type);

    void takePicReset(Context context, SurfaceHolder surfaceHolder, SurfaceView surfaceView);

    void releaseCamera();

    /**
     * 返回带 "img_path"、"auto_type"、"auto_color" 的 Intent
     */
    Intent yuTuAutoBodySuccess(String autoType, String autoColor, Bitmap bitmap, String path);

    /**
     * 返回带 "img_path"、"auto_nmb" 的 Intent
     */
    Intent yuTuAutoNmbSuccess(String autoNmb, Bitmap bitmap, String path);

    interface TakePicCallback extends IMyCameraModel.TakePicCallback {
    }
}
