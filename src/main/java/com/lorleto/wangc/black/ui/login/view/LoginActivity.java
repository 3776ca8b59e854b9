/*
 * Login screen that implements ILoginView for LoginPresenter and lets the user edit the server IP
 * and port. During setup it starts MainActivity when a stored user has a non-empty user ID. It
 * then loads the saved address, or the defaults, into the fields and into SwitchHttpRequest, and
 * creates the presenter last. Each of the two buttons goes to the presenter: one to login and one
 * to saveUrlType.
 */
package com.lorleto.wangc.black.ui.login.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lzy.okgo.OkGo;
import com.lorleto.wangc.black.R;
import com.lorleto.wangc.black.SwitchHttpRequest;
import com.lorleto.wangc.black.db.dao.UserDao;
import com.lorleto.wangc.black.db.data.CG_User;
import com.lorleto.wangc.black.ui.base.BaseActivity;
import com.lorleto.wangc.black.ui.home.view.MainActivity;
import com.lorleto.wangc.black.ui.login.presenter.LoginPresenter;
import com.lorleto.wangc.black.utils.ToastUtils;

public class LoginActivity extends BaseActivity implements View.OnClickListener, ILoginView {

    private EditText loginUserName;
    private EditText loginPwd;
    private EditText loginIp;
    private EditText loginPort;
    private LoginPresenter mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        loginUserName = findViewById(R.id.login_user_name);
        loginPwd = findViewById(R.id.login_pwd);
        findViewById(R.id.login_but).setOnClickListener(this);
        loginIp = findViewById(R.id.login_ip);
        loginPort = findViewById(R.id.login_port);
        findViewById(R.id.login_url_type_done).setOnClickListener(this);
        // When a user is already stored, the main screen is started, but this activity is not
        // finished and setup continues, so going back returns to the login form.
        CG_User cgUser = new UserDao(mContext).findOne();
        if (cgUser != null && !TextUtils.isEmpty(cgUser.getUserID())) {
            startActivity(new Intent(mContext, MainActivity.class));
        }
        // These defaults must match LoginPresenter.login so that both use the same server when
        // nothing has been saved.
        String urlIp = getSharedPreferences("cgInfo", Context.MODE_PRIVATE).getString("urlIp", "203.0.113.10");
        String urlPort = getSharedPreferences("cgInfo", Context.MODE_PRIVATE).getString("urlPort", "81");
        loginIp.setText(urlIp);
        loginPort.setText(urlPort);
        SwitchHttpRequest.init(urlIp, urlPort);
        mPresenter = new LoginPresenter(this, mContext);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_but:
                // Cancels all pending OkGo requests before a new login, so an earlier request
                // still in flight is dropped instead of answering after the new one.
                OkGo.getInstance().cancelAll();
                mPresenter.login();
                break;
            case R.id.login_url_type_done:
                // Trimmed field values; the presenter chooses between the domain shortcut and the
                // validated IP and port.
                mPresenter.saveUrlType(loginIp.getText().toString().trim(), loginPort.getText().toString().trim());
                break;
        }
    }

    @Override
    public String getUserName() {
        // Trimmed so that spaces around the text neither count as input nor get sent or stored.
        return loginUserName.getText().toString().trim();
    }

    @Override
    public String getPassWord() {
        return loginPwd.getText().toString().trim();
    }

    @Override
    public void showProgress() {
        createLoadingDialog("登录中...", true);
    }

    @Override
    public void hindProgress() {
        closeDialog();
    }

    @Override
    public void showSuccessMsg(String msg) {
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    public void showFailMsg(String msg) {
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    public void nextActivity() {
        // Same intent as the automatic jump in initView; this activity stays on the back stack.
        startActivity(new Intent(this, MainActivity.class));
    }
}
