/*
 * Sends a locally stored ticket to the server in two steps and can then remove it from the local
 * database. upOutFormData posts the ticket fields as a form, upOutFileData posts picture files
 * under a uuid the caller supplies, and deleteCurrentData drops the local row. The user read at
 * construction supplies the officer code for the creator and enforcing-staff fields.
 */
package com.lorleto.wangc.black.ui.detail.model;

import android.content.Context;

import com.lorleto.wangc.black.AppConfig;
import com.lorleto.wangc.black.comment.BaseDao;
import com.lorleto.wangc.black.comment.HttpCallback;
import com.lorleto.wangc.black.comment.HttpUpFileCallback;
import com.lorleto.wangc.black.db.dao.TicketDao;
import com.lorleto.wangc.black.db.dao.UserDao;
import com.lorleto.wangc.black.db.data.CG_Ticket;
import com.lorleto.wangc.black.db.data.CG_User;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TicketDetailModel extends BaseDao {

    private CG_User mUser;
    private TicketDao mTicketDao;

    public TicketDetailModel(Context context) {
        super();
        // The user is read once here, so every later form post uses this snapshot.
        mUser = new UserDao(context).findOne();
        mTicketDao = new TicketDao(context);
    }

    public void upOutFormData(CG_Ticket ticket,int requestCode, HttpCallback callback){
        Map<String,String> map = new HashMap<>();
        map.put("uuid",ticket.getCarFdbh());
        map.put("che_pai",ticket.getCarNmb());
        map.put("che_leixing",ticket.getCarClassify());
        map.put("haopai_color",ticket.getCarCardColor());
        map.put("address_tingche",ticket.getCarAddress());
        map.put("money_fakuan",ticket.getPenaltyPrice());
        map.put("cheshen_color",ticket.getCarColor());
        map.put("time_tingche",ticket.getRecordDateUpData());
        map.put("create_by",mUser.getZfCode());
        // Joins the current user's code and the escort value with a comma, so codes A1 and B2 give
        // A1,B2.
        map.put("zhifa_renyuan",mUser.getZfCode()+","+ticket.getEscortLawPerson());
        postHttp(requestCode, AppConfig.UP_LOAD_URL,map,callback);
    }

    public void upOutFileData(String uuid, List<String> urlList, HttpUpFileCallback callback){
        List<File> files = new ArrayList<>();
        for(String path : urlList){
            files.add(new File(path));
        }
        postUpFileHttp(AppConfig.UP_LOAD_PIC_URL,uuid,files,callback);
    }

    public void deleteCurrentData(CG_Ticket ticket){
        mTicketDao.delete(ticket);
    }
}
