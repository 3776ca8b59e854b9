/*
 * Sends one parking notice to a POS printer queue: a large centered title, a left-aligned block of
 * vehicle and location fields, a seal image, and a right-aligned date, then starts printing. The
 * print density and the seal's left margin come from the user's stored default settings when a
 * record exists. Otherwise they fall back to 25 and 200.
 */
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
                        final String outPenaltyPrice, final String outCarColor, final String outMessage,
                        final String sealPicBase64) {
        // These defaults are used as-is when no settings record exists for the user.
        int printConcentration = 25;
        int sealMarginLeft = 200;

        CG_Default_Setting defaultSetting = mDefaultSettingDao.findDefaultSetting(mUser.getUserID());
        if (defaultSetting != null) {
            String defaultPrintConcentration = defaultSetting.getDefaultPrintConcentration();
            String defaultSealMarginLeft = defaultSetting.getDefaultSealMarginLeft();
            // Blank stored values fall back to the same defaults, but non-numeric text makes
            // Integer.valueOf throw NumberFormatException before anything is queued.
            if (TextUtils.isEmpty(defaultPrintConcentration))
                defaultPrintConcentration = "25";
            if (TextUtils.isEmpty(defaultSealMarginLeft))
                defaultSealMarginLeft = "200";
            printConcentration = Integer.valueOf(defaultPrintConcentration);
            sealMarginLeft = Integer.valueOf(defaultSealMarginLeft);
        }

        // TextData is an inner class of PrintQueue, so each block is created from the queue it
        // will join. A new instance per block keeps size and alignment params from carrying over
        // to the next block.
        PrintQueue.TextData textData = queue.new TextData();
        textData.addParam(PrintQueue.PARAM_TEXTSIZE_2X);
        textData.addParam(PrintQueue.PARAM_ALIGN_MIDDLE);
        textData.addText("违法停车告知单\n\n\n");
        queue.addText(printConcentration, textData);   //1浓度

        textData = queue.new TextData();
        textData.addParam(PrintQueue.PARAM_TEXTSIZE_1X);
        textData.addParam(PrintQueue.PARAM_ALIGN_LEFT);
        textData.addText("    编号: " + outCarFdbh + "\n");
        textData.addText("车辆号牌: " + outCarNmb + "\n");
        textData.addText("车辆颜色: " + outCarColor + "\n");
        textData.addText("车辆类型: " + outCarClassify + "\n");
        textData.addText("号牌颜色: " + outCarCardColor + "\n");
        // The printed violation time is the current time from DateTool.getNow, not a value passed
        // in.
        textData.addText("违法停车时间: " + DateTool.getNow() + "\n");
        textData.addText("违法停车地点: " + outCarAddress + "\n");
        textData.addText(outMessage + "\n");
        textData.addText("执法人员:" + outLawPerson + "\n");
        queue.addText(printConcentration, textData);    //1浓度

        // The seal image is decoded and reduced to black and white before conversion to printer
        // bytes.
        Bitmap sealBitmap = BitmapTools.gray2Binary(BitMapBase64Util.base64ToBitmap(sealPicBase64));
        byte[] bytes = BitmapTools.bitmap2PrinterBytes(sealBitmap);
        // The seal's left offset is sealMarginLeft, and its width and height come from the
        // binarized bitmap, so they match the byte data produced from it.
        queue.addBmp(100, sealMarginLeft, sealBitmap.getWidth(), sealBitmap.getHeight(), bytes);

        textData = queue.new TextData();
        textData.addParam(PrintQueue.PARAM_TEXTSIZE_1X);
        textData.addParam(PrintQueue.PARAM_ALIGN_RIGHT);
        // The date is followed by blank lines, so empty space is printed after the notice.
        textData.addText( DateTool.getDate() + "\n\n\n\n\n\n");
        queue.addText(printConcentration, textData);

        queue.printStart();
        // The seal bitmap is released only after its bytes are queued and printStart has been
        // called.
        sealBitmap.recycle();
    }
}
