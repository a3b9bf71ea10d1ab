/*
 * Extends SectionEntity so that one list can mix course-name headers with download items.
 */
package com.talrivel.saas.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * 下载中列表的一行：课程名(分组标题)或一个下载项
 */
public class DownloadingSection extends SectionEntity<DownloadingNewEntity> {

    public DownloadingSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    /**
     * Item rows leave the header null and isHeader false.
     */
    public DownloadingSection(DownloadingNewEntity entity) {
        super(entity);
    }
}
