/*
 * Holds the login reply that fastjson parses from the server's JSON in LoginDao.loginSuccess, with
 * each JSON key bound by property name, so renaming a getter or setter changes which key is read.
 */
package com.lorleto.wangc.black.ui.login.entity;

public class LoginBean {

    /**
     * LoginDao treats only the value "1001" as success; if the key is absent this stays null, the
     * check throws, and the login is reported as failed.
     */
    private String status;
    private String name_user;
    private String code_zhifa;
    private String id_org;
    private String pre_order;
    private String url_yinzhang;
    /**
     * Passed through HtmlToStringUtils.htmlToText before it is stored on the user record.
     */
    private String content_info;
    /**
     * Forwarded to ILoginCallback on both success and failure.
     */
    private String message;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getName_user() {
        return name_user;
    }

    public void setName_user(String name_user) {
        this.name_user = name_user;
    }

    public String getCode_zhifa() {
        return code_zhifa;
    }

    public void setCode_zhifa(String code_zhifa) {
        this.code_zhifa = code_zhifa;
    }

    public String getId_org() {
        return id_org;
    }

    public void setId_org(String id_org) {
        this.id_org = id_org;
    }

    public String getPre_order() {
        return pre_order;
    }

    public void setPre_order(String pre_order) {
        this.pre_order = pre_order;
    }

    public String getUrl_yinzhang() {
        return url_yinzhang;
    }

    public void setUrl_yinzhang(String url_yinzhang) {
        this.url_yinzhang = url_yinzhang;
    }

    public String getContent_info() {
        return content_info;
    }

    public void setContent_info(String content_info) {
        this.content_info = content_info;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
