/*
 * Runs the offline-ticket screen: it loads saved tickets into the view's list, toggles batch
 * selection, keeps the select-all box in step with single checks and uploads the checked tickets.
 * The upload is a chain that handles one ticket at a time. upOutData sends the first checked form,
 * onHttpSuccess sends that ticket's photos once the form is accepted, and onUpFileSuccess deletes
 * the ticket and starts the next checked one. mTicket holds the ticket in flight, and dataSum and
 * dataCurrentCount feed the progress text. A rejected ticket is unchecked and skipped, while a
 * transport failure or an unreadable reply ends the batch.
 */
package com.lorleto.wangc.black.ui.outdata.presenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.lorleto.wangc.black.AppConfig;
import com.lorleto.wangc.black.comment.HttpCallback;
import com.lorleto.wangc.black.comment.HttpUpFileCallback;
import com.lorleto.wangc.black.db.data.CG_Ticket;
import com.lorleto.wangc.black.ui.home.entity.UpFileDataBean;
import com.lorleto.wangc.black.ui.home.entity.UpFormDataBean;
import com.lorleto.wangc.black.ui.outdata.model.OutUpDataModel;
import com.lorleto.wangc.black.ui.outdata.view.IOutUpDataView;
import com.lorleto.wangc.black.utils.DeleteFileUtil;
import com.lorleto.wangc.black.utils.NetWorkUtil;

import java.util.List;

public class OutUpDataPresenter implements IOutUpDataPresenter,HttpCallback,HttpUpFileCallback{
    private int dataSum;//上传离线数据总条数
    /**
     * One-based index shown in the progress text; it rises only after a ticket's photos are
     * accepted.
     */
    private int dataCurrentCount;

    private IOutUpDataView mIView;

    private Context mContext;

    private OutUpDataModel mOutUpDataModel;

    //保存正在上传的离线罚单数据
    private CG_Ticket mTicket;

    public OutUpDataPresenter(IOutUpDataView iOutUpDataView,Context context){
        mIView = iOutUpDataView;
        mContext = context;
        mOutUpDataModel = new OutUpDataModel(context);
    }

    @Override
    public void initOutData() {
        // Clearing first keeps repeated calls from stacking duplicate rows.
        mIView.getTicketList().clear();
        List<CG_Ticket> list = mOutUpDataModel.initOutData();

        if (list.size() != 0){
            mIView.getNotDataView().setVisibility(View.GONE);
            mIView.getTicketList().addAll(list);

            // The title carries the count, so three tickets give "离线数据(3)".
            mIView.getTitleView().setText("离线数据(" + list.size() + ")");
        }else {
            mIView.getNotDataView().setVisibility(View.VISIBLE);
            mIView.getTitleView().setText("离线数据");
        }
    }

    @Override
    public void selectMore() {
        if (mIView.getTicketList().size() == 0){
            mIView.showToastMsg("没有可选数据!!!");
        }else {
            // Batch mode is toggled by the bar's visibility: VISIBLE turns it off and hides the
            // boxes, and GONE turns it on. INVISIBLE matches neither case and changes nothing.
            switch (mIView.getOutUpDataLayout().getVisibility()){
                case View.VISIBLE:
                    mIView.getOutUpDataLayout().setVisibility(View.GONE);
                    mOutUpDataModel.showCheckBox(mIView.getTicketList(),mIView.getOutDataAdapter(),false);
                    mIView.getTitleTvRight().setText("批量选择");

                    break;
                case View.GONE:
                    mIView.getOutUpDataLayout().setVisibility(View.VISIBLE);
                    mOutUpDataModel.showCheckBox(mIView.getTicketList(),mIView.getOutDataAdapter(),true);
                    mIView.getTitleTvRight().setText("取消");

                    break;
            }
        }
    }

    @Override
    public void selectAll() {
        // Copies the select-all box's current state onto every ticket.
        if (mIView.getSelectCheckBox().isChecked()){
            mOutUpDataModel.checkAll(mIView.getTicketList(),mIView.getOutDataAdapter(),true);
        }else {
            mOutUpDataModel.checkAll(mIView.getTicketList(),mIView.getOutDataAdapter(),false);
        }
    }

    @Override
    public void selectOneToCheckAll() {
        // Returns at the first unchecked ticket, so select-all is ticked only when every ticket is
        // checked; an empty list passes the loop and ticks it.
        for (CG_Ticket ticket : mIView.getTicketList()){
            if (!ticket.isChecked()){
                return;
            }
        }

        mIView.getSelectCheckBox().setChecked(true);

    }

    @Override
    public void cancelOneToCancelAll() {
        // Any single uncheck clears select-all, whatever the other tickets hold.
        mIView.getSelectCheckBox().setChecked(false);
    }

