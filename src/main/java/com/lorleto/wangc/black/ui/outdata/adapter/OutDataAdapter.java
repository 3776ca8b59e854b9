/*
 * Shows each offline CG_Ticket as a row with its ticket number and a checkbox whose visibility and
 * checked state are read from the ticket's own flags. The adapter never writes those flags. When
 * the user toggles a box, it only reports the row position to the OnCheckedPositionListener, which
 * must be set before any box is toggled. Callers change the flags on the list and then call
 * notifyDataSetChanged to redraw.
 */
package com.lorleto.wangc.black.ui.outdata.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lorleto.wangc.black.R;
import com.lorleto.wangc.black.db.data.CG_Ticket;

import java.util.List;

/**
 * 离线数据列表
 */

public class OutDataAdapter extends BaseAdapter {
    @SuppressWarnings("WeakerAccess")
    List<CG_Ticket> mList;

    Context mContext;

    private OnCheckedPositionListener mListener;


    public OutDataAdapter(Context context, List<CG_Ticket> list) {
        this.mList = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        if (mList != null && mList.size() > 0) {
            return mList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // With a null or empty list this returns null; otherwise an out-of-range position throws
        // from List.get.
        if (mList != null && mList.size() > 0) {
            return mList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call, so the checkbox has no listener yet while its
        // state is set below, and setting it fires nothing.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_out_up_data, null);
        TextView data = view.findViewById(R.id.out_up_data_address);
        final CheckBox checkBox = view.findViewById(R.id.out_up_data_checked);
        data.setText("罚单编号：" + mList.get(position).getCarFdbh());

        if (mList.get(position).isVisible()) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }

        if (mList.get(position).isChecked()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        //checkbox变化时把对应的位置通知给监听器
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking reports alterCheckedPosition and clearing reports alterCancelPosition,
                // both with this row's position.
                if (isChecked) {
                    mListener.alterCheckedPosition(position);
                } else {
                    mListener.alterCancelPosition(position);
                }
            }
        });

        return view;
    }

    public void setOnPositionListener(OnCheckedPositionListener onPositionListener){
        mListener = onPositionListener;
    }

    /**
     * Receives the row position each time a row's checkbox changes after binding.
     */
    public interface OnCheckedPositionListener{
        void alterCheckedPosition(int position);
        void alterCancelPosition(int position);
    }
}
