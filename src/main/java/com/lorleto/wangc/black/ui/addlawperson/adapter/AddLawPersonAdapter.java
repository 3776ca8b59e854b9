/*
 * Shows each law person as a row with "name (number)", a selected marker and a delete button. The
 * hosting screen owns the list and registers the click and delete listeners through the setters.
 * Row clicks and delete clicks are forwarded to those listeners with the row's adapter position.
 * Nothing here changes the list or the selected state itself.
 */
package com.lorleto.wangc.black.ui.addlawperson.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorleto.wangc.black.R;
import com.lorleto.wangc.black.db.data.CG_LawPerson;
import com.lorleto.wangc.black.utils.RecyclerViewAdapterHelper;

import java.util.List;

public class AddLawPersonAdapter extends RecyclerViewAdapterHelper<CG_LawPerson> {
    /**
     * Each listener stays null until its setter is called, and the row and delete handlers call
     * theirs without checking, so the host must set both before rows can be tapped. The long-click
     * listener is stored but no row is wired to it.
     */
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnItemDeleteClickListener mOnItemDeleteClickListener;

    public AddLawPersonAdapter(Context context, List<CG_LawPerson> list) {
        super(context,list);
    }


    @Override
    public RecyclerView.ViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params, while RecyclerView does the attaching itself.
        View view = mInflater.inflate(R.layout.adapter_add_law_persons, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindMyViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The row text joins name and number, so a person with name "Name" and number "12" shows
        // as "Name (12)".
        viewHolder.addLawPerson.setText(mList.get(position).getLawPersonName()+" ("+mList.get(position).getLawPersonNmb()+")");
        if (mList.get(position).isLawPersonState()){
            viewHolder.addLawPersonOk.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE rather than GONE keeps the marker's space, so row text does not shift when
            // selection changes.
            viewHolder.addLawPersonOk.setVisibility(View.INVISIBLE);
        }
        // The position is captured when the row is bound, and the host calls notifyDataSetChanged
        // after each change, so every row is rebound and the captured positions stay current.
        viewHolder.deleteLawPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemDeleteClickListener.onItemDeleteClick(v, position);
            }
        });
        viewHolder.addLawPersonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.mOnItemLongClickListener = listener;
    }

    public void setOnItemDeleteClickListener(OnItemDeleteClickListener listener){
        this.mOnItemDeleteClickListener = listener;
    }

    public interface OnItemDeleteClickListener {
        void onItemDeleteClick(View view, int position);
    }


    /**
     * Looks up the row's views once per holder so binding does not search the view tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout addLawPersonLayout;
        TextView addLawPerson,addLawPersonOk;
        Button deleteLawPerson;

        public ViewHolder(View itemView) {
            super(itemView);
            addLawPersonLayout = itemView.findViewById(R.id.add_law_person_layout);
            addLawPerson = itemView.findViewById(R.id.add_law_person);
            addLawPersonOk = itemView.findViewById(R.id.add_law_person_ok);
            deleteLawPerson = itemView.findViewById(R.id.delete_law_person);
        }
    }

}
