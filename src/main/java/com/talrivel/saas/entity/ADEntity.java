package com.talrivel.saas.entity;

/**
 * The pop-up advert for this device: its picture, and what tapping it opens (type "0" nothing,
 * "1" a course, otherwise the link).
 */
public class ADEntity {

    private boolean success;
    private String message;
    private EntityBean entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        /** this showing of the advert, reported back when it is closed */
        private String popupSloganDetailId;
        private String imag;
        private String type;
        private String courseId;
        private String courseType;
        /** the page a type other than "0" and "1" opens */
        private String chained;

        public String getPopupSloganDetailId() {
            return popupSloganDetailId;
        }

        public String getImag() {
            return imag;
        }

        public String getType() {
            return type;
        }

        public String getCourseId() {
            return courseId;
        }

        public String getCourseType() {
            return courseType;
        }

        public String getChained() {
            return chained;
        }
    }
}
