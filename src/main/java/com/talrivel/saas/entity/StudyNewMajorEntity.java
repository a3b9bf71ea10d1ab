/*
 * Models the response for the home page's subject tiles and article titles. EntityBean holds a
 * list of subjects, each with an id, a name and an icon url, and a list of articles whose rows
 * wrap an id and a title in DataTypeMapBean.
 */
package com.talrivel.saas.entity;

import java.util.List;

/**
 * 首页的科目（专业）和资讯标题。
 */
public class StudyNewMajorEntity {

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
        private List<SubjectListBean> subjectList;
        private List<ArticleListBean> articleList;

        public List<SubjectListBean> getSubjectList() {
            return subjectList;
        }

        public List<ArticleListBean> getArticleList() {
            return articleList;
        }

        public static class SubjectListBean {
            private int id;
            private String subjectName;
            private ImageMapBean imageMap;

            public int getId() {
                return id;
            }

            public String getSubjectName() {
                return subjectName;
            }

            /**
             * The only setter in this class, so the name is the one field code can change after
             * the object exists. The id and image stay as received.
             */
            public void setSubjectName(String subjectName) {
                this.subjectName = subjectName;
            }

            public ImageMapBean getImageMap() {
                return imageMap;
            }

            /**
             * Holds a plain url, unlike the mobileUrlMap.large path used by the course images.
             */
            public static class ImageMapBean {
                private String url;

                public String getUrl() {
                    return url;
                }
            }
        }

        public static class ArticleListBean {
            private DataTypeMapBean dataTypeMap;

            public DataTypeMapBean getDataTypeMap() {
                return dataTypeMap;
            }

            /**
             * Carries only an id and a title; the article body is not part of this type.
             */
            public static class DataTypeMapBean {
                private int id;
                private String title;

                public int getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }
            }
        }
    }
}
