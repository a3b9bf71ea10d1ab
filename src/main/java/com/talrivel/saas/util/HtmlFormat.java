/*
 * Wraps an HTML fragment in a complete document whose viewport meta tag and inline CSS fit it to
 * the phone's width.
 */
package com.talrivel.saas.util;

/**
 * 把后台编辑的课程详情(html 片段)包成适合手机 WebView 显示的完整页面：按屏幕宽度排版，
 * 图片、表格、视频不超出屏幕宽度，长单词换行。
 */
public class HtmlFormat {

    private HtmlFormat() {
    }

    /**
     * @param htmltext 课程详情的 html 片段，为空时得到一个空白页面
     */
    public static String getNewContent(String htmltext) {
        // Null becomes an empty body. Any other fragment is inserted exactly as given, with no
        // escaping.
        String body = htmltext == null ? "" : htmltext;
        // !important lets these rules override width and height set inline on images and other
        // elements in the fragment.
        return "<!DOCTYPE html><html><head>"
                + "<meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\">"
                + "<style>"
                + "body{margin:0;padding:8px;font-size:15px;line-height:1.6;color:#333333;word-wrap:break-word;word-break:break-all;}"
                + "img{max-width:100% !important;height:auto !important;}"
                + "video,iframe{max-width:100% !important;}"
                + "table{max-width:100% !important;border-collapse:collapse;}"
                + "p{margin:0 0 8px 0;}"
                + "</style></head><body>"
                + body
                + "</body></html>";
    }
}
