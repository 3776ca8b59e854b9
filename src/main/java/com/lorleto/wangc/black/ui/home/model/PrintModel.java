package com.lorleto.wangc.black.ui.home.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.posapi.PrintQueue;
import android.text.TextUtils;

import com.lorleto.wangc.black.db.dao.DefaultSettingDao;
import com.lorleto.wangc.black.db.data.CG_Default_Setting;
import com.lorleto.wangc.black.db.data.CG_User;
import com.lorleto.wangc.black.utils.BitMapBase64Util;
import com.lorleto.wangc.black.utils.BitmapTools;
import com.lorleto.wangc.black.utils.DateTool;

public class PrintModel {

    private Context mContext;
    private DefaultSettingDao mDefaultSettingDao;
    private CG_User mUser;

    public PrintModel(Context mContext, DefaultSettingDao defaultSettingDao, CG_User mUser) {
        this.mContext = mContext;
        this.mDefaultSettingDao = defaultSettingDao;
        this.mUser = mUser;
    }

    public void getPrintData(PrintQueue queue, final String outCarFdbh, final String outCarNmb, final String outCarClassify,
                        final String outCarCardColor, final String outCarAddress, final String outLawPerson,
                        final String outRecordDate, final String outCarColor, final String outEscortLawPerson,
                        final String photoBase64) {
        // These fallbacks apply when no setting row exists; empty stored values fall back to the
        // same 25 and 200.
        int currDate = 25;
        int currWith = 200;

        CG_Default_Setting defset = mDefaultSettingDao.findDefaultSetting(mUser.getUserID());
        if (defset != null) {
            String defaultPrintConcentration = defset.getDefaultPrintConcentration();
            String defaultSealMarginLeft = defset.getDefaultSealMarginLeft();
            if (TextUtils.isEmpty(defaultPrintConcentration))
                defaultPrintConcentration = "25";
            if (TextUtils.isEmpty(defaultSealMarginLeft))
                defaultSealMarginLeft = "200";
            // Integer.valueOf throws NumberFormatException if a stored value is not a whole
            // number.
            currDate = Integer.valueOf(defaultPrintConcentration);
            currWith = Integer.valueOf(defaultSealMarginLeft);
        }

        PrintQueue.TextData mTextData = queue.new TextData();
        mTextData.addParam(PrintQueue.PARAM_TEXTSIZE_2X);
        mTextData.addParam(PrintQueue.PARAM_ALIGN_MIDDLE);
        mTextData.addText("违法停车告知单\n\n\n");
        // Every text block is printed at the configured concentration.
        queue.addText(currDate, mTextData);   //1浓度

        mTextData = queue.new TextData();
        mTextData.addParam(PrintQueue.PARAM_TEXTSIZE_1X);
        mTextData.addParam(PrintQueue.PARAM_ALIGN_LEFT);
        mTextData.addText("    编号: " + outCarFdbh + "\n");
        mTextData.addText("车辆号牌: " + outCarNmb + "\n");
        mTextData.addText("车辆颜色: " + outCarColor + "\n");
        mTextData.addText("车辆类型: " + outCarClassify + "\n");
        mTextData.addText("号牌颜色: " + outCarCardColor + "\n");
        // The printed stop time is the time of printing, not the recorded date.
        mTextData.addText("违法停车时间: " + DateTool.getNow() + "\n");
        mTextData.addText("违法停车地点: " + outCarAddress + "\n");
        mTextData.addText(outEscortLawPerson + "\n");
        mTextData.addText("执法人员:" + outLawPerson + "\n");
        queue.addText(currDate, mTextData);    //1浓度

        // The photo is decoded and reduced to black and white before conversion to printer bytes.
        Bitmap gray2Binary1 = BitmapTools.gray2Binary(BitMapBase64Util.base64ToBitmap(photoBase64));
        byte[] bytes = BitmapTools.bitmap2PrinterBytes(gray2Binary1);
        // currWith is the configured left margin for the seal image.
        queue.addBmp(100, currWith, gray2Binary1.getWidth(), gray2Binary1.getHeight(), bytes);

        mTextData = queue.new TextData();
        mTextData.addParam(PrintQueue.PARAM_TEXTSIZE_1X);
        mTextData.addParam(PrintQueue.PARAM_ALIGN_RIGHT);
        // The trailing blank lines feed paper past the tear edge.
        mTextData.addText( DateTool.getDate() + "\n\n\n\n\n\n");
        queue.addText(currDate, mTextData);

        queue.printStart();
        // The bitmap is recycled last, after its bytes and size have been read for the queue.
        gray2Binary1.recycle();
    }
}
