/*
 * Shows the offline tickets in a list, lets the user mark several or all of them for the presenter
 * to upload, and opens a ticket's detail on tap. The activity owns the widgets and one ticket
 * list, and implements IOutUpDataView so OutUpDataPresenter can read and change them. Clicks on
 * the title, the select-all box and the upload button go straight to the presenter. The adapter
 * reports each row's check change through alterCheckedPosition or alterCancelPosition, and each of
 * these updates the ticket's flag before the presenter recomputes the select-all state. The data
 * is reloaded through the presenter each time the activity restarts.
 */
package com.lorleto.wangc.black.ui.outdata.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorleto.wangc.black.R;
import com.lorleto.wangc.black.db.data.CG_Ticket;
import com.lorleto.wangc.black.ui.base.BaseActivity;
import com.lorleto.wangc.black.ui.detail.view.TicketDetailActivity;
import com.lorleto.wangc.black.ui.outdata.adapter.OutDataAdapter;
import com.lorleto.wangc.black.ui.outdata.presenter.OutUpDataPresenter;
import com.lorleto.wangc.black.utils.AppManager;
import com.lorleto.wangc.black.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class OutUpDataActivity extends BaseActivity implements
        IOutUpDataView, View.OnClickListener,
        OutDataAdapter.OnCheckedPositionListener,
        AdapterView.OnItemClickListener {

    private OutUpDataPresenter mPresenter;
    private OutDataAdapter mAdapter;

    private ImageView titleImgLeft;
    private TextView titleContent;
    private TextView titleTvRight;
    private ListView outListView;
    private TextView outNotData;
    private CheckBox outCheckAll;
    private LinearLayout outUpDataLayout;
    private TextView outDataUpLoad;
    /**
     * The same instance is passed to the adapter and returned from getTicketList, so the presenter
     * and the adapter work on one list.
     */
    private List<CG_Ticket> tickets = new ArrayList<>();


    @Override
    protected void initView() {
        titleImgLeft = findViewById(R.id.title_img_left);
        titleContent = findViewById(R.id.title_content);
        titleTvRight = findViewById(R.id.title_tv_right);
        outListView = findViewById(R.id.out_list_view);
        outNotData = findViewById(R.id.out_not_data);
        outCheckAll = findViewById(R.id.out_check_all);
        outUpDataLayout = findViewById(R.id.out_up_data_layout);
        outDataUpLoad = findViewById(R.id.out_data_up_load);
    }

    @Override
    protected void initData() {
        super.initData();

        titleContent.setText("离线数据");
        titleTvRight.setText("批量选择");
        // The presenter is built and loads data before mAdapter is assigned, so during initOutData
        // getOutDataAdapter still returns null while getTicketList already returns the list.
        mPresenter = new OutUpDataPresenter(this, mContext);
        mPresenter.initOutData();
        mAdapter = new OutDataAdapter(this, tickets);
        outListView.setAdapter(mAdapter);
        titleImgLeft.setOnClickListener(this);
        titleTvRight.setOnClickListener(this);
        outDataUpLoad.setOnClickListener(this);
        outCheckAll.setOnClickListener(this);
        mAdapter.setOnPositionListener(this);
        outListView.setOnItemClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_out_up_data;
    }

    @Override
    protected void onRestart() {
        // Reloads when the user comes back, for example from ticket detail, then refreshes the
        // adapter so the rows reflect the updated tickets.
        super.onRestart();
        mPresenter.initOutData();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_img_left:
                // The back arrow closes this screen through the shared AppManager.
                AppManager.getInstance().finishActivity(this);
                break;

            case R.id.title_tv_right:
                mPresenter.selectMore();
                break;

            case R.id.out_check_all:
                mPresenter.selectAll();
                break;

            case R.id.out_data_up_load:
                mPresenter.upOutData();
                break;
        }
    }

    @Override
    public TextView getNotDataView() {
        return outNotData;
    }

    @Override
    public LinearLayout getOutUpDataLayout() {
        return outUpDataLayout;
    }

    @Override
    public List<CG_Ticket> getTicketList() {
        return tickets;
    }

    @Override
    public TextView getTitleView() {
        return titleContent;
    }

    @Override
    public void showToastMsg(String msg) {
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    public CheckBox getSelectCheckBox() {
        return outCheckAll;
    }

    @Override
    public OutDataAdapter getOutDataAdapter() {
        return mAdapter;
    }

    @Override
    public TextView getTitleTvRight() {
        return titleTvRight;
    }

    @Override
    public void showResultMsg(String msg) {
        showResultMsgDialog(msg);
    }

    @Override
    public void showProgress(String msg, boolean cancle) {
        createLoadingDialog(msg, cancle);
    }

    @Override
    public void hindProgress() {
        closeDialog();
    }

    @Override
    public void toTicketDetailActivity(Bundle bundle) {
        // The caller decides what the Bundle holds; it is copied into the intent as extras for
        // TicketDetailActivity.
        Intent intent = new Intent(mContext, TicketDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    @Override
    public void alterCheckedPosition(int position) {
        // position indexes tickets directly, and the flag is set first so that selectOneToCheckAll
        // sees this row as checked.
        tickets.get(position).setChecked(true);
        mPresenter.selectOneToCheckAll();
    }

    @Override
    public void alterCancelPosition(int position) {
        // The flag is cleared before cancelOneToCancelAll runs, so the presenter sees this row as
        // unchecked when it updates the select-all state.
        tickets.get(position).setChecked(false);
        mPresenter.cancelOneToCancelAll();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The presenter gets the tapped ticket itself, and opening the detail screen goes through
        // toTicketDetailActivity.
        mPresenter.startTicketDetailActivity(tickets.get(position));
    }
}
