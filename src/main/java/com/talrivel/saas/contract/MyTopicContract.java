/*
 * Links a view and presenter for the user's topic comments: the presenter loads pages by number
 * and posts replies to a comment id. The view gets each page, a page error or reply success.
 */
package com.talrivel.saas.contract;

import com.talrivel.saas.base.BaseView;
import com.talrivel.saas.entity.TopicDetailsEntity;

/**
 * 我的话题：我发表的话题评论（分页，结果走 showDataSuccess）和回复。
 */
public interface MyTopicContract {

    interface View extends BaseView<TopicDetailsEntity> {
        /** 一页请求失败 */
        void showPageError(String message);

        /** 回复发表成功 */
        void showReplySuccess();
    }

    interface Presenter {
        void getMyTopicCommentList(int page);

        void replyTopicComment(String commentId, String content);
    }
}
