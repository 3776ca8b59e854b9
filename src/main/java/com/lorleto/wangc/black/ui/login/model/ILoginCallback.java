package com.lorleto.wangc.black.ui.login.model;

public interface ILoginCallback {

    void onLoginSuccess(String content_info);

    void onLoginFailed(String content_info);

}
