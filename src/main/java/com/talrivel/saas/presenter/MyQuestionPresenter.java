/*
 * Loads one page of the signed-in user's questions, signing userId and currentPage. The view gets
 * the page or a page error. Only a failed request on the first page switches to the retry view.
 */
package com.talrivel.saas.presenter;

import android.content.Context;
import android.util.Log;

import com.talrivel.saas.base.BasePresenter;
import com.talrivel.saas.contract.MyQuestionContract;
import com.talrivel.saas.model.QuestionModel;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.ParameterUtils;
import com.talrivel.saas.util.PreferencesUtils;

import java.util.TreeMap;

/**
 * 我的问答的 presenter。
 */
public class MyQuestionPresenter extends BasePresenter<MyQuestionContract.View> implements MyQuestionContract.Presenter {

    private final Context context;
    private final QuestionModel model = new QuestionModel();

    public MyQuestionPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void getMyQuestionList(int page) {
        // The user id is read from preferences on every call, so it follows whichever user is
        // saved at that moment.
        String userId = String.valueOf(PreferencesUtils.getLong(context, Constant.USERIDKEY));
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("currentPage", String.valueOf(page));
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.getMyQuestionList("YOUR_API_KEY", ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP),
                userId, String.valueOf(page))
                .subscribe(entity -> {
                    if (entity.isSuccess() && entity.getEntity() != null) {
                        mView.showDataSuccess(entity);
                        mView.showContentView();
                    } else {
                        // A refused reply or a null entity still shows the content view, unlike a
                        // request error.
                        mView.showPageError(entity.getMessage());
                        mView.showContentView();
                    }
                }, throwable -> {
                    Log.e("zqerror", "获取我的问答异常:" + throwable.getMessage());
                    mView.showPageError("获取问答失败，请稍后再试");
                    // On later pages the loaded items stay and only the page error is shown. Page
                    // 1 falls back to the retry view.
                    if (page == 1) {
                        mView.showRetryView();
                    }
                }));
    }
}
