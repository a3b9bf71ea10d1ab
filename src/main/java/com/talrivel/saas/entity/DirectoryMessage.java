/*
 * A public-field event that carries a parsed DirectoryEntity, plus course id, type and teacher
 * name, to child pages.
 */
package com.talrivel.saas.entity;

/**
 * 详情页发给各子页面的目录数据；what 21 表示目录已取到
 */
public class DirectoryMessage {
    public int what;
    public String courseType;
    public String teacherName;
    public int courseId;
    public CourseDetailEntity.DirectoryEntity directoryEntity;
}
