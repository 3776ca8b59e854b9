/*
 * Holds a YouTu plate-recognition reply: an integer errorcode and a list of items, each carrying
 * one itemstring; when the errorcode is never set, it stays at 0.
 */
package com.lorleto.wangc.black.ui.youtu.bean;

import java.util.List;

/**
 * 优图车牌识别结果
 */
public class AutoNmbBean {

    private int errorcode;
    private List<ItemsBean> items;

    public int getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * The class is static so that items can be created without an AutoNmbBean instance.
     */
    public static class ItemsBean {

        private String itemstring;

        public String getItemstring() {
            return itemstring;
        }

        public void setItemstring(String itemstring) {
            this.itemstring = itemstring;
        }
    }
}
