/*
 * Models one page of the questions the user asked: EntityBean holds the list and hasNextPage, and
 * each ListBean gives a question's id, text, time, teacher and its answer and like counts. Unlike
 * QuestionDetailEntity, it has no answers and no per-user like flag.
 */
package com.talrivel.saas.entity;

import java.util.List;

/**
 * 我的问答：我提的问题（分页）。
 */
public class QuestionListEntity {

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
            /**
             * A long, the same type as QuestionDetailEntity's question id.
             */
            private long id;
            private String title;
            private String content;
            private String createTime;
            /** 被提问的讲师 */
            private String teacherName;
            /**
             * Only a count; the answers themselves are not part of this list.
             */
            private int answerNum;
            private int likeNum;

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

            public String getTeacherName() {
                return teacherName;
            }

            public int getAnswerNum() {
                return answerNum;
            }

            public int getLikeNum() {
                return likeNum;
            }
        }
    }
}
