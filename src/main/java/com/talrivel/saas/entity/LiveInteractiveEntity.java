/*
 * Holds a success flag, a message and, in entity, the classes linked to a course, each given by
 * id, name and an image map of the type CourseDetailEntity declares.
 */
package com.talrivel.saas.entity;

import java.util.List;

/**
 * 课程关联的班级
 */
public class LiveInteractiveEntity {
    private boolean success;
    private String message;
    /**
     * No setter assigns it, so it stays null when the data carries no such field.
     */
    private List<EntityBean> entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<EntityBean> getEntity() {
        return entity;
    }

    public static class EntityBean {
        private String id;
        private String name;
        private CourseDetailEntity.ImageMapBean imageMap;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public CourseDetailEntity.ImageMapBean getImageMap() {
            return imageMap;
        }
    }
}
