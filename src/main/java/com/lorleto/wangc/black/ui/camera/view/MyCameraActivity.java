/*
 * Camera screen activity that builds the preview surface, sends button taps to MyCameraPresenter
 * and hands its own views back to the presenter through IMyCameraView. initData registers this
 * activity as the surface callback, then creates the presenter. The camera is opened in
 * surfaceCreated and released in surfaceDestroyed, so the camera's lifetime follows the preview
 * surface. A confirmed photo ends the activity with result code 10001 and the Intent the model
 * built.
 */
package com.lorleto.wangc.black.ui.camera.view;

import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorleto.wangc.black.R;
import com.lorleto.wangc.black.ui.base.BaseActivity;
import com.lorleto.wangc.black.ui.camera.presenter.MyCameraPresenter;
import com.lorleto.wangc.black.utils.AppManager;

public class MyCameraActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener, IMyCameraView {

    //定义surfaceView
    SurfaceView mSurfaceView;
    //定义surfaceHolder
    SurfaceHolder mSurfaceHolder;

    RelativeLayout layoutTake, layoutDone;

    MyCameraPresenter mPresenter;

    @Override
    protected void initView() {
        mSurfaceView = findViewById(R.id.camera_surfaceView);
        layoutTake = findViewById(R.id.layout_take);
        layoutDone = findViewById(R.id.layout_done);
        findViewById(R.id.take_photos).setOnClickListener(this);
        findViewById(R.id.take_cancel).setOnClickListener(this);
        findViewById(R.id.take_done).setOnClickListener(this);
        findViewById(R.id.take_reset).setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_camera;
    }

    @Override
    protected void initData() {
        super.initData();
        initSurfaceView();
        // surfaceCreated dereferences mPresenter, so the presenter must be assigned before the
        // surface is first created.
        mPresenter = new MyCameraPresenter(this);
    }

    //* 相机初始化的方法 */

    public void initSurfaceView() {
        mSurfaceHolder = mSurfaceView.getHolder();
        // Registering the callback ties camera open and release to the surface events below.
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mSurfaceHolder.addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        mPresenter.openCamera(mContext);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // Keeps the holder the system last reported, so getSurfaceHolder gives the presenter the
        // current one for later resets.
        mSurfaceHolder = surfaceHolder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Releases the camera whenever the surface goes away. surfaceCreated opens it again if the
        // surface comes back.
        mPresenter.releaseCamera();
    }

    @Override
    public void onClick(View view) {
        // Each button id maps to one presenter call, except cancel, which closes the screen
        // without setting a result.
        switch (view.getId()) {
            // 取消
            case R.id.take_cancel:
                AppManager.getInstance().finishActivity(this);
                break;
            // 完成
            case R.id.take_done:
                mPresenter.takePicDone();
                break;
            // 拍照
            case R.id.take_photos:
                mPresenter.takePic();
                break;

            case R.id.take_reset:
                // Retake restores the take layout and restarts the preview on the current holder
                // and surface.
                mPresenter.takePicReset(mContext);
                break;
        }
    }

    @Override
    public SurfaceHolder getSurfaceHolder() {
        return mSurfaceHolder;
    }

    @Override
    public SurfaceView getSurfaceView() {
        return mSurfaceView;
    }

    @Override
    public RelativeLayout getTakeLayout() {
        return layoutTake;
    }

    @Override
    public RelativeLayout getDoneLayout() {
        return layoutDone;
    }

    @Override
    public void finishAndSetResult(Intent data) {
        // 10001 is the result code the calling screen has to match. data carries whatever the
        // model built from the captured bytes.
        setResult(10001, data);
        AppManager.getInstance().finishActivity(this);
    }
}
