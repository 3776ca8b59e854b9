/*
 * Lets the presenter reach the camera activity's preview surface, its take and done layouts and
 * its finish-with-result step.
 */
package com.lorleto.wangc.black.ui.camera.view;

import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

public interface IMyCameraView {
    SurfaceHolder getSurfaceHolder();
    SurfaceView getSurfaceView();
    RelativeLayout getTakeLayout();
    RelativeLayout getDoneLayout();
    void finishAndSetResult(Intent data);
}
