/*
 * Actions the address screen forwards: text changes and the confirm button.
 */
package com.lorleto.wangc.black.ui.lawaddress.presenter;

import android.app.Activity;

public interface ILawAddressPresenter {

    void searchEdtChange(String s);

    void clickConfirm(Activity context);
}
