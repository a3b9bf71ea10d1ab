/*
 * Reports whether a chapter may be played: EntityBean joins the play and audition flags, a needBuy
 * code and the sign for fetching the play code.
 */
package com.talrivel.saas.entity;

/**
 * 播放校验的结果：能否播放、是否试听、是否需要购买，以及取播放码用的签名
 */
public class PlayInfoEntity {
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
        /**
         * 已购买(或免费)可以播放
         */
        private boolean play;
        /**
         * 可以试听
         */
        private boolean audition;
        /**
         * 0 无需购买，1 未购买，2 观看有效期已到，3 已停售
         */
        private int needBuy;
        /**
         * 取播放码的签名，不能播放时为空
         */
        private String sign;

        public boolean isPlay() {
            return play;
        }

        public boolean isAudition() {
            return audition;
        }

        /**
         * 0 means no purchase is needed and 1, 2 and 3 each name a reason; 0 is also what an
         * absent field reads as.
         */
        public int getNeedBuy() {
            return needBuy;
        }

        public String getSign() {
            return sign;
        }
    }
}
