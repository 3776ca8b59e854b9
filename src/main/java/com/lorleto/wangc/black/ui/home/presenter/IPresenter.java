/*
 * Lists the home-screen actions a view calls: opening the address and menu screens, printing a
 * notice from the given fields, uploading or saving the record once printing succeeds, saving to
 * the database, and starting photo and YouTu captures.
 */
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
    void print(PrintQueue printQueue, String carFdbh, String carNmb, String carClassify, String carCardColor, String carAddress, String zhifaRenyuan,
               String penaltyPrice, String carColor, String message, String sealPic);

    /**
     * 打印后上传，无网络时保存为离线数据
     */
    void printSuccess(String carFdbh, String carNmb, String carClassify,
                      String carCardColor, String carAddress, String zhifaRenyuan,
                      String penaltyPrice, String carColor, String lawPerson,
                      String recordDate, String escortLawPerson);

    void saveDataDB();

    void takePhotos();

    void takeYouTuNmb();

    void takeYouTuBody();
}
