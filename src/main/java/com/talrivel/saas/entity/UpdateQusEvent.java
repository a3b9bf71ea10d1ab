/*
 * Immutable event value saying whether questions may be asked on the chapter now playing, with the
 * teacher and chapter ids; all three are fixed when it is built.
 */
package com.talrivel.saas.entity;

/**
 * 当前播放的章节是否允许提问、讲师与章节ID
 */
public class UpdateQusEvent {
    private boolean qa;
    private int teacherId;
    private int catalogId;

    public UpdateQusEvent(boolean qa, int teacherId, int catalogId) {
        this.qa = qa;
        this.teacherId = teacherId;
        this.catalogId = catalogId;
    }

    public boolean isQa() {
        return qa;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public int getCatalogId() {
        return catalogId;
    }
}
