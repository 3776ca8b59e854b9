/*
 * Does the data work behind the offline-ticket screen: it reads the logged-in user's saved tickets
 * and flips the per-ticket checked and visible flags that the list adapter renders. It sends a
 * ticket in two posts through BaseDao, first its form fields and then its photos. The user row is
 * read once in the constructor and reused for the user ID in queries and for the enforcement code
 * in uploads. Removing an uploaded ticket touches both the database and the in-memory list before
 * the adapter is refreshed.
 */
package com.lorleto.wangc.black.ui.outdata.model;

import android.content.Context;
import android.text.TextUtils;

import com.lorleto.wangc.black.AppConfig;
import com.lorleto.wangc.black.comment.BaseDao;
import com.lorleto.wangc.black.comment.HttpCallback;
import com.lorleto.wangc.black.comment.HttpUpFileCallback;
import com.lorleto.wangc.black.db.dao.TicketDao;
import com.lorleto.wangc.black.db.dao.UserDao;
import com.lorleto.wangc.black.db.data.CG_Ticket;
import com.lorleto.wangc.black.db.data.CG_User;
import com.lorleto.wangc.black.ui.outdata.adapter.OutDataAdapter;
import com.lorleto.wangc.black.utils.BitMapBase64Util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OutUpDataModel extends BaseDao{
    private Context mContext;

    private TicketDao mTicketDao;

    private CG_User mUser;

    public OutUpDataModel(Context context){
        mContext = context;
        mTicketDao = new TicketDao(mContext);
        // Only one user record is looked up, and every later query and upload uses this cached
        // object.
        mUser = new UserDao(mContext).findOne();
    }

    public List<CG_Ticket> initOutData(){
        return mTicketDao.findAllByUserID(mUser.getUserID());
    }

    /**全选标记*/
    public void checkAll(List<CG_Ticket> list, OutDataAdapter adapter, boolean check){
        // Only the flag changes here; the rows show it once the notify below redraws them.
        for (CG_Ticket ticket : list){
            ticket.setChecked(check);
        }
        adapter.notifyDataSetChanged();
    }

    /**是否显示选择框*/
    public void showCheckBox(List<CG_Ticket> list, OutDataAdapter adapter, boolean visible){
        for (CG_Ticket ticket : list){
            ticket.setVisible(visible);
        }
        adapter.notifyDataSetChanged();
    }


    public void upOutFormData(CG_Ticket ticket, int requestCode, HttpCallback iCallback){
        Map<String, String> map = new HashMap<>();
        // The ticket number is sent as uuid, and the same number keys the photo upload in
        // upOutFileData.
        map.put("uuid", ticket.getCarFdbh());
        map.put("che_pai", ticket.getCarNmb());
        map.put("che_leixing", ticket.getCarClassify());
        map.put("haopai_color", ticket.getCarCardColor());
        map.put("address_tingche", ticket.getCarAddress());
        map.put("money_fakuan", ticket.getPenaltyPrice());
        map.put("cheshen_color", ticket.getCarColor());
        map.put("time_tingche", ticket.getRecordDateUpData());
        map.put("create_by", mUser.getZfCode());
        // The officer field joins the user's code and the escort with a comma, so "A01" and "B02"
        // give "A01,B02".
        map.put("zhifa_renyuan", mUser.getZfCode() + "," + ticket.getEscortLawPerson());

        postHttp(requestCode, AppConfig.UP_LOAD_URL, map, iCallback);
    }

    public void upOutFileData(String fdbh, String fileA, String fileB, String fileC, String fileD,HttpUpFileCallback fileCallback){
        List<File> fileList = new ArrayList<>();

        // TextUtils.isEmpty also treats null as empty, so a missing photo is skipped, and a photo
        // that fails to decode is skipped too. The order A to D is kept: with only picA and picC
        // set, the list is [A, C].
        if (!TextUtils.isEmpty(fileA)) {
            File file = BitMapBase64Util.base64ToFile(fileA);
            if (file != null) {
                fileList.add(file);
            }
        }

        if (!TextUtils.isEmpty(fileB)) {
            File file = BitMapBase64Util.base64ToFile(fileB);
            if (file != null) {
                fileList.add(file);
            }
        }
        if (!TextUtils.isEmpty(fileC)) {
            File file = BitMapBase64Util.base64ToFile(fileC);
            if (file != null) {
                fileList.add(file);
            }
        }
        if (!TextUtils.isEmpty(fileD)) {
            File file = BitMapBase64Util.base64ToFile(fileD);
            if (file != null) {
                fileList.add(file);
            }
        }

        // The post is still made with an empty list when no photo remains.
        postUpFileHttp(AppConfig.UP_LOAD_PIC_URL, fdbh, fileList, fileCallback);
    }

    /**删除数据*/
    public void deleteCurrentData(List<CG_Ticket> list, CG_Ticket ticket, OutDataAdapter adapter){
        // Removes the ticket from storage and then from the list; list.remove drops the first
        // element equal to it.
        mTicketDao.delete(ticket);
        list.remove(ticket);
        adapter.notifyDataSetChanged();
    }
}
