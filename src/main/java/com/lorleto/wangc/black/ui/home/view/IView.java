package com.lorleto.wangc.black.ui.home.view;

import java.util.List;

/**
 * Home screen contract. toYouTuCameraActivity gets 1 for a plate-number shot and 2 for a
 * body-type shot. getImagePathList is read both for the online image upload and for the offline
 * save.
 */
public interface IView {

    /**
     * show progress
     */
    void showProgress(String msg, boolean canCancel);

    /**
     * hind progress
     */
    void hindProgress();

    /**
     * to LawAddressActivity
     */
    void toSelectAddressActivity();

    /**
     * to menuActivity
     */
    void toMenuActivity();

    /**
     * 提交表单数据后的一些处理
     */
    void clearFormData();

    /**
     * 成功的反馈信息
     */
    void showSuccessMsg(String msg);

    /**
     * 失败的反馈信息
     */
    void showFailMsg(String msg);

    /**
     * 返回给用户的信息反馈
     */
    void showResultDialog(String msg);

    /**
     * to myCameraActivity
     */
    void toMyCameraActivity();

    /**
     * to youTuCameraActivity
     */
    void toYouTuCameraActivity(int type);


    /**
     * 返回照片路径 list
     */
    List<String> getImagePathList();
}
