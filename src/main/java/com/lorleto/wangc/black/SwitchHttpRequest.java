package com.lorleto.wangc.black;

/**
 * 按线路(IP 或域名 + 端口)设置服务器接口
 */
public class SwitchHttpRequest {

    public static void init(String urlIp, String urlPort) {
        String host = "http://" + urlIp + ":" + urlPort + "/api/";
        AppConfig.LOGIN_URL = host + "login";
        AppConfig.UP_LOAD_URL = host + "upload";
        AppConfig.UP_LOAD_PIC_URL = host + "uploadPic";
        AppConfig.SEARCH_ADDRESS_URL = host + "searchAddress";
    }
}
