/*
 * Settings screen for the current user's default vehicle and printing values. initData loads the
 * user from UserDao. If a saved CG_Default_Setting exists for that user ID, it fills every field.
 * Selection fields open a PopupWindowUtil list, while money, print density and left margin are
 * typed in directly. Saving builds a new setting from the fields, puts a fixed fallback in for
 * each blank one, and writes it through addOrUpdataDefaultSetting.
 */
package com.lorleto.wangc.black.ui.defaulta.view;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorleto.wangc.black.R;
import com.lorleto.wangc.black.db.dao.DefaultSettingDao;
import com.lorleto.wangc.black.db.dao.UserDao;
import com.lorleto.wangc.black.db.data.CG_Default_Setting;
import com.lorleto.wangc.black.db.data.CG_User;
import com.lorleto.wangc.black.ui.base.BaseActivity;
import com.lorleto.wangc.black.utils.AppManager;
import com.lorleto.wangc.black.utils.PopupWindowUtil;

public class DefaultSettingActivity extends BaseActivity implements View.OnClickListener {
    ImageView titleLeft;
    TextView titleContent, titleRight;
    TextView defaultAutoCardColor;      // 默认车牌号码颜色
    TextView defaultAutoColor;          // 默认车辆颜色
    TextView defaultAutoType;           // 默认车辆类型
    EditText defaultMoney;              // 默认收款金额
    TextView defaultPicCount;           // 默认拍照数量
    TextView defaultPrintCount;         // 默认打印数量(次数)
    TextView defaultPrintIntervalTime;  // 默认打印时间间隔
    EditText defaultPrintConcentration; // 打印浓度
    EditText defaultSealMarginLeft;     // 左边距

    /**
     * Created in initData and used both to load the saved setting and to write the new one.
     */
    DefaultSettingDao defaultSettingDao;

    /**
     * Set in initData. Its user ID keys both the lookup and the record that saveDB writes.
     */
    CG_User mUser;

