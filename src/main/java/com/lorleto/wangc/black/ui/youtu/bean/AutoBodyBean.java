/*
 * Holds a YouTu car-classify reply: an integer errorcode and a list of tags, each with a type
 * string and a color string. When the errorcode is never set, it keeps Java's default of 0.
 */
package com.lorleto.wangc.black.ui.youtu.bean;

import java.util.List;

/**
 * 优图车辆识别结果
 */
public class AutoBodyBean {

    private int errorcode;
    private List<TagsBean> tags;

    public int getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    public void setTags(List<TagsBean> tags) {
        this.tags = tags;
    }

    /**
     * The class is static so that tags can be created without an AutoBodyBean instance.
     */
    public static class TagsBean {

        private String type;
        private String color;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }
}
