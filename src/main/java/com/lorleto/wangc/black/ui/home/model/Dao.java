/*
 * Builds the server requests and the local record for a parking ticket, on behalf of the user read
 * from UserDao when the object is created. Form fields go into a map posted to
 * AppConfig.UP_LOAD_URL. Photo paths become File objects posted to AppConfig.UP_LOAD_PIC_URL under
 * the same uuid. saveOutDataDB instead stores a CG_Ticket through TicketDao, with up to four
 * photos embedded as base64 text.
 */
package com.lorleto.wangc.black.ui.home.model;

import android.content.Context;

import com.lorleto.wangc.black.AppConfig;
import com.lorleto.wangc.black.comment.BaseDao;
import com.lorleto.wangc.black.comment.HttpCallback;
import com.lorleto.wangc.black.comment.HttpUpFileCallback;
import com.lorleto.wangc.black.db.dao.TicketDao;
import com.lorleto.wangc.black.db.dao.UserDao;
import com.lorleto.wangc.black.db.data.CG_Ticket;
import com.lorleto.wangc.black.db.data.CG_User;
import com.lorleto.wangc.black.utils.BitMapBase64Util;
import com.lorleto.wangc.black.utils.DateTool;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Dao extends BaseDao{

    private Context mContext;
    /**
     * Read once in the constructor, so setMap and saveOutDataDB use whichever user was stored at
     * that moment.
     */
    private CG_User mUser;
    private TicketDao mTicketDao;

    public Dao(Context context){
        mContext = context;
        mUser = new UserDao(mContext).findOne();
        mTicketDao = new TicketDao(mContext);
    }

    public void upFormData(String uuid, String chePai, String cheLeixing, String haopaiColor, String addressTingche, String zhifaRenyuan, String moneyFakuan,
                              String cheshenColor, int type, HttpCallback callback){
        Map<String,String> map = setMap(uuid, chePai, cheLeixing, haopaiColor, addressTingche, zhifaRenyuan, moneyFakuan, cheshenColor);
        // The type argument is passed unchanged to BaseDao.postHttp together with the form map and
        // the upload URL.
        postHttp(type,AppConfig.UP_LOAD_URL, map, callback);
    }

    public void upFileData(String uuid, List<String> picList, HttpUpFileCallback callback){
        List<File> fileList = new ArrayList<>();
        // Each path becomes one File, in the same order as the list, so the server receives the
        // photos in picking order.
        for (String path : picList) {
            fileList.add(new File(path));
        }
        postUpFileHttp(AppConfig.UP_LOAD_PIC_URL, uuid, fileList, callback);
    }

    public void saveOutDataDB(String carFdbh, String carNmb, String carClassify, String carCardColor,
                              String carAddress, String penaltyPrice, String carColor, String lawPerson,
                              String recordDate, String escortLawPerson, List<String> picList) {

        CG_Ticket ticket = new CG_Ticket();
        ticket.setUserID(mUser.getUserID());
        ticket.setCarFdbh(carFdbh);
        ticket.setCarNmb(carNmb);
        ticket.setCarClassify(carClassify);
        ticket.setCarCardColor(carCardColor);
        ticket.setCarAddress(carAddress);
        ticket.setPenaltyPrice(penaltyPrice);
        ticket.setCarColor(carColor);
        ticket.setLawPerson(lawPerson);

        ticket.setRecordDate(recordDate);
        // The record date comes from the caller, while the upload timestamp is taken at save time
        // from DateTool.getTm2.
        ticket.setRecordDateUpData(DateTool.getTm2());
        ticket.setEscortLawPerson(escortLawPerson);
        setPicData(picList, ticket);

        mTicketDao.addTicket(ticket);
    }

    private Map<String, String> setMap(String uuid, String chePai, String cheLeixing, String haopaiColor, String addressTingche, String zhifaRenyuan, String moneyFakuan,
                              String cheshenColor){
        Map<String, String> map = new HashMap<>();
        map.put("uuid", uuid);
        map.put("che_pai", chePai);
        map.put("che_leixing", cheLeixing);
        map.put("haopai_color", haopaiColor);
        map.put("address_tingche", addressTingche);
        map.put("money_fakuan", moneyFakuan);
        map.put("cheshen_color", cheshenColor);

        // The parking time sent to the server is the moment of this call, not a caller-supplied
        // value. create_by is the stored user's zfCode, so every request carries the officer code
        // of the user loaded in the constructor.
        map.put("time_tingche", DateTool.getTm2());
        map.put("create_by", mUser.getZfCode());
        map.put("zhifa_renyuan", zhifaRenyuan);
        return map;
    }

    private void setPicData(List<String> picList, CG_Ticket ticket) {
        // The list index chooses the slot: the first path goes to picA and the fourth to picD.
        // Entries from the fifth on are converted but match no case, so they are not stored. An
        // empty list leaves all four slots unset.
        for (int i = 0; i < picList.size(); i++) {
            String base64 = BitMapBase64Util.imgPathToBase64(picList.get(i));
            switch (i) {
                case 0:
                    ticket.setPicA(base64);
                    break;
                case 1:
                    ticket.setPicB(base64);
                    break;
                case 2:
                    ticket.setPicC(base64);
                    break;
                case 3:
                    ticket.setPicD(base64);
                    break;
            }
        }
    }
}
