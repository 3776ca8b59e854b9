/*
 * Base adapter that forwards view-holder creation and binding to two abstract methods and keeps
 * its items in the list the caller passes in. reloadRecyclerView and updateItem change that list
 * in place and then refresh the whole view, so the caller and the adapter always share one list
 * object. That list must be non-null and modifiable.
 */
package com.lorleto.wangc.black.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView 适配器基类，mList 即调用方传入的列表
 */
public abstract class RecyclerViewAdapterHelper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<T> mList;
    protected Context mContext;
    protected LayoutInflater mInflater;

    public RecyclerViewAdapterHelper(Context context, List<T> list) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    public abstract RecyclerView.ViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindMyViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateMyViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindMyViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * 加入数据，clear 为 true 时先清空原有数据
     */
    public void reloadRecyclerView(List<T> list, boolean clear) {
        if (clear) {
            mList.clear();
        }
        // With clear set to false the new items are appended, so 3 old items and 2 new ones give
        // 5.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 替换该位置的数据，该位置尚无数据时加在末尾
     */
    public void updateItem(int position, T item) {
        // With 3 items, position 1 replaces the second item, while position 5 appends a fourth
        // item instead of throwing.
        if (position < mList.size()) {
            mList.set(position, item);
        } else {
            mList.add(item);
        }
        // This is a full refresh rather than a per-item notify, so no item change animation runs.
        notifyDataSetChanged();
    }
}
