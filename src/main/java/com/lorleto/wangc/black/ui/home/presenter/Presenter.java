/*
 * Drives the home screen: navigation and camera requests go straight to the view, print data goes
 * to a PrintModel, and submitting runs a two-stage upload. The form is posted first, with request
 * code 0. onHttpSuccess parses the reply, and on status "1001" it uploads the view's image paths.
 * onUpFileSuccess then reports the result and clears the form only on "1001". This object is the
 * callback for both uploads. Every callback hides the progress first, so each showProgress call is
 * matched whether the request succeeds or fails.
 */
package com.lorleto.wangc.black.ui.home.presenter;

import android.content.Context;
import android.posapi.PrintQueue;

import com.alibaba.fastjson.JSON;
import com.lorleto.wangc.black.comment.HttpCallback;
import com.lorleto.wangc.black.comment.HttpUpFileCallback;
import com.lorleto.wangc.black.db.dao.DefaultSettingDao;
import com.lorleto.wangc.black.db.data.CG_User;
import com.lorleto.wangc.black.ui.home.entity.UpFileDataBean;
import com.lorleto.wangc.black.ui.home.entity.UpFormDataBean;
import com.lorleto.wangc.black.ui.home.model.Dao;
import com.lorleto.wangc.black.ui.home.model.PrintModel;
import com.lorleto.wangc.black.ui.home.view.IView;
import com.lorleto.wangc.black.utils.NetWorkUtil;

public class Presenter implements IPresenter, HttpCallback, HttpUpFileCallback {

    private Dao mDao;
    private Context mContext;
    private IView mIView;
    private PrintModel mPrintModel;

    public Presenter(IView mIView, Context mContext, DefaultSettingDao defaultSettingDao,
                     CG_User cg_user) {
        this.mIView = mIView;
        this.mContext = mContext;
        // One Dao serves three jobs: the form upload, the image upload and the offline save.
        mDao = new Dao(mContext);
        mPrintModel = new PrintModel(mContext, defaultSettingDao, cg_user);
    }

    @Override
    public void startLawAddressActivity() {
        mIView.toSelectAddressActivity();
    }

    @Override
    public void startMenuActivity() {
        mIView.toMenuActivity();
    }

    @Override
    public void print(PrintQueue printQueue, String carFdbh, String carNmb, String carClassify, String carCardColor, String carAddress, String zhifaRenyuan,
                      String penaltyPrice, String carColor, String message, String sealPic) {
        // All arguments pass through unchanged, together with the caller's print queue.
        mPrintModel.getPrintData(printQueue, carFdbh, carNmb, carClassify, carCardColor, carAddress, zhifaRenyuan, penaltyPrice, carColor, message, sealPic);
    }

    @Override
    public void printSuccess(String carFdbh, String carNmb, String carClassify,
                             String carCardColor, String carAddress, String zhifaRenyuan,
                             String penaltyPrice, String carColor, String lawPerson,
                             String recordDate, String escortLawPerson) {

        // Online, the form goes first and the images follow from onHttpSuccess. Offline, the
        // fields and the current image paths are stored locally and the form is cleared at once.
        // The offline record takes the label, date and escort but not zhifaRenyuan.
        if (NetWorkUtil.isAvailable(mContext)) {
            mIView.showProgress("正在上传表单数据...", false);
            // Request code 0 is the only code onHttpSuccess acts on, so this is what lets the
            // reply move on to the image upload.
            mDao.upFormData(carFdbh, carNmb, carClassify, carCardColor, carAddress, zhifaRenyuan, penaltyPrice,
                    carColor, 0, this);
        } else {
            mDao.saveOutDataDB(carFdbh, carNmb, carClassify, carCardColor, carAddress, penaltyPrice, carColor,
                    lawPerson, recordDate, escortLawPerson, mIView.getImagePathList());
            mIView.clearFormData();
            mIView.showResultDialog("当前处于离线状态，已保存到离线数据");
        }

    }

    @Override
    public void saveDataDB() {

    }

    @Override
    public void takePhotos() {
        mIView.toMyCameraActivity();
    }

    @Override
    public void takeYouTuNmb() {
        //拍摄车牌号码
        mIView.toYouTuCameraActivity(1);
    }

    @Override
    public void takeYouTuBody() {
        //拍摄车身类型
        mIView.toYouTuCameraActivity(2);
    }

    @Override
    public void onHttpSuccess(int code, String result) {
        mIView.hindProgress();
        // A reply with any other code only hides the progress and shows nothing.
        if (code == 0) {
            try {
                UpFormDataBean upFormDataBean = JSON.parseObject(result, UpFormDataBean.class);
                if ("1001".equals(upFormDataBean.getStatus())) {
                    mIView.showProgress("正在上传图片数据...", false);
                    // The message field of a "1001" reply is not shown; it becomes the first
                    // argument of the image upload. The image paths are read from the view now,
                    // not when the form was sent.
                    mDao.upFileData(upFormDataBean.getMessage(), mIView.getImagePathList(), this);
                } else {
                    // Any other status shows the server's message as a failure and keeps the form
                    // filled.
                    mIView.showFailMsg(upFormDataBean.getMessage());
                }
            } catch (Exception e) {
                // A reply that cannot be parsed ends here, and the form is not cleared.
                mIView.showResultDialog("服务器返回数据异常\n无法确认数据是否正常上传！！！");
            }

        }
    }

    @Override
    public void onHttpFail(Throwable error) {
        mIView.hindProgress();
        // A failed form post keeps the form, so the user can submit again.
        mIView.showFailMsg(error.getMessage());
    }

    @Override
    public void onUpFileSuccess(String result) {
        mIView.hindProgress();

        try {
            UpFileDataBean upFileDataBean = JSON.parseObject(result, UpFileDataBean.class);
            // "1001" shows the message and clears the form. "1002" shows the message but keeps the
            // form. Any other status shows nothing beyond hiding the progress.
            if ("1001".equals(upFileDataBean.getStatus())) {
                mIView.showResultDialog(upFileDataBean.getMessage());
                mIView.clearFormData();
            } else if ("1002".equals(upFileDataBean.getStatus())) {
                mIView.showResultDialog(upFileDataBean.getMessage());
            }
        } catch (Exception e) {
            mIView.showResultDialog("服务器返回数据异常\n无法确认数据是否正常上传！！！");
        }
    }

    @Override
    public void onUpFileFail(Throwable error) {
        mIView.hindProgress();
        // A failed image upload keeps the form, even though the form data was already accepted.
        mIView.showResultDialog(error.getMessage());
    }
}
