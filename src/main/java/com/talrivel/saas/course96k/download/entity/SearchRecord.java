/*
 * A greenDAO row holding one search keyword with an auto-increment id. No unique index is
 * declared, so the same keyword can be stored more than once.
 */
package com.talrivel.saas.course96k.download.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 搜索历史记录。
 */
@Entity
public class SearchRecord {
    /**
     * Null before insert; greenDAO assigns it on insert.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * 搜索关键词
     */
    private String content;

    public SearchRecord(Long id, String content) {
        this.id = id;
        this.content = content;
    }

    public SearchRecord() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
