/*
 * Actions the settings menu view can ask its presenter for: logging out or opening one of three
 * screens.
 */
package com.lorleto.wangc.black.ui.setting.presenter;

public interface IMenuPresenter {

    /**
     * 退出登录
     */
    void exitCurrentLogin();

    /**
     * 跳转到离线数据界面
     */
    void startOutDataActivity();

    /**
     * 跳转到个人中心界面
     */
    void startMineActivity();

    /**
     * 跳转到默认配置界面
     */
    void startDefaultSettingActivity();
}
