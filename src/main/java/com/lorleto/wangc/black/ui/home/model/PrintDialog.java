/*
 * Wraps a dialog that cannot be cancelled and that shows a grid of picked photos from a supplied
 * adapter, with buttons to print, cancel, upload or return to editing. Button presses are
 * forwarded to the DialogButtonListener set beforehand. Print and cancel always close the dialog,
 * upload closes it only when the listener returns true, and reset-edit just closes it.
 */
package com.lorleto.wangc.black.ui.home.model;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lorleto.wangc.black.R;
import com.lorleto.wangc.black.ui.home.adapter.PhotoPickerRecyclerAdapter;
import com.lorleto.wangc.black.utils.SpacesItemDecoration;

public class PrintDialog {

    private Context mContext;
    private Dialog dialog;
    private DialogButtonListener mListener;

    public PrintDialog(Context mContext) {
        this.mContext = mContext;
        dialog = new Dialog(mContext, R.style.MyDialogStyle);
    }

    public boolean isShow(){
        return dialog.isShowing();
    }

    public void setOnPrintDialogListener(DialogButtonListener listener){
        mListener = listener;
    }

    /**
     * The listener must be set before any button is pressed, because each handler calls it without
     * a null check. Every call inflates a fresh layout into the same Dialog instance.
     */
    public void showMyDialog(PhotoPickerRecyclerAdapter adapter){
        LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_print_or_up_data, null);

        RecyclerView recyclerView_dlPicture = layout.findViewById(R.id.recyclerView_dlPicture);

        // Neither the back key nor a touch outside closes the dialog, so only one of the four
        // buttons can end it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        // The content view is set after show(), and the buttons are then looked up through the
        // dialog, so they resolve inside the newly inflated layout.
        dialog.getWindow().setContentView(layout);
        dialog.findViewById(R.id.dialog_print).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClickPrint();
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.dialog_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClickCancel();
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.dialog_up_data).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the listener returns false, the dialog stays open with its content
                // unchanged.
                if(mListener.onClickUpData())
                    dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.dialog_reset_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Four photo tiles per row, separated by SpacesItemDecoration.
        recyclerView_dlPicture.setLayoutManager(new GridLayoutManager(mContext ,4));
        recyclerView_dlPicture.addItemDecoration(new SpacesItemDecoration(5));
        recyclerView_dlPicture.setAdapter(adapter);
    }

    public interface DialogButtonListener {
        void onClickPrint();
        void onClickCancel();
        boolean onClickUpData();
    }
}
