/*
 * Carries a chosen chapter or section together with its position, read from outside in:
 * courseIndex, then parentIndex, then subIndex. isCatalog and qusIds tell the receiver whether it
 * got a chapter and which test belongs to it.
 */
package com.talrivel.saas.entity;

/**
 * 目录中点选的章节；flag 24 表示播放该章节
 */
public class CourseMessage {
    public int flag;
    /**
     * 章节ID
     */
    public int id;
    public String courseName;
    /**
     * 一级目录(章)的索引
     */
    public int parentIndex;
    /**
     * 二级目录(节)的索引，选的是章时为 -1
     */
    public int subIndex;
    /**
     * 所在课程的索引(套餐内第几门课)
     */
    public int courseIndex;
    /**
     * 选的是否是章
     */
    public boolean isCatalog;
    /**
     * 章节的测试题ID
     */
    public String qusIds;
}
