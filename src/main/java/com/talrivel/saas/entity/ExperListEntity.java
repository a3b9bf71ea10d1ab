/*
 * Holds one page of the teacher list: entity wraps the items and hasNextPage, which tells whether
 * another page follows. Each item and both of its nested image beans implement Serializable, so a
 * whole item can be written as extra data and read back on the detail page; the outer wrapper and
 * EntityBean do not, so only items travel that way. Items have setters for most fields, so a page
 * can build or adjust one by hand; id and isQuestion have only getters.
 */
package com.talrivel.saas.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 讲师列表（分页）。列表项也用来把一位讲师交给讲师详情页（"teacherBean"）。
 */
public class ExperListEntity {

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
        private List<ListBean> list;
        /**
         * false on the last page, and also false when the data lacks the field, which is the
         * boolean default.
         */
        private boolean hasNextPage;

        public List<ListBean> getList() {
            return list;
        }

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        /**
         * Serializable is declared down through ImageMapBean and MobileUrlMapBean as well, because
         * serializing an item walks into every object it holds and throws NotSerializableException
         * on any that does not implement it.
         */
        public static class ListBean implements Serializable {
            private int id;
            private String teacherName;
            /** 讲师简介 */
            private String depict;
            /** 学员数 */
            private int userNum;
            /** 回答的问题数 */
            private int questionNum;
            /** 提问费用 */
            private double questionFee;
            /** 1：可以向讲师提问 */
            private int isQuestion;
            private ImageMapBean imageMap;

            public int getId() {
                return id;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public void setTeacherName(String teacherName) {
                this.teacherName = teacherName;
            }

            public String getDepict() {
                return depict;
            }

            public void setDepict(String depict) {
                this.depict = depict;
            }

            public int getUserNum() {
                return userNum;
            }

            public void setUserNum(int userNum) {
                this.userNum = userNum;
            }

            public int getQuestionNum() {
                return questionNum;
            }

            public void setQuestionNum(int questionNum) {
                this.questionNum = questionNum;
            }

            public double getQuestionFee() {
                return questionFee;
            }

            public void setQuestionFee(double questionFee) {
                this.questionFee = questionFee;
            }

            /**
             * Only 1 is documented as allowing questions; an int missing from the data reads 0,
             * which is not 1.
             */
            public int getIsQuestion() {
                return isQuestion;
            }

            public ImageMapBean getImageMap() {
                return imageMap;
            }

            public void setImageMap(ImageMapBean imageMap) {
                this.imageMap = imageMap;
            }

            public static class ImageMapBean implements Serializable {
                private MobileUrlMapBean mobileUrlMap;

                public MobileUrlMapBean getMobileUrlMap() {
                    return mobileUrlMap;
                }

                public void setMobileUrlMap(MobileUrlMapBean mobileUrlMap) {
                    this.mobileUrlMap = mobileUrlMap;
                }

                public static class MobileUrlMapBean implements Serializable {
                    /**
                     * URL of the large mobile image; it is null when the image map, the mobile map
                     * or this key is missing, so each level is checked before use.
                     */
                    private String large;

                    public String getLarge() {
                        return large;
                    }

                    public void setLarge(String large) {
                        this.large = large;
                    }
                }
            }
        }
    }
}
