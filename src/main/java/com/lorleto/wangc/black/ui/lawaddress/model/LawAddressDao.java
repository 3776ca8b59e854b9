/*
 * Posts an address search to the search URL with the stored user's ID and the typed text. The
 * reply goes to the given callback, carrying the caller's code, which lets LawAddressPresenter
 * drop stale replies.
 */
package com.lorleto.wangc.black.ui.lawaddress.model;

import android.content.Context;

import com.lorleto.wangc.black.AppConfig;
import com.lorleto.wangc.black.comment.BaseDao;
import com.lorleto.wangc.black.comment.HttpCallback;
import com.lorleto.wangc.black.db.dao.UserDao;
import com.lorleto.wangc.black.db.data.CG_User;

import java.util.HashMap;
import java.util.Map;

public class LawAddressDao extends BaseDao {

    private UserDao mDBUser;

    public LawAddressDao(Context context) {
        mDBUser = new UserDao(context);
    }


    /**
     * 搜索地址
     */
    public void searchAddress(int httpCode, String address,
                              HttpCallback httpCallback) {
        // The user is read from the local database again on every search.
        CG_User cg_user = mDBUser.findOne();

        Map<String, String> map = new HashMap<>();
        map.put("user", cg_user.getUserID());
        map.put("address_tingche", address);

        postHttp(httpCode, AppConfig.SEARCH_ADDRESS_URL, map, httpCallback);
    }
}
