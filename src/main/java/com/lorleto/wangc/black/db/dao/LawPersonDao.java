/*
 * Stores and queries CG_LawPerson rows through an ORMLite Dao that the constructor takes from the
 * shared DBHelper. Rows are added or deleted one at a time, or by looping over a list, and can be
 * deleted for a whole user through the userID column. They are read back either all together or
 * filtered by userID. The two findChecked methods reuse findAllByUserID and pick the first row
 * whose lawPersonState flag is true. SQLExceptions are caught and printed, not thrown.
 */
package com.lorleto.wangc.black.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.lorleto.wangc.black.db.DBHelper;
import com.lorleto.wangc.black.db.data.CG_LawPerson;

import java.sql.SQLException;
import java.util.List;

/**
 * 办案人员表
 */

public class LawPersonDao {

    private Dao<CG_LawPerson, Integer> lawPersonDao;

    public LawPersonDao(Context context) {
        DBHelper helper = DBHelper.getInstance(context);
        try {
            lawPersonDao = helper.getDao(CG_LawPerson.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加LawPerson到数据库
     *
     * @return 创建的条数
     */
    public long addLawPerson(CG_LawPerson lawPerson) {
        // Holds the row count that create returns, which is 1 after a normal insert; it stays 0
        // when the insert throws.
        long id = 0;
        try {
            id = lawPersonDao.create(lawPerson);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Each row is inserted on its own, so a row that fails is skipped and the loop carries on with
     * the rest.
     */
    public void addAllLawPerson(List<CG_LawPerson> lawPersonList) {
        for (CG_LawPerson lawPerson : lawPersonList) {
            addLawPerson(lawPerson);
        }
    }

    /**
     * 删除某条信息
     */
    public void delete(CG_LawPerson lawPerson) {
        // Matches on the id column only, so the object needs the generated id it received on
        // create or from a query.
        DeleteBuilder<CG_LawPerson, Integer> deleteBuilder = lawPersonDao.deleteBuilder();
        try {
            deleteBuilder.where().eq("id", lawPerson.getId());
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void removeAll(List<CG_LawPerson> lawPersonList) {
        for (CG_LawPerson lawPerson : lawPersonList) {
            delete(lawPerson);
        }
    }

    /**
     * 查询表内所有内容
     */
    public List<CG_LawPerson> findAll() {
        List<CG_LawPerson> lawPersonList = null;
        try {
            lawPersonList = lawPersonDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return lawPersonList;
    }

    /**
     * 通过userID
     */
    public List<CG_LawPerson> findAllByUserID(String userID) {
        List<CG_LawPerson> lawPersonList = null;
        try {
            // Returns null when the query fails.
            lawPersonList = lawPersonDao.queryBuilder().where().eq("userID", userID).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return lawPersonList;
    }

    /**
     * 通过UserID找到当前用户所选择的办案人员的姓名
     */
    public String findCheckedNameByUserID(String userID) {
        String lawPersonName = "";
        List<CG_LawPerson> cg_lawPersonList = findAllByUserID(userID);
        // Returns the name from the first row in query order that has lawPersonState set; with no
        // such row the empty string is returned.
        for (CG_LawPerson cg_lawPerson : cg_lawPersonList) {
            if (cg_lawPerson.isLawPersonState()) {
                lawPersonName = cg_lawPerson.getLawPersonName();
                break;
            }
        }
        return lawPersonName;
    }

    /**
     * 通过UserID找到当前用户所选择的办案人员的编号
     */
    public String findCheckedNmbByUserID(String userID) {
        // Same search as findCheckedNameByUserID, but returns the number field instead of the
        // name.
        String lawPersonNmb = "";
        List<CG_LawPerson> cg_lawPersonList = findAllByUserID(userID);
        for (CG_LawPerson cg_lawPerson : cg_lawPersonList) {
            if (cg_lawPerson.isLawPersonState()) {
                lawPersonNmb = cg_lawPerson.getLawPersonNmb();
                break;
            }
        }
        return lawPersonNmb;
    }

    /**
     * 删除组内所有办案人员数据
     */
    public void removeAll(String userID) {
        //创建删除的信息
        DeleteBuilder<CG_LawPerson, Integer> deleteBuilder = lawPersonDao.deleteBuilder();
        try {
            //删除指定字段内容
            deleteBuilder.where().eq("userID", userID);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
