/*
 * Represents one downloaded section row in a two-level expandable list.
 */
package com.talrivel.saas.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 已下载目录的一节(类型 1)，parentIndex 为所属章在目录列表中的位置
 */
public class DownloadedChildEntity implements MultiItemEntity {
    /**
     * getItemType returns 1 so the multi-type adapter can tell sections from chapters, whose type
     * is 0. The two values must stay distinct.
     */
    public static final int TYPE = 1;

    private String catalogName;
    private int parentIndex;
    private String url;
    private boolean video;
    /**
     * click is the only mutable field. It starts false and changes only through setClick.
     */
    private boolean click;

    public DownloadedChildEntity(String catalogName, int parentIndex, String url, boolean video) {
        this.catalogName = catalogName;
        this.parentIndex = parentIndex;
        this.url = url;
        this.video = video;
    }

    @Override
    public int getItemType() {
        return TYPE;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public int getParentIndex() {
        return parentIndex;
    }

    public String getUrl() {
        return url;
    }

    public boolean isVideo() {
        return video;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
