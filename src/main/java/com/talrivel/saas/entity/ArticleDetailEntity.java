/*
 * Response for one article: success and message report the call, and entity holds the article with
 * getters only. createTime is kept as text rather than a date, and clickNum is an int count; a
 * field the response leaves out stays null or 0.
 */
package com.talrivel.saas.entity;

/**
 * 一篇资讯：标题、作者、时间、阅读数和正文（HTML）。
 */
public class ArticleDetailEntity {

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
        private int id;
        private String title;
        private String author;
        private String createTime;
        private int clickNum;
        private String content;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAuthor() {
            return author;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getClickNum() {
            return clickNum;
        }

        public String getContent() {
            return content;
        }
    }
}
