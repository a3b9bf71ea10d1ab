/*
 * An event object that pairs a Cons message type with the id of the download task it concerns.
 */
package com.talrivel.saas.course96k.Message;

/**
 * 下载服务通过 EventBus 发出的消息
 */
public class DownloadMessage {

    /**
     * 消息类型，见 Cons.DOWNLOAD_*
     */
    public int type;
    /**
     * 相关的下载任务ID，列表消息为空
     */
    public String downloadId;

    public DownloadMessage(int type, String downloadId) {
        this.type = type;
        this.downloadId = downloadId;
    }
}
