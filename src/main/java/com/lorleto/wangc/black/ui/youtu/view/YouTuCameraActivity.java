/*
 * Camera screen for recognition. initData chooses the hint text from the take_type extra,
 * registers this screen as the surface callback, and builds the presenter with that type. Creating
 * and destroying the surface opens and releases the camera through the presenter. The four buttons
 * map to cancel, capture, confirm and retake. The presenter drives the rest through the view
 * methods and ends with finishAndSetResult carrying the recognized data.
 */
package com.lorleto.wangc.black.ui.youtu.view;

import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorleto.wangc.black.R;
import com.lorleto.wangc.black.ui.base.BaseActivity;
import com.lorleto.wangc.black.ui.youtu.presenter.YouTuCameraPresenter;
import com.lorleto.wangc.black.utils.AppManager;
import com.lorleto.wangc.black.utils.ToastUtils;

/**
 * 自定义相机，用于youtu orc文字识别
 */
public class YouTuCameraActivity extends BaseActivity implements SurfaceHolder.Callback,
        View.OnClickListener, IYouTuCameraView {
    RelativeLayout layoutDone;
    RelativeLayout layoutTake;
    TextView hintText;
    SurfaceView mSurfaceView;


    SurfaceHolder mSurfaceHolder;
    YouTuCameraPresenter mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_camera;
    }

    @Override
    protected void initView() {
        mSurfaceView = findViewById(R.id.camera_surfaceView);
        layoutTake = findViewById(R.id.layout_take);
        layoutDone = findViewById(R.id.layout_done);
        hintText = findViewById(R.id.camera_hint);
        findViewById(R.id.take_photos).setOnClickListener(this);
        findViewById(R.id.take_cancel).setOnClickListener(this);
        findViewById(R.id.take_done).setOnClickListener(this);
        findViewById(R.id.take_reset).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // 10002 selects plate recognition; any other value, including the default 0 when the extra
        // is missing, gets the body hint.
        int type = this.getIntent().getIntExtra("take_type", 0);
        if (type == 10002) {
            hintText.setText("车牌号码识别\n请对准车牌,尽量垂直避免倾斜");
        } else {
            hintText.setText("车身类型识别\n请对准车身,尽量垂直避免倾斜");
        }
        // surfaceCreated calls mPresenter, so the presenter has to be assigned before the surface
        // is first created.
        initSurfaceView();
        mPresenter = new YouTuCameraPresenter(this, mContext, type);
    }

    public void initSurfaceView() {
        mSurfaceHolder = mSurfaceView.getHolder();
        // The push-buffer type is what older camera previews need; newer platforms ignore this
        // setting.
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mSurfaceHolder.addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        mPresenter.openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // Keeps the latest holder so getSurfaceHolder gives the current one to the presenter.
        mSurfaceHolder = surfaceHolder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        mPresenter.releaseCamera();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.take_cancel:
                // Cancel finishes the screen without setting any result.
                AppManager.getInstance().finishActivity(this);
                break;
            case R.id.take_photos:
                mPresenter.takePic();
                break;
            case R.id.take_done:
                mPresenter.takePicDone();
                break;
            case R.id.take_reset:
                mPresenter.takePicReset();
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
    public void finishAndSetResult(Intent intent, int status) {
        // status becomes the result code, for example 10002 for a plate match, and the intent
        // carries the data back to the caller.
        setResult(status, intent);
        AppManager.getInstance().finishActivity(this);
    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.showToast(mContext,msg);
    }

    @Override
    public void showProgress() {
        createLoadingDialog("识别中...", true);
    }

    @Override
    public void hindProgress() {
        closeDialog();
    }

}
