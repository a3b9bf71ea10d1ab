/*
 * Models one row of a kind picker that is either a group header or a selectable kind. The
 * constructor chosen fixes which one it is, and since every field is final a row never changes
 * type after it is built.
 */
package com.talrivel.saas.entity;

/**
 * 分类下拉菜单的一行：要么是一个分组标题，要么是分组下可选的一个科目。
 */
public class ClassRoomKindSection {

    private final boolean isHeader;
    private final String header;
    private final ClassRoomKindEntity.EntityBean kind;

    /**
     * 分组标题
     */
    public ClassRoomKindSection(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        // Header rows carry no kind, so callers must check isHeader() before using getKind().
        this.kind = null;
    }

    /**
     * 可选的科目
     */
    public ClassRoomKindSection(ClassRoomKindEntity.EntityBean kind) {
        this.isHeader = false;
        this.header = null;
        this.kind = kind;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public String getHeader() {
        return header;
    }

    public ClassRoomKindEntity.EntityBean getKind() {
        return kind;
    }
}
