/*
 * Holds app-wide settings as static fields: the per-record photo count, the photo folder on
 * external storage and its offline-restore subfolder, the YouTu base URL, and four server
 * endpoints that are unset here and filled by SwitchHttpRequest.init.
 */
package com.lorleto.wangc.black;

import android.os.Environment;

/**
 * 全局配置
 */
public class AppConfig {

    /**
     * 每条数据的拍照数量，默认设置中可改
     */
    public static int TAKE_PIC_COUNT = 3;

    /**
     * 拍照图片目录，上传成功或重置后清空
     */
    public static final String IMAGE_PATH = Environment.getExternalStorageDirectory().getPath() + "/CGImage/";

    /**
     * 离线数据图片还原目录
     */
    public static final String OUT_DATA_IMAGE_PATH = IMAGE_PATH + "outData";

    /**
     * 服务器接口，由 SwitchHttpRequest 按保存的线路设置
     */
    public static String LOGIN_URL;
    public static String UP_LOAD_URL;
    public static String UP_LOAD_PIC_URL;
    public static String SEARCH_ADDRESS_URL;

    /**
     * 优图识别服务地址
     */
    public static String YOUTU_URL = "https://api.youtu.qq.com/youtu/";
}
