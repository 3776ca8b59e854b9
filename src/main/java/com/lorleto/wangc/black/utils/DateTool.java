/*
 * Formats the current time as strings: dates and date-times with Chinese labels, dash-separated
 * stamps to the minute and to the second, and epoch milliseconds.
 */
package com.lorleto.wangc.black.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTool {
    /**
     * 获取当前日期(年月日)
     */
    public static String getDate() {
        Date date = new Date();
        // Each call creates a new formatter because SimpleDateFormat is not thread-safe; it uses
        // the default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        return format.format(date);
    }

    public static String getNow() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");
        return format.format(date);
    }

    public static String getTm() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    public static String getTm2() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    public static String getTimestamp() {
        // Milliseconds since 1970 UTC as a decimal string, the same in every time zone.
        return String.valueOf(System.currentTimeMillis());
    }
}
