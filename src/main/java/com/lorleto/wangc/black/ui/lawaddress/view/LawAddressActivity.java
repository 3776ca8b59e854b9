/*
 * Address picker screen. It wires the list, adapter and presenter, and forwards every text change
 * and button click to the presenter. The adapter is built over addressList, which starts empty;
 * the presenter fills the adapter through reloadRecyclerView. The single button always confirms
 * with the current box text, whatever its label says.
 */
package com.lorleto.wangc.black.ui.lawaddress.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lorleto.wangc.black.R;
import com.lorleto.wangc.black.ui.base.BaseActivity;
import com.lorleto.wangc.black.ui.lawaddress.adapter.LawAddressAdapter;
import com.lorleto.wangc.black.ui.lawaddress.entity.Address;
import com.lorleto.wangc.black.ui.lawaddress.presenter.LawAddressPresenter;

import java.util.ArrayList;
import java.util.List;

public class LawAddressActivity extends BaseActivity implements ILawAddressView, View.OnClickListener {

    private EditText addressSearchEdt;
    private Button addressCancel;
    private RecyclerView addressListView;

    private List<Address.MessageBean> addressList = new ArrayList<>();
    private LawAddressPresenter mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_law_address;
    }

    @Override
    protected void initView() {
        addressSearchEdt = findViewById(R.id.address_search_edt);
        addressCancel = findViewById(R.id.address_cancel);
        addressListView = findViewById(R.id.address_lv_message);

    }

    @Override
    protected void initData() {
        // The work below uses the views found in initView, so those must already be set.
        super.initData();

        LawAddressAdapter lawAddressAdapter = new LawAddressAdapter(this, addressList);
        addressListView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        addressListView.setAdapter(lawAddressAdapter);
        // The presenter's constructor registers it as the adapter's click listener, so row taps
        // work from this point on.
        mPresenter = new LawAddressPresenter(this, lawAddressAdapter, mContext);

        // The watcher is added only after the presenter exists, because afterTextChanged calls
        // mPresenter and would fail if text changed before it was created.
        addressSearchEdt.addTextChangedListener(textWatcher);
        addressCancel.setOnClickListener(this);

    }


    @Override
    public EditText getSearchEdt() {
        return addressSearchEdt;
    }

    @Override
    public Button getCancelBut() {
        return addressCancel;
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The full text is passed on every change. Each keystroke, and each setText from a
            // tapped suggestion, either sends a search or clears the list.
            mPresenter.searchEdtChange(s.toString());
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only this one button is handled, and it confirms rather than cancels, whichever
            // label it currently shows.
            case R.id.address_cancel:
                mPresenter.clickConfirm(this);
                break;
        }
    }
}
