/*
 * Holds one download's id, state and byte counts, along with the flags the list uses in edit mode.
 * Every field is set once in the constructor.
 */
package com.talrivel.saas.entity;

/**
 * 下载中列表的一项
 */
public class DownloadingNewEntity {
    private String downloadId;
    private String url;
    private boolean video;
    private int status;
    private int progress;
    /**
     * downloadSize divided by totalSize gives the share done; for example, 300 of 1200 is a
     * quarter. Guard against a totalSize of 0 before dividing.
     */
    private long downloadSize;
    private long totalSize;
    private String catalogName;
    private String courseName;
    /**
     * 是否选中(编辑删除时)
     */
    private boolean checked;
    /**
     * 是否显示选择框(编辑状态)
     */
    private boolean showCheck;

    /**
     * Takes eleven arguments in a fixed order. Swapping two arguments of the same type, such as
     * downloadSize and totalSize, still compiles but mixes up the values.
     */
    public DownloadingNewEntity(String downloadId, String url, boolean video, int status, int progress, long downloadSize,
                                long totalSize, String catalogName, String courseName, boolean checked, boolean showCheck) {
        this.downloadId = downloadId;
        this.url = url;
        this.video = video;
        this.status = status;
        this.progress = progress;
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
        this.catalogName = catalogName;
        this.courseName = courseName;
        this.checked = checked;
        this.showCheck = showCheck;
    }

    public String getDownloadId() {
        return downloadId;
    }

    public String getUrl() {
        return url;
    }

    public boolean isVideo() {
        return video;
    }

    public int getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public String getCatalogName() {
        return catalogName;
    }

    /**
     * There are no setters, so toggling checked or showCheck means building a new instance with
     * the other values unchanged.
     */
    public boolean isChecked() {
        return checked;
    }

    public boolean isShowCheck() {
        return showCheck;
    }
}
