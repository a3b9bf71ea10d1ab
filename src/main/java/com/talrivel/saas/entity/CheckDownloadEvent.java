/*
 * Immutable event holding a file's name, its url and whether it is audio; all three are set in the
 * constructor and only read through getters.
 */
package com.talrivel.saas.entity;

/**
 * 请求打开(下载)一个课程资料文件，由课程详情页检查登录与购买后打开
 */
public class CheckDownloadEvent {
    private String name;
    private String url;
    private boolean audio;

    public CheckDownloadEvent(String name, String url, boolean audio) {
        this.name = name;
        this.url = url;
        this.audio = audio;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public boolean isAudio() {
        return audio;
    }
}
