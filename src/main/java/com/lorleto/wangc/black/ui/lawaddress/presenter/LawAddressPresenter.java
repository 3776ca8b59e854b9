/*
 * Runs the address picker. Each text change either clears the suggestions or starts a numbered
 * search, and only a matching successful reply refills the adapter. Tapping a suggestion writes it
 * into the search box. That text change reaches the activity's watcher again, so the tap starts a
 * new search for the chosen address. Confirm returns the box text to the calling activity.
 */
package com.lorleto.wangc.black.ui.lawaddress.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lorleto.wangc.black.comment.HttpCallback;
import com.lorleto.wangc.black.ui.lawaddress.adapter.LawAddressAdapter;
import com.lorleto.wangc.black.ui.lawaddress.entity.Address;
import com.lorleto.wangc.black.ui.lawaddress.model.LawAddressDao;
import com.lorleto.wangc.black.ui.lawaddress.view.ILawAddressView;
import com.lorleto.wangc.black.utils.AppManager;

import java.util.ArrayList;

public class LawAddressPresenter implements ILawAddressPresenter, HttpCallback, LawAddressAdapter.OnItemClickListener {

    private ILawAddressView mIView;
    private LawAddressDao mDao;
    private LawAddressAdapter mAdapter;
    // Numbers each search; only the reply to the latest one fills the list.
    private int mSearchCode;


    public LawAddressPresenter(ILawAddressView iView, LawAddressAdapter lawAddressAdapter, Context context) {
        this.mIView = iView;
        this.mDao = new LawAddressDao(context);
        this.mAdapter = lawAddressAdapter;
        // Registers itself so that taps on suggestion rows reach onItemClick.
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void searchEdtChange(String s) {
        if (s.trim().isEmpty()) {
            // Clearing also moves the counter on, so a search still in flight goes stale. For
            // example, search 3 is sent, the box is emptied and the code becomes 4; the reply
            // tagged 3 no longer matches and cannot refill the list.
            mSearchCode++;
            mAdapter.reloadRecyclerView(new ArrayList<Address.MessageBean>(), true);
            // The label switches between "取消" and "确定", but the button always confirms. With an
            // empty box it returns an empty string.
            mIView.getCancelBut().setText("取消");

        } else {
            mIView.getCancelBut().setText("确定");
            // The pre-increment makes the request carry exactly the new mSearchCode value that
            // onHttpSuccess compares against.
            mDao.searchAddress(++mSearchCode, s, this);
        }
    }

    @Override
    public void clickConfirm(Activity context) {
        Intent intent = new Intent();
        // The returned text is whatever is in the box, trimmed, whether or not it was picked from
        // the list.
        intent.putExtra("select_address", mIView.getSearchEdt().getText().toString().trim());
        context.setResult(10004, intent);
        AppManager.getInstance().finishActivity(context);
    }

    @Override
    public void onHttpSuccess(int code, String result) {
        try {
            Address address = JSON.parseObject(result, Address.class);
            // On a late reply, any other status or a parse error, the previous list stays on screen.
            if (code == mSearchCode && address.getStatus().equals("1001")) {
                mAdapter.reloadRecyclerView(address.getMessage(), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHttpFail(Throwable error) {

    }

    @Override
    public void onItemClick(View view, int position) {
        // The cast depends on the adapter passing the row's TextView as the clicked view.
        TextView textView = (TextView) view;
        mIView.getSearchEdt().setText(textView.getText().toString().trim());
    }
}
