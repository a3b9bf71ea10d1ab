/*
 * Represents one downloaded chapter row that can expand to show its downloaded sections, built on
 * the library's expandable-item base class.
 */
package com.talrivel.saas.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

/**
 * 已下载目录的一章(类型 0)：本身下载了时 url 为它的视频码，下载了的节在 subItems 里。
 * parentIndex 是它在目录列表中的位置，它的节也带同一个值。
 */
public class DownloadedParentEntity extends AbstractExpandableItem<DownloadedChildEntity> implements MultiItemEntity {
    /**
     * This must differ from DownloadedChildEntity.TYPE so the adapter picks a separate layout for
     * chapters.
     */
    public static final int TYPE = 0;

    private String catalogName;
    private int parentIndex;
    private String url;
    private boolean video;
    private boolean click;

    public DownloadedParentEntity(String catalogName, int parentIndex, String url, boolean video) {
        this.catalogName = catalogName;
        this.parentIndex = parentIndex;
        this.url = url;
        this.video = video;
        // Starting with an empty list lets sections be added right away without a null check. A
        // chapter with no downloaded sections shows no children when expanded.
        mSubItems = new ArrayList<>();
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
