/*
 * Connects the login screen to LoginDao and serves as both the HTTP callback and the login-result
 * callback. login checks the input and connectivity, points SwitchHttpRequest at the saved
 * address, shows progress and sends the request. onHttpSuccess hides progress and passes the body
 * to LoginDao.loginSuccess. That result comes back through onLoginSuccess, which navigates, or
 * onLoginFailed, which shows the message.
 */
package com.lorleto.wangc.black.ui.login.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lorleto.wangc.black.SwitchHttpRequest;
import com.lorleto.wangc.black.comment.HttpCallback;
import com.lorleto.wangc.black.ui.login.model.ILoginCallback;
import com.lorleto.wangc.black.ui.login.model.LoginDao;
import com.lorleto.wangc.black.ui.login.view.ILoginView;
import com.lorleto.wangc.black.utils.NetWorkUtil;
import com.lorleto.wangc.black.utils.ToastUtils;

public class LoginPresenter implements ILoginPresenter, HttpCallback, ILoginCallback {

    private ILoginView mILoginView;
    private Context mContext;
    private LoginDao mLoginDao;

    public LoginPresenter(ILoginView loginView, Context context) {
        this.mILoginView = loginView;
        this.mContext = context;
        this.mLoginDao = new LoginDao(mContext);
    }

    @Override
    public void login() {
        // The view trims both values, so input made only of spaces counts as empty.
        if (mILoginView.getUserName().isEmpty() || mILoginView.getPassWord().isEmpty()) {
            mILoginView.showFailMsg("账号或密码不能为空");
            return;
        }
        if (!NetWorkUtil.isAvailable(mContext)) {
            ToastUtils.showToast(mContext, "网络连接失败，请查看网络设置");
            return;
        }
        // Preferences are read again so that an address saved after the screen opened takes
        // effect; the defaults match the ones LoginActivity uses.
        SwitchHttpRequest.init(
                mContext.getSharedPreferences("cgInfo", Context.MODE_PRIVATE).getString("urlIp", "203.0.113.10"),
                mContext.getSharedPreferences("cgInfo", Context.MODE_PRIVATE).getString("urlPort", "81")
        );
        mILoginView.showProgress();
        mLoginDao.checkUserLogin(0, mILoginView.getUserName(), mILoginView.getPassWord(), this);
    }

    @Override
    public void saveUrlType(String urlIp, String urlPort) {
        // Either spelling of the domain is stored as "portal.example" on port 80. This skips the
        // IP and port checks, which would reject a hostname.
        if (TextUtils.equals("portal.example", urlIp) || TextUtils.equals("www.portal.example", urlIp)) {
            mLoginDao.saveSp("portal.example", "80");
            ToastUtils.showToast(mContext, "更改为使用域名！！！");
            return;
        }
        // A failed check already shows a toast inside LoginDao, so only the success case needs a
        // message here.
        if (mLoginDao.saveUrlType(urlIp, urlPort)) {
            ToastUtils.showToast(mContext, "线路切换成功！！！");
        }
    }

    @Override
    public void onHttpSuccess(int requestCode, String data) {
        mILoginView.hindProgress();
        // Credentials are read from the view again when the response arrives, so if the fields
        // were edited during the request, the edited values are the ones stored.
        mLoginDao.loginSuccess(mILoginView.getUserName(), mILoginView.getPassWord(), data, this);
    }

    @Override
    public void onHttpFail(Throwable throwable) {
        mILoginView.hindProgress();
        ToastUtils.showToast(mContext, throwable.getMessage());
    }

    @Override
    public void onLoginSuccess(String message) {
        // The server's success message is not shown; the only action is navigation.
        mILoginView.nextActivity();
    }

    @Override
    public void onLoginFailed(String message) {
        mILoginView.showFailMsg(message);
    }
}
