/*
 * Holds shared int codes for downloads: message types carried in DownloadMessage.type and task
 * states stored in OwnDownloadInfo.status.
 */
package com.talrivel.saas.course96k.Message;

/**
 * 下载消息类型与下载状态
 */
public class Cons {

    /**
     * DownloadMessage.type：下载列表已从数据库读出
     */
    public static final int DOWNLOAD_LIST = 1;
    /**
     * DownloadMessage.type：某个任务的状态或进度变了
     */
    public static final int DOWNLOAD_UPDATE = 2;
    /**
     * DownloadMessage.type：某个任务下载完成
     */
    public static final int DOWNLOAD_FINISH = 3;
    /**
     * DownloadMessage.type：任务被删除
     */
    public static final int DOWNLOAD_DELETE = 4;

    /**
     * 下载状态(OwnDownloadInfo.status)
     */
    public static final int STATUS_WAIT = 1;
    /**
     * The status values run from 1 to 6 and then jump to 8, with 7 not defined here. Compare
     * statuses against these names rather than treating them as a range.
     */
    public static final int STATUS_PREPARE = 2;
    public static final int STATUS_DOWNLOADING = 3;
    public static final int STATUS_FINISH = 4;
    public static final int STATUS_NET_ERROR = 5;
    public static final int STATUS_ERROR = 6;
    public static final int STATUS_PAUSE = 8;
}
