/*
 * Models one page of a question's detail. EntityBean holds the question, the current page of
 * entries in list and hasNextPage; teacher answers and student comments share AnswerBean and are
 * told apart by its teacher flag. The question carries its own like and comment counts and whether
 * the current user liked it.
 */
package com.talrivel.saas.entity;

import java.util.List;

/**
 * 一个问题：问题本身（点赞数、我是否赞过、评论数）和它的回答、评论（分页）。
 */
public class QuestionDetailEntity {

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
        private QuestionBean question;
        /**
         * Only the current page; hasNextPage says whether a further request would return more.
         */
        private List<AnswerBean> list;
        private boolean hasNextPage;

        public QuestionBean getQuestion() {
            return question;
        }

        public List<AnswerBean> getList() {
            return list;
        }

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public static class QuestionBean {
            private long id;
            private String title;
            private String content;
            /**
             * Times here are kept as text as sent; nothing in this file parses them.
             */
            private String createTime;
            private String nickname;
            private String avatar;
            private String teacherName;
            private int likeNum;
            /** 当前用户是否赞过 */
            private boolean like;
            private int commentNum;

            public long getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public int getLikeNum() {
                return likeNum;
            }

            /**
             * Tied to the current user, unlike getLikeNum, which counts likes from everyone.
             */
            public boolean isLike() {
                return like;
            }

            public int getCommentNum() {
                // Counts the question's comments, so it need not equal the size of list, which
                // holds one page.
                return commentNum;
            }
        }

        /**
         * 讲师的回答或学员的评论
         */
        public static class AnswerBean {
            private long id;
            private String nickname;
            private String avatar;
            private String content;
            private String createTime;
            /** 是否是讲师的回答 */
            private boolean teacher;

            public long getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            /**
             * The only field that tells a teacher's answer from a student's comment; it reads
             * false when absent, so such an entry counts as a comment.
             */
            public boolean isTeacher() {
                return teacher;
            }
        }
    }
}
