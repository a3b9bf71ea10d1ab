/*
 * Response for one page of articles: entity holds the page's items and a flag saying whether
 * another page follows. Each item's picture is nested as imageMap, then mobileUrlMap, then large,
 * so reading the URL takes three getters, any of which returns null when that level is absent.
 */
package com.talrivel.saas.entity;

import java.util.List;

/**
 * 资讯列表（分页），新的在前。
 */
public class ArticleListEntity {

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
            private int id;
            private String title;
            private String summary;
            private String createTime;
            private int clickNum;
            /**
             * Holds only the mobile URL map; this class keeps no other picture sizes.
             */
            private ImageMapBean imageMap;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getSummary() {
                return summary;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getClickNum() {
                return clickNum;
            }

            public ImageMapBean getImageMap() {
                return imageMap;
            }

            public static class ImageMapBean {
                private MobileUrlMapBean mobileUrlMap;

                public MobileUrlMapBean getMobileUrlMap() {
                    return mobileUrlMap;
                }
            }

            /**
             * Declared beside ImageMapBean rather than inside it, and only ImageMapBean refers to
             * it; it keeps just the large URL, while ClassListEntity's class of the same shape
             * also keeps small.
             */
            public static class MobileUrlMapBean {
                private String large;

                public String getLarge() {
                    return large;
                }
            }
        }
    }
}
