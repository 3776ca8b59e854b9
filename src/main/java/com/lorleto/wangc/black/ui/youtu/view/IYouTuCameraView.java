/*
 * Screen operations the presenter calls: the preview surface, the two layouts it toggles,
 * progress, messages, and finishing with a result code.
 */
package com.lorleto.wangc.black.ui.youtu.view;

import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

public interface IYouTuCameraView {

    SurfaceHolder getSurfaceHolder();

    SurfaceView getSurfaceView();

    RelativeLayout getTakeLayout();

    RelativeLayout getDoneLayout();

    void finishAndSetResult(Intent intent, int status);

    void showMsg(String msg);

    void showProgress();

    void hindProgress();
}