    @Override
    public void upOutData() {
        // Without a network nothing is counted or sent.
        if (!NetWorkUtil.isAvailable(mContext)){
            mIView.showToastMsg("网络连接失败，请查看网络设置");
            return;
        }

        // With three checked tickets, the first progress text reads "上传中...1/3".
        dataSum = 0;
        dataCurrentCount = 1;

        for (CG_Ticket ticket : mIView.getTicketList()){
            if (ticket.isChecked()){
                dataSum++;
            }
        }

        // Only the first checked ticket is started here; the return hands the rest to the
        // callbacks. The toast is reached only when no ticket is checked.
        for (CG_Ticket ticket : mIView.getTicketList()){
            if (ticket.isChecked()){
                mIView.showProgress("上传中..." + dataCurrentCount + "/" + dataSum,false);
                mTicket = ticket;
                mOutUpDataModel.upOutFormData(ticket,0,this);
                return;
            }
        }

        mIView.showToastMsg("没有可供上传的数据,请选择数据!!!");
    }

    @Override
    public void startTicketDetailActivity(CG_Ticket ticket) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("detail_key",ticket);
        mIView.toTicketDetailActivity(bundle);
    }

    @Override
    public void onHttpSuccess(int requestCode, String response) {
        try {
            // Parse errors, a null result and failures in the follow-up calls all end in the catch
            // below.
            UpFormDataBean upFormDataBean = JSON.parseObject(response,UpFormDataBean.class);
            //上传数据成功状态码
            if ("1001".equals(upFormDataBean.getStatus())){
                // Once the form is accepted, the same ticket's photos go next, keyed by its
                // number, and onUpFileSuccess continues the chain.
                mOutUpDataModel.upOutFileData(mTicket.getCarFdbh(),mTicket.getPicA(),mTicket.getPicB(),mTicket.getPicC(),mTicket.getPicD(),this);
            }else {
                mIView.showToastMsg("该数据出现异常，正在上传下一条数据");
                //跳过出错的数据，避免反复上传
                mTicket.setChecked(false);
                // Picks the next checked ticket in list order. The rejected one stays listed and
                // stored, now unchecked. If none is left, the progress is hidden with no summary.
                for (CG_Ticket ticket : mIView.getTicketList()){
                    if (ticket.isChecked() && ticket != mTicket){
                        mTicket = ticket;
                        mOutUpDataModel.upOutFormData(ticket,0,this);
                        return;
                    }
                }
                mIView.hindProgress();
            }
        } catch (Exception e) {
            // An unreadable reply stops the batch, and the remaining tickets keep their checked
            // state.
            mIView.hindProgress();
            mIView.showResultMsg("服务器返回数据异常\n无法确认数据是否正常上传！！！");
        }
    }

    @Override
    public void onHttpFail(Throwable t) {
        // A transport failure ends the whole batch; the current ticket and the later ones stay
        // listed and checked.
        mIView.hindProgress();
        mIView.showToastMsg(t.getMessage());
    }

    @Override
    public void onUpFileSuccess(String response) {
        try {
            UpFileDataBean upFileDataBean = JSON.parseObject(response,UpFileDataBean.class);

            if ("1001".equals(upFileDataBean.getStatus())){
                //删除当前的上传成功的数据
                mOutUpDataModel.deleteCurrentData(mIView.getTicketList(),mTicket,mIView.getOutDataAdapter());

                // After the deletion, the first still-checked ticket is next. The dialog is hidden
                // and shown again with the counter raised, so 1/3 becomes 2/3.
                for (CG_Ticket ticket : mIView.getTicketList()){
                    if (ticket.isChecked()){
                        mIView.hindProgress();
                        dataCurrentCount++;
                        mIView.showProgress("上传中..." + dataCurrentCount + "/" + dataSum,false);

                        mTicket = ticket;

                        mOutUpDataModel.upOutFormData(ticket,0,this);
                        return;
                    }
                }

                // No checked ticket remains, so the cached image folder is cleared and the title
                // recounts what is left, such as rejected or never-checked tickets.
                mIView.hindProgress();
                //上传完毕清除缓存图片
                DeleteFileUtil.deleteDirectory(AppConfig.IMAGE_PATH);
                mIView.showResultMsg("上传完毕");
                mIView.getTitleView().setText("离线数据(" + mIView.getTicketList().size() + ")");

                // When the list is empty, the screen leaves batch mode and shows the empty view.
                if (mIView.getTicketList().size() == 0){
                    mIView.getTitleTvRight().setText("批量选择");
                    mIView.getOutUpDataLayout().setVisibility(View.GONE);
                    mIView.getNotDataView().setVisibility(View.VISIBLE);
                }
            }else {
                // The photos were refused: this ticket is kept, unchecked, and the next one is sent.
                mIView.showToastMsg("该数据出现异常，正在上传下一条数据");
                mTicket.setChecked(false);
                // The current ticket was just unchecked, so this scan cannot pick it again.
                for (CG_Ticket ticket : mIView.getTicketList()){
                    if (ticket.isChecked()){
                        mTicket = ticket;
                        mOutUpDataModel.upOutFormData(ticket,0,this);
                        return;
                    }
                }
                mIView.hindProgress();
            }
        } catch (Exception e) {
            mIView.hindProgress();
            mIView.showResultMsg("服务器返回数据异常\n无法确认数据是否正常上传！！！");
        }
    }

    @Override
    public void onUpFileFail(Throwable t) {
        // As in onHttpFail, the batch stops here. The ticket's form was accepted, but it stays
        // stored and listed, because deletion follows only accepted photos.
        mIView.hindProgress();
        mIView.showToastMsg(t.getMessage());
    }
}
