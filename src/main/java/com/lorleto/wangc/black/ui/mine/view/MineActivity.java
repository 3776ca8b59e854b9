/*
 * Shows the stored user's name, code and organization under a "个人信息" title bar, whose left icon
 * closes the screen. Views are bound in initView and filled in initData from the user returned by
 * UserDao.findOne, which LoginDao fills after a successful login.
 */
package com.lorleto.wangc.black.ui.mine.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorleto.wangc.black.R;
import com.lorleto.wangc.black.db.dao.UserDao;
import com.lorleto.wangc.black.db.data.CG_User;
import com.lorleto.wangc.black.ui.base.BaseActivity;
import com.lorleto.wangc.black.utils.AppManager;

public class MineActivity extends BaseActivity implements View.OnClickListener {
    private TextView mineSection;
    private TextView mineZfNmb;
    private TextView mineUserName;
    private ImageView titleImgLeft;
    private TextView titleContent;
    private TextView titleTvRight;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine;
    }

    @Override
    protected void initView() {
        titleImgLeft = findViewById(R.id.title_img_left);
        titleContent = findViewById(R.id.title_content);
        titleTvRight = findViewById(R.id.title_tv_right);

        mineUserName = findViewById(R.id.mine_userName);
        mineZfNmb = findViewById(R.id.mine_number);
        mineSection = findViewById(R.id.mine_section);
    }

    @Override
    protected void initData() {
        super.initData();

        titleImgLeft.setOnClickListener(this);
        titleContent.setText("个人信息");
        // The right-hand title text is hidden because this screen has no action there.
        titleTvRight.setVisibility(View.GONE);

        // These values are the ones LoginDao copied from the login reply: zfName from name_user,
        // zfCode from code_zhifa and zfOrg from id_org.
        CG_User user = new UserDao(mContext).findOne();
        mineUserName.setText(user.getZfName());
        mineZfNmb.setText(user.getZfCode());
        mineSection.setText(user.getZfOrg());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_img_left:
                // The left title icon acts as back, and AppManager finishes this activity.
                AppManager.getInstance().finishActivity(this);
                break;
        }
    }
}
