/*
 * An immutable event: all three values are final and set once in the constructor, so a sticky copy
 * read later still holds the section id, teacher id and question flag it was sent with.
 */
package com.talrivel.saas.entity;

/**
 * 点了直播目录里的某一节：这一节的章节id、讲师id，以及能否向讲师提问。
 * 以粘性事件发出，详情页和互动页据此决定“提问”按钮的去向。
 */
public class QaEvent {

    private final int liveCatalogId;
    private final int liveTeacherId;
    private final boolean liveQa;

    public QaEvent(int liveCatalogId, int liveTeacherId, boolean liveQa) {
        this.liveCatalogId = liveCatalogId;
        this.liveTeacherId = liveTeacherId;
        this.liveQa = liveQa;
    }

    public int getLiveCatalogId() {
        return liveCatalogId;
    }

    public int getLiveTeacherId() {
        return liveTeacherId;
    }

    public boolean isLiveQa() {
        return liveQa;
    }
}
