/*
 * Address search contract; the reply comes back to the callback under httpCode.
 */
package com.lorleto.wangc.black.ui.lawaddress.model;

import com.lorleto.wangc.black.comment.HttpCallback;

public interface ILawAddressDao {

    void searchAddress(int httpCode, String address, HttpCallback httpCallback);

}
