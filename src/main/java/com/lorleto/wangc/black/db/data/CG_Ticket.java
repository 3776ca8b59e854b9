/*
 * Maps one fine-collection record of the cg_ticket table through ORMLite annotations; each record
 * belongs to a user through the required userID column that TicketDao filters on. The class is
 * Serializable, so a whole ticket can be passed in serialized form. Two flags without annotations
 * travel with the object in memory but are never written to the table.
 */
package com.lorleto.wangc.black.db.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 收缴罚款
 */
@DatabaseTable(tableName = "cg_ticket")
public class CG_Ticket implements Serializable {

    /**
     * Generated on insert; TicketDao.delete uses it to find the row.
     */
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * All record data, including the price and both dates, is held in String columns, so no format
     * is enforced here.
     */
    @DatabaseField(columnName = "carFdbh")
    private String carFdbh;
    @DatabaseField(columnName = "carNmb")
    private String carNmb;
    @DatabaseField(columnName = "carClassify")
    private String carClassify;
    @DatabaseField(columnName = "carCardColor")
    private String carCardColor;
    @DatabaseField(columnName = "carAddress")
    private String carAddress;
    @DatabaseField(columnName = "lawPerson")
    private String lawPerson;
    @DatabaseField(columnName = "escortLawPerson")
    private String escortLawPerson;
    @DatabaseField(columnName = "penaltyPrice")
    private String penaltyPrice;
    @DatabaseField(columnName = "carColor")
    private String carColor;
    @DatabaseField(columnName = "recordDate")
    private String recordDate;
    @DatabaseField(columnName = "recordDateUpData")
    private String recordDateUpData;
    /**
     * Four string columns for pictures, one per slot; the class sets no rule on what the strings
     * contain or which slots must be filled.
     */
    @DatabaseField(columnName = "picA")
    private String picA;
    @DatabaseField(columnName = "picB")
    private String picB;
    @DatabaseField(columnName = "picC")
    private String picC;
    @DatabaseField(columnName = "picD")
    private String picD;
    /* 关联用户表ID */
    @DatabaseField(canBeNull = false, columnName = "userID")
    private String userID;

    private boolean isVisible;
    /**
     * Also kept only in memory; it is false for every ticket loaded from the database and is lost
     * once the row is saved and read again.
     */
    private boolean isChecked;

    /**
     * Plain accessors without checks; a change reaches the database only when the object is passed
     * to TicketDao.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCarFdbh() {
        return carFdbh;
    }

    public void setCarFdbh(String carFdbh) {
        this.carFdbh = carFdbh;
    }

    public String getCarNmb() {
        return carNmb;
    }

    public void setCarNmb(String carNmb) {
        this.carNmb = carNmb;
    }

    public String getCarClassify() {
        return carClassify;
    }

    public void setCarClassify(String carClassify) {
        this.carClassify = carClassify;
    }

    public String getCarCardColor() {
        return carCardColor;
    }

    public void setCarCardColor(String carCardColor) {
        this.carCardColor = carCardColor;
    }

    public String getCarAddress() {
        return carAddress;
    }

    public void setCarAddress(String carAddress) {
        this.carAddress = carAddress;
    }

    public String getLawPerson() {
        return lawPerson;
    }

    public void setLawPerson(String lawPerson) {
        this.lawPerson = lawPerson;
    }

    public String getEscortLawPerson() {
        return escortLawPerson;
    }

    public void setEscortLawPerson(String escortLawPerson) {
        this.escortLawPerson = escortLawPerson;
    }

    public String getPenaltyPrice() {
        return penaltyPrice;
    }

    public void setPenaltyPrice(String penaltyPrice) {
        this.penaltyPrice = penaltyPrice;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public String getRecordDateUpData() {
        return recordDateUpData;
    }

    public void setRecordDateUpData(String recordDateUpData) {
        this.recordDateUpData = recordDateUpData;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getPicA() {
        return picA;
    }

    public void setPicA(String picA) {
        this.picA = picA;
    }

    public String getPicB() {
        return picB;
    }

    public void setPicB(String picB) {
        this.picB = picB;
    }

    public String getPicC() {
        return picC;
    }

    public void setPicC(String picC) {
        this.picC = picC;
    }

    public String getPicD() {
        return picD;
    }

    public void setPicD(String picD) {
        this.picD = picD;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
