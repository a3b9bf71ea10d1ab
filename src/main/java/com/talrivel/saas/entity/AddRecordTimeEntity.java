/*
 * Immutable holder of five int values that are set once in the constructor; it has no getters or
 * setters.
 */
package com.talrivel.saas.entity;

/**
 * 切换章节时，上一章节的观看数据(课程、章节、所属课程、观看位置、素材)
 */
public class AddRecordTimeEntity {
    private int courseId;
    private int catalogId;
    private int packCourseId;
    private int position;
    private int materialId;

    /**
     * All five parameters are int, so arguments passed in the wrong order still compile.
     */
    public AddRecordTimeEntity(int courseId, int catalogId, int packCourseId, int position, int materialId) {
        this.courseId = courseId;
        this.catalogId = catalogId;
        this.packCourseId = packCourseId;
        this.position = position;
        this.materialId = materialId;
    }
}
