/*
 * Response for the home banners: unlike most responses here, entity is a list, with one entry per
 * picture, each carrying what a tap needs to act on.
 */
package com.talrivel.saas.entity;

import java.util.List;

/**
 * 首页轮播图：每一项是一张图片，点击后按 redirectType 打开链接或课程详情。
 */
public class ChooseBannerEntity {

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
        /** 1、3：外部链接；2 录播，4 直播，5 专栏，6 套餐，7 云课堂 */
        private int redirectType;
        private int courseId;
        /**
         * Per redirectType's comment, pageUrl serves the external-link types 1 and 3, and courseId
         * serves the course types.
         */
        private String pageUrl;
        private ImageMapBean imageMap;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getRedirectType() {
            return redirectType;
        }

        public int getCourseId() {
            return courseId;
        }

        public String getPageUrl() {
            return pageUrl;
        }

        public ImageMapBean getImageMap() {
            return imageMap;
        }

        /**
         * Unlike the article and class lists, the picture URL sits directly in imageMap.url, with
         * no mobileUrlMap level.
         */
        public static class ImageMapBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
