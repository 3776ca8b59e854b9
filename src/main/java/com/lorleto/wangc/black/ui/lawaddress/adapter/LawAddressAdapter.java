/*
 * Shows address suggestions, one row per Address.MessageBean with its address_tingche text. Taps
 * on that text go to a single listener. The list and inflater come from the helper base class.
 */
package com.lorleto.wangc.black.ui.lawaddress.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorleto.wangc.black.R;
import com.lorleto.wangc.black.ui.lawaddress.entity.Address;
import com.lorleto.wangc.black.utils.RecyclerViewAdapterHelper;

import java.util.List;

public class LawAddressAdapter extends RecyclerViewAdapterHelper<Address.MessageBean> {

    private OnItemClickListener mOnItemClickListener;

    public LawAddressAdapter(Context context, List<Address.MessageBean> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.adapter_search_address, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindMyViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ViewHolder myHolder = (ViewHolder) holder;
        myHolder.selectAddress.setText(mList.get(position).getAddress_tingche());

        // A new click listener is set on every bind, holding that bind's position.
        // setOnItemClickListener must be called before any row is tapped; LawAddressPresenter does
        // this in its constructor.
        myHolder.selectAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView selectAddress;

        ViewHolder(View itemView) {
            super(itemView);
            // This TextView is the click target, so it is the view that onItemClick receives and
            // LawAddressPresenter casts back to a TextView.
            selectAddress = itemView.findViewById(R.id.select_address);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
