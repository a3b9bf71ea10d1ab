/*
 * A greenDAO row holding the play record for a catalog. The unique index on catalogId allows one
 * row per catalog, so a second insert for that catalog either fails or replaces the first,
 * depending on which greenDAO insert call is used. The index covers catalogId alone, so rows from
 * different users for the same catalog also collide. The row stores the user, the bought and
 * studied course ids, source, material type, total study time, last play position, finish flag and
 * creation time.
 */
package com.talrivel.saas.course96k.download.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

/**
 * 章节播放记录：同一章节再次插入时替换原记录。
 */
@Entity
public class StudyRecode {
    @Id(autoincrement = true)
    private Long id;
    /**
     * 用户ID
     */
    private long userId;
    /**
     * 购买的课程(套餐)ID
     */
    private long buyCourseId;
    /**
     * 所学课程ID
     */
    private long courseId;
    /**
     * 章节ID，每个章节只保留一条播放记录
     */
    @Unique
    private long catalogId;
    /**
     * 来源，5 为安卓端
     */
    private int source;
    /**
     * 素材类型 VIDEO/AUDIO/ARTICLE/LIVE
     */
    private String materialTypeKey;
    /**
     * 累计学习时长(秒)
     */
    private long duration;
    /**
     * 播放到的位置(秒)
     */
    private long watchDuration;
    /**
     * 1 未完成，2 已完成
     */
    private int finish;
    /**
     * 记录时间(毫秒)
     */
    private long createTime;

    /**
     * Arguments follow the field order. duration comes before watchDuration, both in seconds, and
     * swapping these two long arguments still compiles.
     */
    public StudyRecode(Long id, long userId, long buyCourseId, long courseId, long catalogId, int source, String materialTypeKey, long duration, long watchDuration, int finish, long createTime) {
        this.id = id;
        this.userId = userId;
        this.buyCourseId = buyCourseId;
        this.courseId = courseId;
        this.catalogId = catalogId;
        this.source = source;
        this.materialTypeKey = materialTypeKey;
        this.duration = duration;
        this.watchDuration = watchDuration;
        this.finish = finish;
        this.createTime = createTime;
    }

    public StudyRecode() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getBuyCourseId() {
        return this.buyCourseId;
    }

    public void setBuyCourseId(long buyCourseId) {
        this.buyCourseId = buyCourseId;
    }

    public long getCourseId() {
        return this.courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public long getCatalogId() {
        return this.catalogId;
    }

    /**
     * Moving a row onto a catalog that already has a row breaks the unique index when the row is
     * updated.
     */
    public void setCatalogId(long catalogId) {
        this.catalogId = catalogId;
    }

    public int getSource() {
        return this.source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getMaterialTypeKey() {
        return this.materialTypeKey;
    }

    public void setMaterialTypeKey(String materialTypeKey) {
        this.materialTypeKey = materialTypeKey;
    }

    public long getDuration() {
        return this.duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getWatchDuration() {
        return this.watchDuration;
    }

    /**
     * A position in seconds, unlike duration, which adds up study time. The two can differ after
     * the user seeks back.
     */
    public void setWatchDuration(long watchDuration) {
        this.watchDuration = watchDuration;
    }

    public int getFinish() {
        return this.finish;
    }

    /**
     * Takes 1 or 2 as described on the field; any other value is stored unchecked.
     */
    public void setFinish(int finish) {
        this.finish = finish;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

}
