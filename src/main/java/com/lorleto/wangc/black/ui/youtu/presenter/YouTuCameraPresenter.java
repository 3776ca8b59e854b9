/*
 * Runs a capture-and-recognize screen by passing view clicks to the camera model, keeping the
 * captured bytes, and turning the service's JSON reply into a result for the view. takePic asks
 * the model to shoot, and the model reports back through onTakeSuccess, which stores the bytes and
 * swaps the take layout for the done layout. takePicDone then gives those bytes, the service and
 * the recognition type to the model. The service's reply arrives in onSuccess, which either
 * finishes the view with a result or resets it to the take layout.
 */
package com.lorleto.wangc.black.ui.youtu.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.lorleto.wangc.black.ui.youtu.bean.AutoBodyBean;
import com.lorleto.wangc.black.ui.youtu.bean.AutoNmbBean;
import com.lorleto.wangc.black.ui.youtu.model.IYouTuCameraModel;
import com.lorleto.wangc.black.ui.youtu.model.YTServerAPI;
import com.lorleto.wangc.black.ui.youtu.model.YouTuCameraModel;
import com.lorleto.wangc.black.ui.youtu.view.IYouTuCameraView;

import java.util.List;

public class YouTuCameraPresenter implements IYouTuCameraPresenter,
        IYouTuCameraModel.TakePicCallback, YTServerAPI.OnRequestListener {
    /**
     * Blocks a second capture while one is running; takePic clears it, and onTakeSuccess or
     * takePicReset sets it again.
     */
    private boolean canTake = true;
    private IYouTuCameraModel iYouTuCameraModel;
    private IYouTuCameraView mIView;
    private YTServerAPI mService;
    /**
     * Bytes from the last successful capture, which stay null until onTakeSuccess runs, so
     * takePicDone expects a capture to have happened first.
     */
    private byte[] mData;
    private Context mContext;
    private int mType;


    public YouTuCameraPresenter(IYouTuCameraView iView, Context context, int type) {
        this.mIView = iView;
        iYouTuCameraModel = new YouTuCameraModel();
        this.mService = new YTServerAPI();
        // Registers this presenter so the service's replies come to onSuccess and onFailure.
        this.mService.setRequestListener(this);
        mContext = context;
        mType = type;
    }

    @Override
    public void takePic() {
        if (!canTake) {
            return;
        }
        // Cleared before the model call, so taps made while the model is still shooting are
        // ignored until the flag is restored.
        canTake = false;
        iYouTuCameraModel.takePic(this);
    }

    @Override
    public void takePicDone() {
        mIView.showProgress();
        iYouTuCameraModel.takePicDone(mData, mService, mType);
    }

    @Override
    public void takePicReset() {
        mIView.getTakeLayout().setVisibility(View.VISIBLE);
        mIView.getDoneLayout().setVisibility(View.GONE);
        iYouTuCameraModel.takePicReset(mContext,
                mIView.getSurfaceHolder(), mIView.getSurfaceView());
        canTake = true;
    }

    @Override
    public void openCamera() {
        iYouTuCameraModel.openCamera(mContext,
                mIView.getSurfaceHolder(), mIView.getSurfaceView());
    }

    @Override
    public void releaseCamera() {
        iYouTuCameraModel.releaseCamera();
    }

    @Override
    public void onTakeSuccess(byte[] data) {
        mIView.getTakeLayout().setVisibility(View.GONE);
        mIView.getDoneLayout().setVisibility(View.VISIBLE);
        mData = data;
        canTake = true;
    }

    @Override
    public void onSuccess(int typeId, String msg, int type, Bitmap bitmap, String path) {

        // type selects the parser: 1 reads body tags, 2 reads plate items, and any other value
        // does nothing here.
        switch (type) {
            // 车身类型识别
            case 1:
                AutoBodyBean bodyBean = JSON.parseObject(msg, AutoBodyBean.class);
                List<AutoBodyBean.TagsBean> tags = bodyBean.getTags();
                // Only the first tag is used; a nonzero error code or an empty tag list falls back
                // to a retake.
                if (bodyBean.getErrorcode() == 0 && tags.size() > 0) {
                    Intent intent = iYouTuCameraModel.yuTuAutoBodySuccess(tags.get(0).getType(),
                            tags.get(0).getColor(), bitmap, path);
                    mIView.hindProgress();
                    mIView.showMsg("识别成功");
                    // 10003 is the result code for a body match, and the plate branch below uses
                    // 10002.
                    mIView.finishAndSetResult(intent, 10003);
                } else {
                    // Restores the take layout and re-enables capture so the user can shoot again.
                    takePicReset();
                    mIView.hindProgress();
                    mIView.showMsg("识别失败");
                }
                break;
            // 车牌号码识别
            case 2:
                AutoNmbBean nmbBean = JSON.parseObject(msg, AutoNmbBean.class);
                // Takes the item string of the first recognized item only; a nonzero error code or
                // no items means a retake.
                if (nmbBean.getErrorcode() == 0 && nmbBean.getItems().size() > 0) {
                    Intent intent = iYouTuCameraModel.yuTuAutoNmbSuccess(nmbBean.getItems().get(0).getItemstring(),
                            bitmap, path);
                    mIView.hindProgress();
                    mIView.showMsg("识别成功");
                    mIView.finishAndSetResult(intent, 10002);
                } else {
                    takePicReset();
                    mIView.hindProgress();
                    mIView.showMsg("识别失败");
                }
                break;
        }

    }

    @Override
    public void onFailure(int type) {
    }
}
