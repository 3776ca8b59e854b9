/*
 * Lets the presenter show progress, toasts and dialogs, and read the ticket, its picture paths and
 * the layout shown once the upload finishes.
 */
package com.lorleto.wangc.black.ui.detail.view;

import android.widget.RelativeLayout;

import com.lorleto.wangc.black.db.data.CG_Ticket;

import java.util.List;

public interface ITicketDetailView {

    void showProgress(String message, boolean isCancelable);

    void hindProgress();

    void showToastMsg(String message);

    CG_Ticket getTicket();

    List<String> getPicPathList();

    RelativeLayout getDetailTicketDoneLayout();

    void showResultDialog(String message);
}
