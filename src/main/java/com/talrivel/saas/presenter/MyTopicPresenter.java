/*
 * Loads pages of the signed-in user's topic comments and posts a reply to one comment. Both are
 * signed over the user id from preferences plus the request fields. Paging follows the same
 * pattern as the question list: the retry view appears only when page 1 fails to load. A reply is
 * checked and trimmed before sending. Success is reported through showReplySuccess, and this
 * presenter does not reload the list.
 */
package com.talrivel.saas.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.talrivel.saas.base.BasePresenter;
import com.talrivel.saas.contract.MyTopicContract;
import com.talrivel.saas.model.TopicModel;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.ParameterUtils;
import com.talrivel.saas.util.PreferencesUtils;

import java.util.TreeMap;

/**
 * 我的话题的 presenter。
 */
public class MyTopicPresenter extends BasePresenter<MyTopicContract.View> implements MyTopicContract.Presenter {

    private final Context context;
    private final TopicModel model = new TopicModel();

    public MyTopicPresenter(Context context) {
        this.context = context;
    }

    private String userId() {
        return String.valueOf(PreferencesUtils.getLong(context, Constant.USERIDKEY));
    }

    @Override
    public void getMyTopicCommentList(int page) {
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("currentPage", String.valueOf(page));
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.getMyTopicCommentList("YOUR_API_KEY", ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP),
                userId, String.valueOf(page))
                .subscribe(entity -> {
                    if (entity.isSuccess() && entity.getEntity() != null) {
                        mView.showDataSuccess(entity);
                        mView.showContentView();
                    } else {
                        mView.showPageError(entity.getMessage());
                        mView.showContentView();
                    }
                }, throwable -> {
                    Log.e("zqerror", "获取我的话题异常:" + throwable.getMessage());
                    mView.showPageError("获取话题失败，请稍后再试");
                    // On page 2 or later a failed request leaves the loaded items in place and
                    // shows only the page error.
                    if (page == 1) {
                        mView.showRetryView();
                    }
                }));
    }

    @Override
    public void replyTopicComment(String commentId, String content) {
        // Rejects null, empty and whitespace-only text, e.g. "  " trims to "" and stops here. The
        // null check comes first, so trim is never called on null.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
            mView.showDataError("请输入回复内容");
            return;
        }
        String userId = userId();
        // The trimmed text is what is signed and sent, e.g. " hi " goes out as "hi".
        String text = content.trim();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("commentId", commentId);
        ParameterUtils.putParams("content", text);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.replyTopicComment("YOUR_API_KEY", ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP),
                userId, commentId, text)
                .subscribe(entity -> {
                    // Only the success flag matters for a reply; no entity is needed.
                    if (entity.isSuccess()) {
                        mView.showReplySuccess();
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> mView.showDataError("回复失败，请稍后再试")));
    }
}
