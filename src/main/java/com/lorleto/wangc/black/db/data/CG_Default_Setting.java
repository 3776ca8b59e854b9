/*
 * Maps one row of the cg_default_setting table, holding one user's default values as strings,
 * through ORMLite annotations. DefaultSettingDao finds and replaces rows by the userID column, so
 * the column names here must match the literals used there.
 */
package com.lorleto.wangc.black.db.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 默认设置表
 */
@DatabaseTable(tableName = "cg_default_setting")
public class CG_Default_Setting {
    /**
     * The database assigns this value on create, and ORMLite writes it back into the field.
     */
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * Each setting, counts and amounts included, is a String column, so this class does no parsing
     * or range checking.
     */
    @DatabaseField(columnName = "defaultAutoCardColor")
    private String defaultAutoCardColor;
    @DatabaseField(columnName = "defaultAutoColor")
    private String defaultAutoColor;
    @DatabaseField(columnName = "defaultAutoType")
    private String defaultAutoType;
    @DatabaseField(columnName = "defaultMoney")
    private String defaultMoney;
    @DatabaseField(columnName = "defaultPicCount")
    private String defaultPicCount;
    @DatabaseField(columnName = "defaultPrintConcentration")
    private String defaultPrintConcentration;
    @DatabaseField(columnName = "defaultSealMarginLeft")
    private String defaultSealMarginLeft;

    /**
     * Declared with canBeNull = false. This is the key DefaultSettingDao uses both to find a
     * user's settings and to delete them before a replacement is written.
     */
    @DatabaseField(canBeNull = false, columnName = "userID")
    private String userID;

    /**
     * Like the other settings, this column allows null, so a row saved before the value is set
     * reads back with null.
     */
    @DatabaseField(columnName = "defaultPrintCount")
    private String defaultPrintCount;

    @DatabaseField(columnName = "defaultPrintIntervalTime")
    private String defaultPrintIntervalTime;

    /**
     * Plain accessors with no checks; a change lives only in the object until it is passed to
     * DefaultSettingDao.addOrUpdataDefaultSetting.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDefaultAutoCardColor() {
        return defaultAutoCardColor;
    }

    public void setDefaultAutoCardColor(String defaultAutoCardColor) {
        this.defaultAutoCardColor = defaultAutoCardColor;
    }

    public String getDefaultAutoColor() {
        return defaultAutoColor;
    }

    public void setDefaultAutoColor(String defaultAutoColor) {
        this.defaultAutoColor = defaultAutoColor;
    }

    public String getDefaultAutoType() {
        return defaultAutoType;
    }

    public void setDefaultAutoType(String defaultAutoType) {
        this.defaultAutoType = defaultAutoType;
    }

    public String getDefaultMoney() {
        return defaultMoney;
    }

    public void setDefaultMoney(String defaultMoney) {
        this.defaultMoney = defaultMoney;
    }

    public String getDefaultPicCount() {
        return defaultPicCount;
    }

    public void setDefaultPicCount(String defaultPicCount) {
        this.defaultPicCount = defaultPicCount;
    }

    public String getDefaultPrintConcentration() {
        return defaultPrintConcentration;
    }

    public void setDefaultPrintConcentration(String defaultPrintConcentration) {
        this.defaultPrintConcentration = defaultPrintConcentration;
    }

    public String getDefaultSealMarginLeft() {
        return defaultSealMarginLeft;
    }

    public void setDefaultSealMarginLeft(String defaultSealMarginLeft) {
        this.defaultSealMarginLeft = defaultSealMarginLeft;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getDefaultPrintCount() {
        return defaultPrintCount;
    }

    public void setDefaultPrintCount(String defaultPrintCount) {
        this.defaultPrintCount = defaultPrintCount;
    }

    public String getDefaultPrintIntervalTime() {
        return defaultPrintIntervalTime;
    }

    public void setDefaultPrintIntervalTime(String defaultPrintIntervalTime) {
        this.defaultPrintIntervalTime = defaultPrintIntervalTime;
    }

    /**
     * Includes every persisted field, so logging it prints the whole settings row.
     */
    @Override
    public String toString() {
        return "CG_Default_Setting{" +
                "id=" + id +
                ", defaultAutoCardColor='" + defaultAutoCardColor + '\'' +
                ", defaultAutoColor='" + defaultAutoColor + '\'' +
                ", defaultAutoType='" + defaultAutoType + '\'' +
                ", defaultMoney='" + defaultMoney + '\'' +
                ", defaultPicCount='" + defaultPicCount + '\'' +
                ", defaultPrintConcentration='" + defaultPrintConcentration + '\'' +
                ", defaultSealMarginLeft='" + defaultSealMarginLeft + '\'' +
                ", userID='" + userID + '\'' +
                ", defaultPrintCount='" + defaultPrintCount + '\'' +
                ", defaultPrintIntervalTime='" + defaultPrintIntervalTime + '\'' +
                '}';
    }
}
