/*
 * Strips HTML markup with Html.fromHtml and trims surrounding whitespace from the resulting text.
 */
package com.lorleto.wangc.black.utils;

import android.text.Html;

public class HtmlToStringUtils {

    /**
     * HTML 转为纯文本
     */
    public static String htmlToText(String html) {
        return Html.fromHtml(html).toString().trim();
    }
}
