/*
 * Actions the login screen hands off: starting a login and saving the server address the user
 * typed.
 */
package com.lorleto.wangc.black.ui.login.presenter;

public interface ILoginPresenter {

    void login();

    void saveUrlType(String urlIp, String urlPort);

}
