/*
 * Drives the legacy android.hardware.Camera for a portrait preview and saves captured JPEG bytes
 * under AppConfig.IMAGE_PATH. openCamera must run before takePic or takePicReset, because both use
 * mCamera directly. releaseCamera does nothing when no camera is held and leaves the model ready
 * to open again. savePic is shared with YouTuCameraModel.
 */
package com.lorleto.wangc.black.ui.camera.model;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lorleto.wangc.black.AppConfig;
import com.lorleto.wangc.black.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class MyCameraModel implements IMyCameraModel {

    private Camera mCamera;

    @Override
    public void openCamera(Context context, SurfaceHolder surfaceHolder, SurfaceView surfaceView) {
        try {
            mCamera = Camera.open();
            // This rotates only the on-screen preview by 90 degrees for portrait use; the captured
            // picture bytes are not rotated by this call.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(surfaceHolder);
            mCamera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while opening or starting the preview is only logged and shown as a
            // toast.
            ToastUtils.showToast(context, "相机打开失败");
        }
    }

    @Override
    public void takePic(final TakePicCallback callback) {
        // Only the JPEG callback is supplied, so data holds the compressed image.
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                callback.onTakeSuccess(data);
            }
        });
    }

    @Override
    public Intent takePicDone(byte[] data) {
        Intent intent = new Intent();
        intent.putExtra("img_path", savePic(data));
        return intent;
    }

    /**
     * 照片存入 AppConfig.IMAGE_PATH，返回其路径
     */
    protected String savePic(byte[] data) {
        File dir = new File(AppConfig.IMAGE_PATH);
        // This creates the folder tree on first use and leaves an existing folder untouched.
        dir.mkdirs();
        // A random UUID file name avoids name clashes between shots.
        File file = new File(dir, UUID.randomUUID().toString() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            out.write(data);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getPath();
    }

    @Override
    public void takePicReset(Context context, SurfaceHolder surfaceHolder, SurfaceView surfaceView) {
        // 拍照后预览停止，重新开始预览
        mCamera.startPreview();
    }

    @Override
    public void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            // Clearing the field makes a second release call do nothing.
            mCamera = null;
        }
    }
}
