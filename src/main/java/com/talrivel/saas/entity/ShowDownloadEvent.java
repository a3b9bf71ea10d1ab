/*
 * Carries one flag, fixed at construction, saying whether course downloads are open.
 */
package com.talrivel.saas.entity;

/**
 * 店铺是否开放课程下载
 */
public class ShowDownloadEvent {
    private boolean show;

    public ShowDownloadEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
