/*
 * Connects a camera screen view to a camera model. Button actions become model calls, and the
 * model's capture callback swaps the take layout for the done layout. The canTake flag blocks
 * another capture until onTakeSuccess or takePicReset sets it back. mData keeps the last captured
 * bytes until takePicDone gives them to the model, which builds the result Intent that the view
 * finishes with.
 */
package com.lorleto.wangc.black.ui.camera.presenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lorleto.wangc.black.ui.camera.model.IMyCameraModel;
import com.lorleto.wangc.black.ui.camera.model.MyCameraModel;
import com.lorleto.wangc.black.ui.camera.view.IMyCameraView;

public class MyCameraPresenter implements IMyCameraPresenter, IMyCameraModel.TakePicCallback {
    private IMyCameraModel iMyCameraModel;
    private IMyCameraView mIView;
    private boolean canTake = true;
    private byte[] mData;

    public MyCameraPresenter(IMyCameraView mIView) {
        this.mIView = mIView;
        iMyCameraModel = new MyCameraModel();
    }

    @Override
    public void takePic() {
        // Ignores taps while a capture is in progress, so the model gets only one takePic request
        // at a time.
        if (!canTake) {
            return;
        }
        canTake = false;
        iMyCameraModel.takePic(this);
    }

    @Override
    public void takePicDone() {
        // mData is still null here if onTakeSuccess has not run since the presenter was created.
        Intent data = iMyCameraModel.takePicDone(mData);
        mIView.finishAndSetResult(data);
    }

    @Override
    public void takePicReset(Context context) {
        mIView.getTakeLayout().setVisibility(View.VISIBLE);
        mIView.getDoneLayout().setVisibility(View.GONE);
        iMyCameraModel.takePicReset(context, mIView.getSurfaceHolder(), mIView.getSurfaceView());
        // Capture is allowed again only after the preview has been reset through the model.
        canTake = true;
    }

    @Override
    public void openCamera(Context context) {
        iMyCameraModel.openCamera(context, mIView.getSurfaceHolder(), mIView.getSurfaceView());
    }

    @Override
    public void releaseCamera() {
        iMyCameraModel.releaseCamera();
    }

    @Override
    public void onTakeSuccess(byte[] data) {
        mIView.getTakeLayout().setVisibility(View.GONE);
        mIView.getDoneLayout().setVisibility(View.VISIBLE);
        // Overwrites any earlier capture, so only the latest photo reaches takePicDone.
        mData = data;
        canTake = true;
    }
}
