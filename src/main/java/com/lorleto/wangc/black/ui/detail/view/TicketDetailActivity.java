/*
 * Shows one stored ticket received through the launching intent, writes its embedded pictures to
 * files and lists them in a four-column grid. From here the user can open a picture viewer or
 * start an upload. initView must run before initData, because initData fills the views looked up
 * in initView. initData then builds the presenter, which calls back through the ITicketDetailView
 * methods at the bottom. The grid adapter, the viewer launch and the presenter's file upload all
 * share the one picture path list.
 */
package com.lorleto.wangc.black.ui.detail.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorleto.wangc.black.R;
import com.lorleto.wangc.black.db.data.CG_Ticket;
import com.lorleto.wangc.black.ui.base.BaseActivity;
import com.lorleto.wangc.black.ui.detail.adapter.TicketDetailAdapter;
import com.lorleto.wangc.black.ui.detail.presenter.TicketDetailPresenter;
import com.lorleto.wangc.black.ui.picdetail.view.PicDetailActivity;
import com.lorleto.wangc.black.utils.AppManager;
import com.lorleto.wangc.black.utils.BitMapBase64Util;
import com.lorleto.wangc.black.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TicketDetailActivity extends BaseActivity implements TicketDetailAdapter.OnItemClickListener , View.OnClickListener , ITicketDetailView {

    private TextView titleTvRight;
    private TextView titleContent;
    private ImageView titleImgLeft;
    private TextView detailCarNmb;
    private TextView detailPrice;
    private TextView detailCarType;
    private TextView detailCarColor;
    private TextView detailLawPerson;
    private TextView detailCarAddress;
    private TextView detailNmbColor;
    private TextView detailSolidTime;

    /**
     * Ticket passed in under the key detail_key. The presenter reads it back through getTicket for
     * both the form post and the local delete.
     */
    private CG_Ticket mTicket;
    /**
     * Paths of the picture files decoded from the ticket, in A, B, C, D order, with empty or
     * undecodable slots left out. A ticket with only pictures A and C gives two entries, so grid
     * positions do not match slot letters.
     */
    private ArrayList<String> mUrls;

    private RecyclerView detailRvPic;
    private RelativeLayout detailTicketDone;
    private Button detailToBack;

    private TicketDetailPresenter mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ticket_detail;
    }

    @Override
    protected void initView() {
        titleImgLeft = findViewById(R.id.title_img_left);
        titleContent = findViewById(R.id.title_content);
        titleTvRight = findViewById(R.id.title_tv_right);

        detailCarNmb = findViewById(R.id.detail_car_nmb);
        detailCarType = findViewById(R.id.detail_car_type);
        detailNmbColor = findViewById(R.id.detail_car_nmb_color);
        detailCarAddress = findViewById(R.id.detail_car_address);
        detailLawPerson = findViewById(R.id.detail_law_person);
        detailPrice = findViewById(R.id.detail_price);
        detailCarColor = findViewById(R.id.detail_car_color);
        detailSolidTime = findViewById(R.id.detail_car_solid_time);
        detailRvPic = findViewById(R.id.detail_rv_picture);
        detailTicketDone = findViewById(R.id.detail_ticket_done);
        detailToBack = findViewById(R.id.detail_to_back);
    }

    @Override
    protected void initData() {
        super.initData();
        initTicketDetailData();
        detailToBack.setOnClickListener(this);
        titleTvRight.setOnClickListener(this);
        titleImgLeft.setOnClickListener(this);
        mPresenter = new TicketDetailPresenter(this,mContext);
    }

    private void initTicketDetailData(){
        // The cast requires the sender to have put a CG_Ticket under this key.
        mTicket = (CG_Ticket) getIntent().getExtras().getSerializable("detail_key");
        titleContent.setText("离线罚单详情");
        titleTvRight.setText("上传");
        detailCarNmb.setText(mTicket.getCarNmb());
        detailCarType.setText(mTicket.getCarClassify());
        detailNmbColor.setText(mTicket.getCarCardColor());
        detailCarAddress.setText(mTicket.getCarAddress());
        detailLawPerson.setText(mTicket.getLawPerson());
        detailPrice.setText(mTicket.getPenaltyPrice());
        detailCarColor.setText(mTicket.getCarColor());
        detailSolidTime.setText(mTicket.getRecordDate());

        mUrls = new ArrayList<>();
        // Each slot is decoded only when it is non-empty and added only when decoding returns a
        // file, so a bad picture is skipped rather than given a cell.
        if(!TextUtils.isEmpty(mTicket.getPicA())){
            File fileA = BitMapBase64Util.base64ToFile(mTicket.getPicA());
            if(fileA != null){
                mUrls.add(fileA.getPath());
            }
        }

        if(!TextUtils.isEmpty(mTicket.getPicB())){
            File fileB = BitMapBase64Util.base64ToFile(mTicket.getPicB());
            if(fileB != null){
                mUrls.add(fileB.getPath());
            }
        }

        if(!TextUtils.isEmpty(mTicket.getPicC())){
            File fileC = BitMapBase64Util.base64ToFile(mTicket.getPicC());
            if(fileC != null){
                mUrls.add(fileC.getPath());
            }
        }

        if(!TextUtils.isEmpty(mTicket.getPicD())){
            File fileD = BitMapBase64Util.base64ToFile(mTicket.getPicD());
            if(fileD != null){
                mUrls.add(fileD.getPath());
            }
        }

        // Four columns fit all four possible pictures on one row.
        detailRvPic.setLayoutManager(new GridLayoutManager(mContext,4));
        TicketDetailAdapter adapter = new TicketDetailAdapter(mContext,mUrls);
        detailRvPic.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    /**
     * The tapped position indexes mUrls directly, because the adapter was built on this same list.
     */
    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(mContext,PicDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("urls",mUrls);
        bundle.putInt("position",position);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The left title icon and the back button both close this screen through AppManager, while
        // the right title text, set to read upload, starts the presenter's upload.
        switch (v.getId()){
            case R.id.title_img_left:
            case R.id.detail_to_back:
                AppManager.getInstance().finishActivity(this);
                break;

            case R.id.title_tv_right:
                mPresenter.upOutData();
                break;

            default:
                break;
        }
    }

    @Override
    public void showProgress(String msg, boolean isCancelAble) {
        createLoadingDialog(msg,isCancelAble);
    }

    @Override
    public void hindProgress() {
        closeDialog();
    }

    @Override
    public void showToastMsg(String msg) {
        ToastUtils.showToast(mContext,msg);
    }

    @Override
    public CG_Ticket getTicket() {
        return mTicket;
    }

    /**
     * Returns the field itself, so the presenter uploads the same files that the grid shows.
     */
    @Override
    public List<String> getPicPathList() {
        return mUrls;
    }

    /**
     * The presenter makes this layout visible after the pictures upload succeeds.
     */
    @Override
    public RelativeLayout getDetailTicketDoneLayout() {
        return detailTicketDone;
    }

    @Override
    public void showResultDialog(String msg) {
        showResultMsgDialog(msg);
    }
}
