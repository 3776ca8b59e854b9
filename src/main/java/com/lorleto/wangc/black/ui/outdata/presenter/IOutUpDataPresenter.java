/*
 * Declares what the offline-data screen asks of its presenter: loading, batch selection, upload
 * and opening a ticket's detail.
 */
package com.lorleto.wangc.black.ui.outdata.presenter;

import com.lorleto.wangc.black.db.data.CG_Ticket;

public interface IOutUpDataPresenter {

    void initOutData();
    void selectMore();
    void selectAll();
    void selectOneToCheckAll();
    void cancelOneToCancelAll();
    void upOutData();

    void startTicketDetailActivity(CG_Ticket ticket);
}
