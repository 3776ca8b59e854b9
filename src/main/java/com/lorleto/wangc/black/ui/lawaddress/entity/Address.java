/*
 * Maps an address-search reply to a status string and a list of MessageBean entries, each of which
 * carries one address_tingche string.
 */
package com.lorleto.wangc.black.ui.lawaddress.entity;

import java.util.List;

/**
 * 地址搜索结果
 */
public class Address {

    private String status;
    private List<MessageBean> message;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<MessageBean> getMessage() {
        return message;
    }

    public void setMessage(List<MessageBean> message) {
        this.message = message;
    }

    /**
     * The class is static so that entries can be created without an outer Address instance.
     */
    public static class MessageBean {

        private String address_tingche;

        public String getAddress_tingche() {
            return address_tingche;
        }

        public void setAddress_tingche(String address_tingche) {
            this.address_tingche = address_tingche;
        }
    }
}
