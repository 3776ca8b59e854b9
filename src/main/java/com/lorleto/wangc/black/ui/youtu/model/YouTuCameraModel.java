/*
 * Reuses MyCameraModel's preview, capture and saving for recognition shots. takePicDone saves the
 * JPEG, decodes a bitmap from the same bytes and passes both with the type to YTServerAPI. The
 * result methods hand the bitmap to BitMapBase64Util.gcBitmap and pack the path and the recognised
 * text into an Intent.
 */
package com.lorleto.wangc.black.ui.youtu.model;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lorleto.wangc.black.ui.camera.model.MyCameraModel;
import com.lorleto.wangc.black.utils.BitMapBase64Util;

public class YouTuCameraModel extends MyCameraModel implements IYouTuCameraModel {

    @Override
    public void takePic(IYouTuCameraModel.TakePicCallback callback) {
        // This delegates unchanged; the override only accepts the narrower callback type.
        super.takePic(callback);
    }

    @Override
    public void takePicDone(byte[] data, YTServerAPI service, int type) {
        String path = savePic(data);
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        service.imageRecognition(type, bitmap, path);
    }

    @Override
    public Intent yuTuAutoBodySuccess(String autoType, String autoColor, Bitmap bitmap, String path) {
        BitMapBase64Util.gcBitmap(bitmap);
        Intent intent = new Intent();
        // img_path is the same key that MyCameraModel.takePicDone uses, so readers of either
        // result can find the photo the same way.
        intent.putExtra("img_path", path);
        intent.putExtra("auto_type", autoType);
        intent.putExtra("auto_color", autoColor);
        return intent;
    }

    @Override
    public Intent yuTuAutoNmbSuccess(String autoNmb, Bitmap bitmap, String path) {
        BitMapBase64Util.gcBitmap(bitmap);
        Intent intent = new Intent();
        intent.putExtra("img_path", path);
        intent.putExtra("auto_nmb", autoNmb);
        return intent;
    }
}
