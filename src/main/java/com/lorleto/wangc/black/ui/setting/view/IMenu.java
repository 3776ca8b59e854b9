/*
 * Callbacks the settings menu presenter uses to make the screen log out or navigate.
 */
package com.lorleto.wangc.black.ui.setting.view;

public interface IMenu {

    /**
     * 退出登录
     */
    void exitLogin();

    /**
     * 跳转到离线数据界面
     */
    void toOutDataActivity();

    /**
     * 跳转到个人中心界面
     */
    void toMineActivity();

    /**
     * 跳转到默认配置界面
     */
    void toDefaultSettingActivity();
}
