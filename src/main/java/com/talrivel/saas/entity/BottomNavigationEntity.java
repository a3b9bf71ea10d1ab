package com.talrivel.saas.entity;

import java.util.List;

/**
 * The tenant's bottom navigation: up to five tabs, each a native site or a web page.
 */
public class BottomNavigationEntity {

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
        /** the navigation type, a run of digits */
        private String type;
        private List<ContentMapBean> contentMap;

        public String getType() {
            return type;
        }

        public List<ContentMapBean> getContentMap() {
            return contentMap;
        }

        public static class ContentMapBean {
            /** INDEX, DISCOVER, EXAM, CLASS, MY, MESSAGE, STUDAYCENTER, or a web tab */
            private String site;
            private String name;
            private String imgurl;
            private String url;
            private boolean webView;

            public String getSite() {
                return site;
            }

            public String getName() {
                return name;
            }

            public String getImgurl() {
                return imgurl;
            }

            public String getUrl() {
                return url;
            }

            public boolean isWebView() {
                return webView;
            }
        }
    }
}
