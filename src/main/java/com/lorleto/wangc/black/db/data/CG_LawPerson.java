/*
 * Maps one case-handling person row of the cg_lawPerson table, tied to a user, through ORMLite
 * annotations.
 */
package com.lorleto.wangc.black.db.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 办案人员
 */
@DatabaseTable(tableName = "cg_lawPerson")
public class CG_LawPerson {

    /**
     * Filled by the database on insert; LawPersonDao.delete matches rows on this value.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "lawPersonName")
    private String lawPersonName;
    @DatabaseField(columnName = "lawPersonNmb")
    private String lawPersonNmb;
    /**
     * Selection flag read by LawPersonDao.findCheckedNameByUserID and findCheckedNmbByUserID,
     * which take the first row where it is true. Nothing in this class keeps the flag true on only
     * one row per user.
     */
    @DatabaseField(columnName = "lawPersonState")
    private boolean lawPersonState;

    /* 关联userID */
    @DatabaseField(canBeNull = false, columnName = "userID")
    private String userID;

    public String getLawPersonName() {
        return lawPersonName;
    }

    public void setLawPersonName(String lawPersonName) {
        this.lawPersonName = lawPersonName;
    }

    public String getLawPersonNmb() {
        return lawPersonNmb;
    }

    public void setLawPersonNmb(String lawPersonNmb) {
        this.lawPersonNmb = lawPersonNmb;
    }

    public boolean isLawPersonState() {
        return lawPersonState;
    }

    public void setLawPersonState(boolean lawPersonState) {
        this.lawPersonState = lawPersonState;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

}
