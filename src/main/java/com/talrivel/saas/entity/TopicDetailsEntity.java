/*
 * Holds one page of a topic's comments: a success flag and message, then an entity with this
 * page's comments and whether another page follows. Each comment carries its author, its replies
 * in leafList and a separate leafCount field for the number of replies. Nothing here is computed;
 * apart from a reply's user and that user's nickname, the fields have no setters.
 */
package com.talrivel.saas.entity;

import java.util.List;

/**
 * 话题下的评论（分页）：每条评论带着它的回复（leafList）和回复总数。
 */
public class TopicDetailsEntity {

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
         * Tells the caller whether to ask for another page; list holds only the comments of the
         * current page.
         */
        private boolean hasNextPage;

        public List<ListBean> getList() {
            return list;
        }

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public static class ListBean {
            private long id;
            /** 所属话题 */
            private String topicTitle;
            /** 可含 HTML */
            private String content;
            /**
             * Kept as the string it arrived as; nothing here parses or reformats it.
             */
            private String createTime;
            /**
             * Reply count held as its own field, apart from leafList, so read this rather than the
             * list's size when showing how many replies a comment has.
             */
            private int leafCount;
            private UserBean user;
            private List<LeafListBean> leafList;

            public long getId() {
                return id;
            }

            public String getTopicTitle() {
                return topicTitle;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getLeafCount() {
                return leafCount;
            }

            public UserBean getUser() {
                return user;
            }

            public List<LeafListBean> getLeafList() {
                return leafList;
            }

            /**
             * Comment author with avatar and nickname, a different type from the reply author
             * below.
             */
            public static class UserBean {
                private String avatar;
                private String nickname;

                public String getAvatar() {
                    return avatar;
                }

                public String getNickname() {
                    return nickname;
                }
            }

            /**
             * 一条回复
             */
            public static class LeafListBean {
                private long id;
                private String content;
                private UserBean user;

                public long getId() {
                    return id;
                }

                public String getContent() {
                    return content;
                }

                public UserBean getUser() {
                    return user;
                }

                /**
                 * A reply's user, and that user's nickname, are the only writable parts of this
                 * tree, so a caller can fill in or replace a reply's author after the data
                 * arrives.
                 */
                public void setUser(UserBean user) {
                    this.user = user;
                }

                /**
                 * A narrower user type than the comment author's: a reply's user has only a
                 * nickname and no avatar.
                 */
                public static class UserBean {
                    private String nickname;

                    public String getNickname() {
                        return nickname;
                    }

                    public void setNickname(String nickname) {
                        this.nickname = nickname;
                    }
                }
            }
        }
    }
}
