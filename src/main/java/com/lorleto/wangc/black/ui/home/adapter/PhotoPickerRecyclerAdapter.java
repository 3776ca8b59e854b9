/*
 * Shows a list of image paths as tiles, plus one extra add-picture tile at the end while there is
 * still room under AppConfig.TAKE_PIC_COUNT. Each bound tile stores its adapter position as its
 * view tag. The adapter is the single click listener for every tile, reads that tag back, and
 * reports the click to the registered OnItemClickListener.
 */
package com.lorleto.wangc.black.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorleto.wangc.black.AppConfig;
import com.lorleto.wangc.black.R;
import com.lorleto.wangc.black.utils.RecyclerViewAdapterHelper;

import java.util.ArrayList;

public class PhotoPickerRecyclerAdapter extends RecyclerViewAdapterHelper<String> implements View.OnClickListener{

    private OnItemClickListener mOnItemClickListener = null;

    public PhotoPickerRecyclerAdapter(Context context, ArrayList<String> list) {
        super(context, list);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_picker, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // One listener instance serves every tile, and onClick tells tiles apart only by the tag
        // set in onBindMyViewHolder.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindMyViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Positions past the last path belong to the extra tile, so they show the add-picture
        // image instead of a photo.
        if (position < mList.size()) {
            Glide.with(mContext).load(mList.get(position)).into(viewHolder.img_photo);
        }else{
            Glide.with(mContext).load(R.mipmap.add_picture).into(viewHolder.img_photo);
        }

        // Rebinding refreshes the tag, so a recycled view reports its current position rather than
        // an old one.
        holder.itemView.setTag(position);
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before a listener is set are dropped.
        if (mOnItemClickListener!=null) {
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    @Override
    public int getItemCount() {
        // With a limit of 4, three paths give 4 items (three photos plus the add tile). Four paths
        // would give 5, which exceeds the limit, so 4 items are returned and the add tile
        // disappears.
        int count = mList != null ? mList.size()+1 : 1;
        if (count > AppConfig.TAKE_PIC_COUNT) {
            return mList.size();
        }
        return count;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        //图片
        private ImageView img_photo;

        ViewHolder(View itemView) {
            super(itemView);
            img_photo = itemView.findViewById(R.id.img_photo);
        }
    }



    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }
}
