/*
 * Loads the subject list for a session and saves the subjects the user picked. Both are signed
 * requests through AccountModel, keyed by sessionId. The loading view is shown before the list
 * request and is replaced by the content view on every outcome. Saving shows no loading state and
 * reports only success or an error message.
 */
package com.talrivel.saas.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.talrivel.saas.base.BasePresenter;
import com.talrivel.saas.contract.LearningContract;
import com.talrivel.saas.model.AccountModel;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.ParameterUtils;

import java.util.List;
import java.util.TreeMap;

/**
 * 学习科目：取店铺的科目（带会话用户已选的），保存会话用户选的科目。
 */
public class LearningPresenter extends BasePresenter<LearningContract.View> implements LearningContract.Presenter {
    /**
     * Passed as the first argument of each AccountModel call in this class.
     */
    private static final String KEY = "vuPgVevkiM7AnzuyjrKYihIGLmFLfk8Fxc8IX3QJtZJc6UUddutOHCOIebZxCK8L";
    private final AccountModel model = new AccountModel();

    public LearningPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void getSubjectList(String sessionId) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("sessionId", sessionId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        mView.showLoadingView();
        addSubscription(model.getSubjectList(KEY, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), sessionId)
                .subscribe(entity -> {
                    mView.showContentView();
                    if (entity.isSuccess() && entity.getEntity() != null) {
                        mView.showDataSuccess(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> {
                    mView.showContentView();
                    mView.showDataError("获取科目失败，请稍后重试");
                }));
    }

    @Override
    public void saveUserSubject(String sessionId, List<String> subjectIds) {
        // This guard runs before any request, so an empty selection never reaches the server. The
        // list itself must be non-null, because isEmpty is called on it.
        if (subjectIds.isEmpty()) {
            mView.showDataError("请至少选择一个科目");
            return;
        }
        // The ids are joined with commas and no spaces, e.g. ["3", "8"] becomes "3,8". That one
        // string is both signed and sent, so the two match.
        String ids = TextUtils.join(",", subjectIds);
        ParameterUtils.resetParams();
        ParameterUtils.putParams("sessionId", sessionId);
        ParameterUtils.putParams("subjectIds", ids);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.saveUserSubject(KEY, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), sessionId, ids)
                .subscribe(entity -> {
                    // Only the success flag is checked, so a successful reply without an entity
                    // still counts as saved.
                    if (entity.isSuccess()) {
                        mView.saveSubjectSuccess(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> mView.showDataError("保存失败，请稍后重试")));
    }
}