    /**
     * One instance is shared by all six selection fields.
     */
    PopupWindowUtil popupWindowUtil;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_default_setting;
    }

    @Override
    protected void initView() {
        titleLeft = findViewById(R.id.title_img_left);
        titleContent = findViewById(R.id.title_content);
        titleRight = findViewById(R.id.title_tv_right);
        defaultAutoCardColor = findViewById(R.id.default_auto_card_color);
        defaultAutoColor = findViewById(R.id.default_auto_color);
        defaultAutoType = findViewById(R.id.default_auto_type);
        defaultMoney = findViewById(R.id.default_money);
        defaultPicCount = findViewById(R.id.default_pic_count);
        defaultPrintCount = findViewById(R.id.default_print_count);
        defaultPrintIntervalTime = findViewById(R.id.default_print_interval_time);
        defaultPrintConcentration = findViewById(R.id.default_print_concentration);
        defaultSealMarginLeft = findViewById(R.id.default_seal_margin_left);
    }

    @Override
    protected void initData() {
        super.initData();
        defaultSettingDao = new DefaultSettingDao(mContext);
        mUser = new UserDao(mContext).findOne();
        // With no user or no saved setting, the fields keep their layout contents, and a later
        // save fills any blanks with fallbacks.
        if (mUser != null) {
            CG_Default_Setting setting = defaultSettingDao.findDefaultSetting(mUser.getUserID());
            if (setting != null) {
                defaultAutoCardColor.setText(setting.getDefaultAutoCardColor());
                defaultAutoType.setText(setting.getDefaultAutoType());
                defaultAutoColor.setText(setting.getDefaultAutoColor());
                defaultMoney.setText(setting.getDefaultMoney());
                defaultPicCount.setText(setting.getDefaultPicCount());
                defaultPrintCount.setText(setting.getDefaultPrintCount());
                defaultPrintIntervalTime.setText(setting.getDefaultPrintIntervalTime());
                // Logs the loaded print count and interval. The message labels the interval in
                // seconds.
                Log.d("devtag", "打印次数和打印间隔为：" + setting.getDefaultPrintCount() + "次" + setting.getDefaultPrintIntervalTime() + "秒");
                defaultPrintConcentration.setText(setting.getDefaultPrintConcentration());
                defaultSealMarginLeft.setText(setting.getDefaultSealMarginLeft());
            }
        }
        titleContent.setText("默认选项设置");
        titleRight.setText("保存");
        popupWindowUtil = new PopupWindowUtil();
        // Only the title buttons and the six selection TextViews get this listener. The three
        // EditTexts are edited in place and need no click handling.
        titleLeft.setOnClickListener(this);
        titleRight.setOnClickListener(this);
        defaultAutoCardColor.setOnClickListener(this);
        defaultAutoColor.setOnClickListener(this);
        defaultAutoType.setOnClickListener(this);
        defaultPicCount.setOnClickListener(this);
        defaultPrintCount.setOnClickListener(this);
        defaultPrintIntervalTime.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.default_auto_card_color:
                // The number passed with each view chooses which list PopupWindowUtil shows for
                // it. Each selection field uses a different number.
                popupWindowUtil.setPopupWindow(this, defaultAutoCardColor, 2);
                break;
            case R.id.default_auto_color:
                popupWindowUtil.setPopupWindow(this, defaultAutoColor, 3);
                break;
            case R.id.default_auto_type:
                popupWindowUtil.setPopupWindow(this, defaultAutoType, 1);
                break;
            case R.id.default_pic_count:
                popupWindowUtil.setPopupWindow(this, defaultPicCount, 4);
                break;
            case R.id.default_print_count:
                popupWindowUtil.setPopupWindow(this, defaultPrintCount, 5);
                break;
            case R.id.default_print_interval_time:
                popupWindowUtil.setPopupWindow(this, defaultPrintIntervalTime, 6);
                break;

            case R.id.title_img_left:
                AppManager.getInstance().finishActivity(this);
                break;
            case R.id.title_tv_right:
                // Saving leaves the screen open; only the left title button finishes the activity.
                saveDB();
                break;
        }
    }

    /**
     * Always builds a fresh object instead of editing the loaded one, so every stored value comes
     * from what is on screen now. A blank field gets its fixed fallback: for example, an empty
     * picture count saves "3", an empty print count saves "1", and an empty left margin saves
     * "200".
     */
    private void saveDB() {
        CG_Default_Setting setting = new CG_Default_Setting();
        setting.setUserID(mUser.getUserID());
        setting.setDefaultAutoCardColor(TextUtils.isEmpty(defaultAutoCardColor.getText().toString()) ? "蓝" : defaultAutoCardColor.getText().toString());
        setting.setDefaultAutoType(TextUtils.isEmpty(defaultAutoType.getText().toString()) ? "小型客车" : defaultAutoType.getText().toString());
        setting.setDefaultAutoColor(TextUtils.isEmpty(defaultAutoColor.getText().toString()) ? "白" : defaultAutoColor.getText().toString());
        // Only the money check trims. A money entry of only spaces counts as blank and saves
        // "100", while the other fields treat spaces as content. A non-blank money entry is stored
        // untrimmed.
        setting.setDefaultMoney(TextUtils.isEmpty(defaultMoney.getText().toString().trim()) ? "100" : defaultMoney.getText().toString());
        setting.setDefaultPicCount(TextUtils.isEmpty(defaultPicCount.getText().toString()) ? "3" : defaultPicCount.getText().toString());
        setting.setDefaultPrintCount(TextUtils.isEmpty(defaultPrintCount.getText().toString()) ? "1" : defaultPrintCount.getText().toString());
        setting.setDefaultPrintIntervalTime(TextUtils.isEmpty(defaultPrintIntervalTime.getText().toString()) ? "1" : defaultPrintIntervalTime.getText().toString());
        setting.setDefaultPrintConcentration(TextUtils.isEmpty(defaultPrintConcentration.getText().toString()) ? "25" : defaultPrintConcentration.getText().toString());
        setting.setDefaultSealMarginLeft(TextUtils.isEmpty(defaultSealMarginLeft.getText().toString()) ? "200" : defaultSealMarginLeft.getText().toString());
        // The full record, keyed by the current user's ID, goes to the DAO in one call.
        defaultSettingDao.addOrUpdataDefaultSetting(setting);
        // Tells the user that print settings apply at once, while the others apply from the next
        // record or after the page is reset.
        showResultMsgDialog("已保存\n打印即时生效，其他设置将在下条数据或重置页面后生效!!!");
    }
}
