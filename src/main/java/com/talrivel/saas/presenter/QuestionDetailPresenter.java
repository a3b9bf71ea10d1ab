/*
 * Loads a question's details page by page, likes the question and posts comments, telling the view
 * about each result. Every call signs userId and questionId, plus page or text, through the shared
 * ParameterUtils map and passes a fixed key string, the signature and the timestamp to a
 * QuestionModel. The page number decides how a network failure is shown.
 */
package com.talrivel.saas.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.talrivel.saas.base.BasePresenter;
import com.talrivel.saas.contract.QuestionDetailContract;
import com.talrivel.saas.model.QuestionModel;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.ParameterUtils;
import com.talrivel.saas.util.PreferencesUtils;

import java.util.TreeMap;

/**
 * 问题详情的 presenter：详情分页、点赞、评论。
 */
public class QuestionDetailPresenter extends BasePresenter<QuestionDetailContract.View> implements QuestionDetailContract.Presenter {

    /**
     * Kept in the presenter's own field and used only to read the user id from preferences.
     */
    private final Context context;
    private final QuestionModel model = new QuestionModel();

    public QuestionDetailPresenter(Context context) {
        this.context = context;
    }

    private String userId() {
        return String.valueOf(PreferencesUtils.getLong(context, Constant.USERIDKEY));
    }

    @Override
    public void getQuestionDetail(String questionId, int page) {
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("questionId", questionId);
        // The page is sent as decimal text under currentPage, in both the signed map and the
        // request arguments.
        ParameterUtils.putParams("currentPage", String.valueOf(page));
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.getQuestionDetail("YOUR_API_KEY", ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP),
                userId, questionId, String.valueOf(page))
                .subscribe(entity -> {
                    // Both server outcomes restore the content view after reporting; a server-side
                    // failure goes to showPageError rather than showDataError.
                    if (entity.isSuccess() && entity.getEntity() != null) {
                        mView.showDataSuccess(entity);
                        mView.showContentView();
                    } else {
                        mView.showPageError(entity.getMessage());
                        mView.showContentView();
                    }
                }, throwable -> {
                    // A network failure always shows the page error, but only the first page also
                    // switches to the retry view. For example, failing on page 1 shows the retry
                    // screen, while failing on page 3 leaves the items already shown. This path
                    // does not call showContentView.
                    Log.e("zqerror", "获取问题详情异常:" + throwable.getMessage());
                    mView.showPageError("获取问题详情失败，请稍后再试");
                    if (page == 1) {
                        mView.showRetryView();
                    }
                }));
    }

    @Override
    public void likeQuestion(String questionId) {
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("questionId", questionId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.likeQuestion("YOUR_API_KEY", ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP),
                userId, questionId)
                .subscribe(entity -> {
                    // A like reply must carry an entity, and that entity itself is what
                    // showLikeResult receives.
                    if (entity.isSuccess() && entity.getEntity() != null) {
                        mView.showLikeResult(entity.getEntity());
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> mView.showDataError("操作失败，请稍后再试")));
    }

    @Override
    public void commentQuestion(String questionId, String content) {
        // TextUtils.isEmpty treats null as empty, so trim is only reached for non-null text.
        // Content made only of spaces, such as "   ", trims to "" and is rejected with no request.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
            mView.showDataError("请输入评论内容");
            return;
        }
        String userId = userId();
        // The trimmed text is both signed and sent, so " hi " goes out as "hi".
        String text = content.trim();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("questionId", questionId);
        ParameterUtils.putParams("content", text);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.commentQuestion("YOUR_API_KEY", ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP),
                userId, questionId, text)
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        mView.showCommentSuccess();
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> mView.showDataError("评论失败，请稍后再试")));
    }
}
