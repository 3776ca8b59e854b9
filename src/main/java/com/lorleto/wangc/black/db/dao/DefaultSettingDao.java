/*
 * Reads and writes each user's default settings rows through an ORMLite Dao that the constructor
 * takes from the shared DBHelper. findDefaultSetting looks a row up by the userID column.
 * addOrUpdataDefaultSetting deletes every row with the given userID before creating the new one,
 * so writes made through it leave one row per user. SQLExceptions are caught and printed, so
 * callers get null or no effect instead of an exception.
 */
package com.lorleto.wangc.black.db.dao;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.lorleto.wangc.black.db.DBHelper;
import com.lorleto.wangc.black.db.data.CG_Default_Setting;

import java.sql.SQLException;
import java.util.List;

/**
 * 默认设置表
 */

public class DefaultSettingDao {
    private Dao<CG_Default_Setting, Integer> defaultSettingDao;

    public DefaultSettingDao(Context context) {
        DBHelper helper = DBHelper.getInstance(context);
        try {
            defaultSettingDao = helper.getDao(CG_Default_Setting.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * 查询
     */
    public CG_Default_Setting findDefaultSetting(String userID) {
        List<CG_Default_Setting> defaultSettingList = null;
        try {
            defaultSettingList = defaultSettingDao.queryForEq("userID", userID);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Zero rows and a failed query both give null; when several rows share the userID, the
        // first row in the list is returned.
        if (defaultSettingList != null && defaultSettingList.size() > 0) {
            return defaultSettingList.get(0);
        } else {
            return null;
        }
    }


    /**
     * 添加或更新
     */
    public void addOrUpdataDefaultSetting(CG_Default_Setting defaultSetting) {

        //如果有更新先删除
        List<CG_Default_Setting> defaultSettingList = null;
        try {
            defaultSettingList = defaultSettingDao.queryForEq("userID", defaultSetting.getUserID());
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // The delete runs only when a row already exists for this userID. For example, an existing
        // row for user A is removed first, and the passed object is then inserted as a new row.
        if (defaultSettingList != null && defaultSettingList.size() > 0) {
            DeleteBuilder<CG_Default_Setting, Integer> deleteBuilder = defaultSettingDao.deleteBuilder();
            try {
                deleteBuilder.where().eq("userID", defaultSetting.getUserID());
                deleteBuilder.delete();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        //创建信息
        try {
            int successCount = defaultSettingDao.create(defaultSetting);
            Log.d("DB", "创建" + successCount + "条数据，成功");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
