/*
 * Holds the status and message of an upload reply; UpFileDataBean reuses the same two fields for
 * picture uploads.
 */
package com.lorleto.wangc.black.ui.home.entity;

/**
 * 表单上传结果，成功时 message 为单据编号
 */
public class UpFormDataBean {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
