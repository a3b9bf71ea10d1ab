/*
 * Backs a question's detail screen. getQuestionDetail loads the question with one page of
 * comments, likeQuestion switches the like, and commentQuestion posts a comment. Each request has
 * its own view callback.
 */
package com.talrivel.saas.contract;

import com.talrivel.saas.base.BaseView;
import com.talrivel.saas.entity.QuestionDetailEntity;

/**
 * 问题详情：问题和回答、评论（分页，结果走 showDataSuccess），点赞，评论。
 */
public interface QuestionDetailContract {

    interface View extends BaseView<QuestionDetailEntity> {
        /** 一页请求失败 */
        void showPageError(String message);

        /** 点赞或取消点赞之后的状态 */
        void showLikeResult(boolean like);

        /** 评论发表成功 */
        void showCommentSuccess();
    }

    interface Presenter {
        void getQuestionDetail(String questionId, int page);

        void likeQuestion(String questionId);

        void commentQuestion(String questionId, String content);
    }
}
