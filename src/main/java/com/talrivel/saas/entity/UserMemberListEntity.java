/*
 * Response wrapper for the membership plans on sale, each with an id, title, price and length in
 * days.
 */
package com.talrivel.saas.entity;

import java.util.List;

/**
 * The membership plans on sale. check is only kept on the device: the plan the user tapped.
 */
public class UserMemberListEntity {

    private boolean success;
    private String message;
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
        private int id;
        private String title;
        private double price;
        private int days;
        /**
         * Being transient, check is left out by serializers that skip transient fields, such as
         * Java serialization and Gson by default, so a newly built plan starts with it false and
         * only setCheck changes it.
         */
        private transient boolean check;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public double getPrice() {
            return price;
        }

        public int getDays() {
            return days;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
