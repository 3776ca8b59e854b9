/*
 * Receives the outcome of LoginDao.loginSuccess, carrying either the server's message or a fixed
 * error text.
 */
package com.lorleto.wangc.black.ui.login.model;

public interface ILoginCallback {

    void onLoginSuccess(String message);

    void onLoginFailed(String message);

}
