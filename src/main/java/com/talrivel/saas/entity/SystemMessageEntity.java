package com.talrivel.saas.entity;

import java.util.List;

/**
 * One page of the user's system messages.
 */
public class SystemMessageEntity {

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
        /** true while pages after this one exist */
        private boolean hasNextPage;

        public List<ListBean> getList() {
            return list;
        }

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public static class ListBean {
            private long id;
            /** what the message is about, which decides the screen a tap opens (1 course ... 16 browser) */
            private int afficheType;
            /** the text, may hold simple HTML */
            private String context;
            /** the address a type-16 message opens */
            private String link;
            private int courseId;
            private String courseType;
            /** "yyyy-MM-dd HH:mm:ss" */
            private String createTime;
            /** 1 unread, 2 read */
            private int status;
            /** ticked in edit mode; kept on the phone only */
            private transient boolean checked;

            public long getId() {
                return id;
            }

            public int getAfficheType() {
                return afficheType;
            }

            public String getContext() {
                return context;
            }

            public String getLink() {
                return link;
            }

            public int getCourseId() {
                return courseId;
            }

            public String getCourseType() {
                return courseType;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }
    }
}
