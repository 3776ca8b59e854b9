package com.lorleto.wangc.black.ui.home.entity;

/**
 * 图片上传结果，与表单上传结果同为 status、message
 */
public class UpFileDataBean extends UpFormDataBean {
}
