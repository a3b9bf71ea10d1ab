/*
 * Shared result shape for user-related calls: the outer level gives the success flag, message,
 * next login step, session id and two feature switches, and EntityBean gives the user's profile.
 * Both classes implement Serializable, so a whole result serializes together with its nested bean.
 * Only success, message and entity have setters, so just those can be changed after the result is
 * built.
 */
package com.talrivel.saas.entity;

import java.io.Serializable;

/**
 * 通用返回：操作结果，以及用户信息（登录、注册、个人信息等接口）
 */
public class PublicEntity implements Serializable {

    private boolean success;
    private String message;
    /** 登录后需要继续的步骤，如 "MOBILE"（绑定手机）、"SUBJECT"（选择科目）；无后续步骤时为空 */
    private String status;
    /** 登录会话id */
    private String sessionId;
    /** 推广中心开关："ON" 开启 */
    private String agentSwitch;
    /** 积分商城开关：1 开启 */
    private int selaSwitch;
    private EntityBean entity;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * A non-empty value names a step still to do, so login is not finished until that step is
     * handled.
     */
    public String getStatus() {
        return status;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * A String compared with "ON", unlike getSelaSwitch, which is an int where 1 means on.
     */
    public String getAgentSwitch() {
        return agentSwitch;
    }

    public int getSelaSwitch() {
        return selaSwitch;
    }

    public EntityBean getEntity() {
        return entity;
    }

    /**
     * Replaces the user bean; passing null leaves the result with no profile.
     */
    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    /**
     * 用户信息
     */
    public static class EntityBean implements Serializable {
        private long id;
        private String nickname;
        private String realName;
        private String mobile;
        private String email;
        private String avatar;
        /** 0 未知，1 男，2 女 */
        private int gender;
        /** "yyyy-MM-dd HH:mm:ss" */
        private String birthday;
        /** 个性签名 */
        private String userInfo;
        /** 第三方登录待补全信息时的账号标识 */
        private String userKeyWord;
        /** 0 正常，1 冻结 */
        private int userStatus;
        /** 推广说明 */
        private String explain;
        private boolean agentUser;
        private boolean memberUser;

        public long getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getRealName() {
            return realName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getEmail() {
            return email;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getGender() {
            return gender;
        }

        /**
         * Kept as text that includes a time part, so a date-only parser would reject it.
         */
        public String getBirthday() {
            return birthday;
        }

        public String getUserInfo() {
            return userInfo;
        }

        public String getUserKeyWord() {
            return userKeyWord;
        }

        /**
         * An absent field reads as 0, the same as normal.
         */
        public int getUserStatus() {
            return userStatus;
        }

        public String getExplain() {
            return explain;
        }

        public boolean isAgentUser() {
            return agentUser;
        }

        public boolean isMemberUser() {
            return memberUser;
        }
    }
}
