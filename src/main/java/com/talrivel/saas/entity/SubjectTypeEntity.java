/*
 * Reading it takes two steps: get("0") for the top-level categories, then get(entry.getId()) for
 * one category's children. An id with no key returns null rather than an empty list, so check for
 * null before iterating.
 */
package com.talrivel.saas.entity;

import java.util.List;
import java.util.Map;

/**
 * 用户课程涉及的专业分类：键 "0" 下是一级分类，其余每个键是一级分类的 id，对应它的二级分类。
 */
public class SubjectTypeEntity {

    private boolean success;
    private String message;
    private Map<String, List<EntityBean>> entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, List<EntityBean>> getEntity() {
        return entity;
    }

    public static class EntityBean {
        /**
         * The id is a String, so it can serve directly as a key into the entity map.
         */
        private String id;
        private String subjectName;
        /** 只在筛选框里使用的选中状态 */
        private boolean checked;

        /**
         * Leaves every field at its default, with checked false.
         */
        public EntityBean() {
        }

        /**
         * Builds an entry in code with its initial tick state.
         */
        public EntityBean(String id, String subjectName, boolean checked) {
            this.id = id;
            this.subjectName = subjectName;
            this.checked = checked;
        }

        public String getId() {
            return id;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public boolean isChecked() {
            return checked;
        }

        /**
         * checked is the only mutable field. Setting it changes this object itself, so every list
         * that holds it sees the tick.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
