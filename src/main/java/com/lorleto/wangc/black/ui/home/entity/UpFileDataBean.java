package com.lorleto.wangc.black.ui.home.entity;

/**
 * 图片上传结果
 */
public class UpFileDataBean {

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
