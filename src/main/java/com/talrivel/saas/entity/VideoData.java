/*
 * Holds the single video address read from the media service's reply.
 */
package com.talrivel.saas.entity;

/**
 * 96K 媒体服务解析出的视频地址
 */
public class VideoData {
    private String video_low_url;

    public String getVideo_low_url() {
        return video_low_url;
    }
}
