/*
 * Subject tree for live open classes held in one map: look up key "0" for the top level, then use
 * a top-level entry's id as the key to get its children.
 */
package com.talrivel.saas.entity;

import java.util.List;
import java.util.Map;

/**
 * 直播公开课的科目分类：键 "0" 下是一级分类，其余每个键是一个一级分类的 id，对应它的二级分类。
 */
public class ClassRoomKindEntity {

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
        private String id;
        private String subjectName;

        /**
         * The no-argument constructor keeps the class buildable without values, alongside the
         * two-argument one.
         */
        public EntityBean() {
        }

        /**
         * Builds an entry directly from an id and a name, without a server response.
         */
        public EntityBean(String id, String subjectName) {
            this.id = id;
            this.subjectName = subjectName;
        }

        public String getId() {
            return id;
        }

        public String getSubjectName() {
            return subjectName;
        }
    }
}
