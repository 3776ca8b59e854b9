/*
 * Settings menu screen with entries for offline data, personal center, default settings and
 * logout. Clicks on these entries go to MenuPresenter, which calls back into this activity's IMenu
 * methods to start the target activity or show the logout dialog. Only the back arrow is handled
 * directly here. The title bar uses the same view ids as other screens, and its right-hand text is
 * hidden on this one.
 */
package com.lorleto.wangc.black.ui.setting.view;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorleto.wangc.black.R;
import com.lorleto.wangc.black.ui.base.BaseActivity;
import com.lorleto.wangc.black.ui.defaulta.view.DefaultSettingActivity;
import com.lorleto.wangc.black.ui.mine.view.MineActivity;
import com.lorleto.wangc.black.ui.outdata.view.OutUpDataActivity;
import com.lorleto.wangc.black.ui.setting.presenter.MenuPresenter;
import com.lorleto.wangc.black.utils.AppManager;

public class MenuActivity extends BaseActivity implements IMenu, View.OnClickListener {

    private MenuPresenter mMenuPresenter;

    private ImageView titleImgLeft;
    private TextView titleContent;
    private TextView titleTvRight;

    private TextView menuOutData;
    private TextView menuMine;
    private TextView menuDefaultSetting;
    private Button exitLogin;

    @Override
    protected void initView() {
        titleImgLeft = findViewById(R.id.title_img_left);
        titleContent = findViewById(R.id.title_content);
        titleTvRight = findViewById(R.id.title_tv_right);

        menuOutData = findViewById(R.id.menu_out_data);
        menuMine = findViewById(R.id.menu_mine);
        menuDefaultSetting = findViewById(R.id.menu_default_setting);
        exitLogin = findViewById(R.id.exit_login);
    }

    @Override
    protected void initData() {
        super.initData();

        titleContent.setText("菜单");
        titleTvRight.setVisibility(View.GONE);

        titleImgLeft.setOnClickListener(this);
        menuOutData.setOnClickListener(this);
        menuMine.setOnClickListener(this);
        menuDefaultSetting.setOnClickListener(this);
        exitLogin.setOnClickListener(this);


        // Created after the listeners are registered; onClick relies on mMenuPresenter being set
        // by the time the first click is handled.
        mMenuPresenter = new MenuPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_menu;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_img_left:
                // The back arrow closes only this screen, via AppManager; the other entries start
                // new activities on top of it.
                AppManager.getInstance().finishActivity(this);
                break;

            case R.id.menu_out_data:
                mMenuPresenter.startOutDataActivity();
                break;

            case R.id.menu_mine:
                mMenuPresenter.startMineActivity();
                break;

            case R.id.menu_default_setting:
                mMenuPresenter.startDefaultSettingActivity();
                break;

            case R.id.exit_login:
                mMenuPresenter.exitCurrentLogin();
                break;
        }
    }

    @Override
    public void toOutDataActivity() {
        // Starts the offline data screen on top of the menu, so pressing back there returns to
        // this menu.
        startActivity(new Intent(mContext, OutUpDataActivity.class));
    }

    @Override
    public void toMineActivity() {
        startActivity(new Intent(mContext, MineActivity.class));
    }

    @Override
    public void exitLogin() {
        // Logout is handed entirely to the inherited exitLoginDialog; this class clears nothing
        // itself.
        exitLoginDialog();
    }

    @Override
    public void toDefaultSettingActivity() {
        // Like the other entries, this builds an explicit intent with no extras, so the target
        // screen starts without arguments from the menu.
        startActivity(new Intent(mContext, DefaultSettingActivity.class));
    }
}
