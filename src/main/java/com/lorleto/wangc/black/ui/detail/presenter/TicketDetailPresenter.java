/*
 * Drives the two-step upload of an offline ticket and reports each stage to the view. upOutData
 * checks the network and starts the form post. When the form reply has status 1001, onHttpSuccess
 * starts the picture post, using the reply's message as the uuid. When the picture reply has
 * status 1001, onUpFileSuccess deletes the local ticket, clears the image folder and shows the
 * done layout. Every callback hides the progress dialog first, because each stage opens its own.
 */
package com.lorleto.wangc.black.ui.detail.presenter;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.lorleto.wangc.black.AppConfig;
import com.lorleto.wangc.black.comment.HttpCallback;
import com.lorleto.wangc.black.comment.HttpUpFileCallback;
import com.lorleto.wangc.black.ui.detail.model.TicketDetailModel;
import com.lorleto.wangc.black.ui.detail.view.ITicketDetailView;
import com.lorleto.wangc.black.ui.home.entity.UpFileDataBean;
import com.lorleto.wangc.black.ui.home.entity.UpFormDataBean;
import com.lorleto.wangc.black.utils.DeleteFileUtil;
import com.lorleto.wangc.black.utils.NetWorkUtil;

public class TicketDetailPresenter implements ITicketDetailPresenter , HttpCallback , HttpUpFileCallback{

    private ITicketDetailView mIView;
    private Context mContext;
    private TicketDetailModel mTicketDetailModel;

    public TicketDetailPresenter(ITicketDetailView iTicketDetailView, Context context){
        mIView = iTicketDetailView;
        mContext = context;
        mTicketDetailModel = new TicketDetailModel(context);
    }

    @Override
    public void upOutData() {
        if(!NetWorkUtil.isAvailable(mContext)){
            mIView.showToastMsg("网络连接失败，请查看网络设置");
            return;
        }
        mIView.showProgress("正在上传表单数据...",false);
        // Request code 0 is passed through to onHttpSuccess, which does not read it.
        mTicketDetailModel.upOutFormData(mIView.getTicket(),0,this);
    }

    @Override
    public void onHttpSuccess(int requestCode, String response) {
        mIView.hindProgress();
        try{
            UpFormDataBean upFormDataBean = JSON.parseObject(response, UpFormDataBean.class);
            if("1001".equals(upFormDataBean.getStatus())){
                mIView.showProgress("正在上传图片数据...",false);
                // Pictures are sent only after the form is accepted, under the id the server
                // returned in the message field.
                mTicketDetailModel.upOutFileData(upFormDataBean.getMessage(),mIView.getPicPathList(),this);
            }else{
                mIView.showToastMsg(upFormDataBean.getMessage());
            }
        }catch (Exception e){
            // Any exception while parsing or reading the reply ends up here. The upload state is
            // reported as unknown because the server may already hold the data.
            mIView.showResultDialog("服务器返回数据异常\n无法确认数据是否正常上传！！！");
        }
    }

    @Override
    public void onHttpFail(Throwable e) {
        mIView.hindProgress();
        mIView.showToastMsg(e.getMessage());
    }

    @Override
    public void onUpFileSuccess(String result) {
        mIView.hindProgress();
        try{
            UpFileDataBean upFileDataBean = JSON.parseObject(result, UpFileDataBean.class);
            if("1001".equals(upFileDataBean.getStatus())){
                mIView.showToastMsg(upFileDataBean.getMessage());
                // Cleanup happens only after the pictures are accepted, so a failed upload leaves
                // the local ticket and image files in place.
                mTicketDetailModel.deleteCurrentData(mIView.getTicket());
                DeleteFileUtil.deleteDirectory(AppConfig.IMAGE_PATH);
                mIView.getDetailTicketDoneLayout().setVisibility(View.VISIBLE);
            }else{
                mIView.showResultDialog(upFileDataBean.getMessage());
            }
        }catch (Exception e){
            mIView.showResultDialog("服务器返回数据异常\n无法确认数据是否正常上传！！！");
        }
    }

    @Override
    public void onUpFileFail(Throwable e) {
        mIView.hindProgress();
        mIView.showToastMsg(e.getMessage());
    }
}
