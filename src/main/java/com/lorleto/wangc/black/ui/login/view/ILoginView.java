/*
 * Operations the presenter needs from the login screen: reading the credentials, showing and
 * hiding a progress dialog, showing messages and moving to the next screen.
 */
package com.lorleto.wangc.black.ui.login.view;

public interface ILoginView {

    String getUserName();

    String getPassWord();

    void showProgress();

    void hindProgress();

    void showSuccessMsg(String msg);

    void showFailMsg(String msg);

    void nextActivity();

}
