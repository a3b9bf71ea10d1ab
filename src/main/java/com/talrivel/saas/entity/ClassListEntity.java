/*
 * Response for one page of classes, shared by several kinds of class list: entity holds the page's
 * items and whether another page follows. Each item's picture is nested as imageMap, then
 * mobileUrlMap, then large or small, and any level can be null.
 */
package com.talrivel.saas.entity;

import java.util.List;

/**
 * 班级列表（分页）：全部班级、我的班级、热门班级、按名称搜索的班级。
 */
public class ClassListEntity {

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
        private boolean hasNextPage;

        public List<ListBean> getList() {
            return list;
        }

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public static class ListBean {
            private String id;
            private String name;
            private String intro;
            private int memberNum;
            /**
             * Counts shown with each class; they are ints, like memberNum in ClassDetailEntity.
             */
            private int topicNum;
            /** 当前用户是否已加入 */
            private boolean joined;
            private ImageMapBean imageMap;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getIntro() {
                return intro;
            }

            public int getMemberNum() {
                return memberNum;
            }

            public int getTopicNum() {
                return topicNum;
            }

            public boolean isJoined() {
                return joined;
            }

            public ImageMapBean getImageMap() {
                return imageMap;
            }
        }

        /**
         * Declared at the EntityBean level rather than inside ListBean, though only ListBean uses
         * it here.
         */
        public static class ImageMapBean {
            private MobileUrlMapBean mobileUrlMap;

            public MobileUrlMapBean getMobileUrlMap() {
                return mobileUrlMap;
            }
        }

        /**
         * Two sizes of the same picture; ArticleListEntity's matching class keeps only large.
         */
        public static class MobileUrlMapBean {
            private String large;
            private String small;

            public String getLarge() {
                return large;
            }

            public String getSmall() {
                return small;
            }
        }
    }
}
