/*
 * Gives subclass screens a fixed startup order, a shared loading dialog, prompt dialogs and
 * toasts, and registration with AppManager. onCreate registers the activity, sets the layout from
 * getLayoutId, and then calls initView and initData, so initData can rely on views that are
 * already bound. onDestroy closes any dialog and unregisters the activity. The logout dialog
 * clears the stored user, opens LoginActivity and finishes every tracked screen.
 */
package com.lorleto.wangc.black.ui.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.lorleto.wangc.black.db.dao.UserDao;
import com.lorleto.wangc.black.ui.login.view.LoginActivity;
import com.lorleto.wangc.black.utils.AppManager;
import com.lorleto.wangc.black.utils.ToastUtils;

/**
 * 界面基类：加载布局后依次调用 initView、initData
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * This is set in onCreate before initView runs, so subclasses may use it from initView
     * onwards.
     */
    protected Context mContext;
    /**
     * Only one loading dialog is referenced at a time, and createLoadingDialog replaces it.
     */
    private ProgressDialog mLoadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        AppManager.getInstance().addActivity(this);
        setContentView(getLayoutId());
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected void initData() {
    }

    /**
     * 加载框
     */
    public void createLoadingDialog(String msg, boolean cancelable) {
        // Closing the old dialog first keeps it from staying on screen after its reference is
        // overwritten.
        closeDialog();
        mLoadingDialog = new ProgressDialog(this);
        mLoadingDialog.setMessage(msg);
        mLoadingDialog.setCancelable(cancelable);
        // Outside touches never dismiss the dialog, even when cancelable lets the back key do so.
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.show();
    }

    public void closeDialog() {
        // This does nothing when no dialog has been created yet or when the current one is already
        // hidden.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 操作结果提示框
     */
    public void showResultMsgDialog(String msg) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .show();
    }

    public void showTip(String msg) {
        ToastUtils.showToast(mContext, msg);
    }

    /**
     * 确认后删除登录用户并回到登录界面
     */
    public void exitLoginDialog() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确定退出登录？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new UserDao(mContext).clear();
                        // The login screen is started first, and the loop then finishes the
                        // screens tracked so far, this one included.
                        startActivity(new Intent(mContext, LoginActivity.class));
                        AppManager.getInstance().finishAllActivity();
                    }
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        closeDialog();
        // Unregistering keeps AppManager from holding a destroyed activity or trying to finish it
        // later.
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
