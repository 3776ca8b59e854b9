/*
 * Maps the login user row of the cg_user table through ORMLite annotations. UserDao keeps this
 * table to one row at id 1 and reads, creates, updates and deletes only that id. The class is
 * Serializable, so the whole user can be passed in serialized form.
 */
package com.lorleto.wangc.black.db.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 登录用户表
 */
@DatabaseTable(tableName = "cg_user")
public class CG_User implements Serializable {

    /**
     * The DAO reads and deletes id 1 only, so a given id is inserted as it is.
     */
    @DatabaseField(generatedId = true, allowGeneratedIdInsert = true)
    private int id;
    /**
     * The userID columns of the settings, person and ticket tables are declared canBeNull = false,
     * but this one is not, so a user row can be saved without it.
     */
    @DatabaseField(columnName = "userID")
    private String userID;
    @DatabaseField(columnName = "userPwd")
    private String userPwd;
    /**
     * Each of these string columns takes the field name as its column name, and ORMLite applies no
     * further checks to them.
     */
    @DatabaseField(columnName = "zfName")
    private String zfName;
    @DatabaseField(columnName = "zfCode")
    private String zfCode;
    @DatabaseField(columnName = "zfOrg")
    private String zfOrg;
    @DatabaseField(columnName = "zfSeal")
    private String zfSeal;
    @DatabaseField(columnName = "zfMsg")
    private String zfMsg;
    @DatabaseField(columnName = "zfPre")
    private String zfPre;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public String getZfName() {
        return zfName;
    }

    public void setZfName(String zfName) {
        this.zfName = zfName;
    }

    public String getZfCode() {
        return zfCode;
    }

    public void setZfCode(String zfCode) {
        this.zfCode = zfCode;
    }

    public String getZfOrg() {
        return zfOrg;
    }

    public void setZfOrg(String zfOrg) {
        this.zfOrg = zfOrg;
    }

    public String getZfSeal() {
        return zfSeal;
    }

    public void setZfSeal(String zfSeal) {
        this.zfSeal = zfSeal;
    }

    public String getZfMsg() {
        return zfMsg;
    }

    public void setZfMsg(String zfMsg) {
        this.zfMsg = zfMsg;
    }

    public String getZfPre() {
        return zfPre;
    }

    public void setZfPre(String zfPre) {
        this.zfPre = zfPre;
    }

    /**
     * Prints every persisted field, so its output shows the full stored row.
     */
    @Override
    public String toString() {
        return "CG_User{" +
                "id=" + id +
                ", userID='" + userID + '\'' +
                ", userPwd='" + userPwd + '\'' +
                ", zfName='" + zfName + '\'' +
                ", zfCode='" + zfCode + '\'' +
                ", zfOrg='" + zfOrg + '\'' +
                ", zfSeal='" + zfSeal + '\'' +
                ", zfMsg='" + zfMsg + '\'' +
                ", zfPre='" + zfPre + '\'' +
                '}';
    }
}
