/*
 * Keeps the logged-in user as a single CG_User row with id 1. findOne reads that id, update
 * creates or overwrites the row that has the object's id, and clear deletes id 1. Errors are
 * caught and printed.
 */
package com.lorleto.wangc.black.db.dao;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.lorleto.wangc.black.db.DBHelper;
import com.lorleto.wangc.black.db.data.CG_User;

import java.sql.SQLException;

public class UserDao {

    private Dao<CG_User, Integer> dao;

    public UserDao(Context context) {
        DBHelper helper = DBHelper.getInstance(context);
        try {
            dao = helper.getDao(CG_User.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public CG_User findOne() {
        CG_User user = null;
        try {
            user = dao.queryForId(1);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return user;
    }

    public void update(CG_User cg_user) {
        try {
            // createOrUpdate inserts when no row has this object's id and updates that row
            // otherwise, so the object must carry id 1 for findOne to see it.
            dao.createOrUpdate(cg_user);
            Log.d("db_wangc", "更新表成功");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void clear() {
        try {
            int successCount = dao.deleteById(1);
            Log.d("db_wangc", "删除数据条数为：" + successCount);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
