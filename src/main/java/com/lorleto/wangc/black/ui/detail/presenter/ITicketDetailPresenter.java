/*
 * Starts uploading the ticket shown on the detail screen.
 */
package com.lorleto.wangc.black.ui.detail.presenter;

public interface ITicketDetailPresenter {

    void upOutData();
}
