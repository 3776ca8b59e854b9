package com.lorleto.wangc.black.ui.home.presenter;

import android.posapi.PrintQueue;

/**
 * 首页操作
 */
public interface IPresenter {

    void startLawAddressActivity();

    void startMenuActivity();

    /**
     * 打印告知单
     */
    void print(PrintQueue printQueue, String hydm, String xgaseq, String shphm, String shpxh, String precheckDate, String hydmls,
               String mdmc, String dzmc, String zqrcode, String zhrq);

    /**
     * 打印后上传，无网络时保存为离线数据
     */
    void printSuccess(String userId, String outId, String enterTime,
                      String back, String reason, String pinjunFlag,
                      String forHydm, String supplyerId, String machineId,
                      String machineModel, String machineLength);

    void saveDataDB();

    void takePhotos();

    void takeYouTuNmb();

    void takeYouTuBody();
}
