/*
 * Displays a list of image paths as thumbnails in a RecyclerView. Each item's image is loaded with
 * Glide into the image view of the item layout, and a tap on an image is passed to the host's
 * listener together with its position.
 */
package com.lorleto.wangc.black.ui.detail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorleto.wangc.black.R;
import com.lorleto.wangc.black.utils.RecyclerViewAdapterHelper;

import java.util.List;

public class TicketDetailAdapter extends RecyclerViewAdapterHelper<String> {

    /**
     * Receives image taps. It must be set before any image is tapped, because the click handler
     * below calls it directly.
     */
    private OnItemClickListener mOnItemClickListener;

    public TicketDetailAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_recycler_picker, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindMyViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Glide loads the string at this index into the image view asynchronously, and the click
        // handler reports the same index.
        Glide.with(mContext).load(mList.get(position)).into(viewHolder.imageView);
        // The click reports the position captured when the item was bound, so it matches the list
        // index that Glide loaded from.
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v,position);
            }
        });

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_photo);
        }
    }

}
