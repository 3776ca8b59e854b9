/*
 * Sends the login request, turns its reply into a stored local user, and validates and saves the
 * server address. checkUserLogin posts the credentials through BaseDao.postHttp, and the caller's
 * HttpCallback later hands the raw body to loginSuccess. loginSuccess parses the body, writes the
 * user through UserDao and reports back through ILoginCallback. saveUrlType checks the IP and then
 * the port, and writes both to the "cgInfo" preferences that LoginPresenter and LoginActivity read
 * before each request.
 */
package com.lorleto.wangc.black.ui.login.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lorleto.wangc.black.AppConfig;
import com.lorleto.wangc.black.comment.BaseDao;
import com.lorleto.wangc.black.comment.HttpCallback;
import com.lorleto.wangc.black.db.dao.UserDao;
import com.lorleto.wangc.black.db.data.CG_User;
import com.lorleto.wangc.black.ui.login.entity.LoginBean;
import com.lorleto.wangc.black.utils.HtmlToStringUtils;
import com.lorleto.wangc.black.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginDao extends BaseDao {

    private Context mContext;
    private UserDao mDao;

    public LoginDao(Context mContext) {
        this.mContext = mContext;
        mDao = new UserDao(mContext);
    }

    /**
     * Credentials are sent to AppConfig.LOGIN_URL as the form keys "user" and "pwd".
     */
    public void checkUserLogin(int requestCode, String userName, String userPwd, HttpCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("user", userName);
        map.put("pwd", userPwd);
        postHttp(requestCode, AppConfig.LOGIN_URL, map, callback);
    }

    public void loginSuccess(String userName, String userPwd, String data, ILoginCallback callback) {
        try {
            // A parse error or a missing status falls into the catch below and becomes a failure
            // with a fixed message.
            LoginBean bean = JSON.parseObject(data, LoginBean.class);
            if (bean.getStatus().equals("1001")) {
                CG_User user = new CG_User();
                // The id is set to 1 on every login, so each update targets the same id.
                user.setId(1);
                user.setUserID(userName);
                user.setUserPwd(userPwd);
                user.setZfName(bean.getName_user());
                user.setZfCode(bean.getCode_zhifa());
                user.setZfMsg(HtmlToStringUtils.htmlToText(bean.getContent_info()));
                user.setZfOrg(bean.getId_org());
                user.setZfSeal(bean.getUrl_yinzhang());
                user.setZfPre(bean.getPre_order());
                mDao.update(user);
                callback.onLoginSuccess(bean.getMessage());
            } else {
                callback.onLoginFailed(bean.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onLoginFailed("服务器返回数据异常");
        }
    }

    public boolean saveUrlType(String urlIp, String urlPort) {
        // Evaluation short-circuits: a bad IP stops before the port is checked, so at most one
        // error toast appears, and nothing is saved unless both checks pass.
        return ipCheck(urlIp) && portCheck(urlPort) && saveSp(urlIp, urlPort);
    }

    private boolean ipCheck(String urlIP) {
        String ip = "^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$";
        if (urlIP.matches(ip)) {
            return true;
        } else {
            ToastUtils.showToast(mContext, "IP格式不正确！！！");
            return false;
        }
    }

    private boolean portCheck(String urlPort) {
        // Only the exact strings "80" and "81" pass, so "080" or "8080" is rejected.
        if (urlPort.equals("80") || urlPort.equals("81")) {
            return true;
        } else {
            ToastUtils.showToast(mContext, "端口号只能为81或80！！！");
            return false;
        }
    }

    /**
     * Public because LoginPresenter calls it directly for the domain case, which skips validation.
     * commit() writes synchronously and returns whether the write succeeded, and saveUrlType
     * passes that result back.
     */
    public boolean saveSp(String urlIp, String urlPort) {
        return mContext.getSharedPreferences("cgInfo", Context.MODE_PRIVATE)
                .edit()
                .putString("urlIp", urlIp)
                .putString("urlPort", urlPort)
                .commit();
    }
}
