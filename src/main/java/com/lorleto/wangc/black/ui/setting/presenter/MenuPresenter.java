/*
 * Menu presenter that adds no logic: each request goes straight to the matching IMenu method, so
 * the activity does the navigation and logout.
 */
package com.lorleto.wangc.black.ui.setting.presenter;

import com.lorleto.wangc.black.ui.setting.view.IMenu;

public class MenuPresenter implements IMenuPresenter {

    /**
     * The view supplied at construction, never reassigned.
     */
    private IMenu mIMenu;

    public MenuPresenter(IMenu iMenu) {
        this.mIMenu = iMenu;
    }

    @Override
    public void exitCurrentLogin() {
        mIMenu.exitLogin();
    }

    @Override
    public void startOutDataActivity() {
        mIMenu.toOutDataActivity();
    }

    @Override
    public void startMineActivity() {
        mIMenu.toMineActivity();
    }

    @Override
    public void startDefaultSettingActivity() {
        mIMenu.toDefaultSettingActivity();
    }
}
