/*
 * Starts an error-question practice for one subject. It shows loading, signs userId, subjectId and
 * type with ParameterUtils, and calls the model. The generated exam goes to the view only when the
 * response both succeeded and carries an entity. Any other outcome, including a network error,
 * ends in showDataError.
 */
package com.talrivel.saas.exam.presenter;

import android.content.Context;
import android.util.Log;

import com.talrivel.saas.base.BasePresenter;
import com.talrivel.saas.exam.contract.ExamErrorTestContract;
import com.talrivel.saas.exam.model.ExamErrorTestModel;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.ParameterUtils;
import com.talrivel.saas.util.PreferencesUtils;

import java.util.TreeMap;

/**
 * 错题练习：生成练习后交给页面进入答题。
 */
public class ExamErrorTestPresenter extends BasePresenter<ExamErrorTestContract.View> implements ExamErrorTestContract.Presenter {

    private final ExamErrorTestModel model;

    public ExamErrorTestPresenter(Context context) {
        this.mContext = context;
        model = new ExamErrorTestModel();
    }

    @Override
    public void startErrorExam(String subjectId, String type) {
        // Falls back to Constant.USERDEFAULTID when no user is stored. The request is sent either
        // way.
        String userId = String.valueOf(PreferencesUtils.getLong(mContext, Constant.USERIDKEY, Constant.USERDEFAULTID));
        mView.showLoadingView();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("subjectId", subjectId);
        ParameterUtils.putParams("type", type);
        // The timestamp is read from the same map that is signed, so it matches the sign.
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(model.startErrorExam("SERVER_KEY_PLACEHOLDER", ParameterUtils.getSign(map), map.get(Constant.TIME_STAMP), userId, subjectId, type)
                .subscribe(entity -> {
                    // Loading is cleared before either branch runs, so the view never stays stuck
                    // in its loading state.
                    mView.showContentView();
                    if (entity.isSuccess() && entity.getEntity() != null) {
                        mView.showErrorExam(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> {
                    Log.e("zqerror", "生成错题练习异常:" + throwable.getMessage());
                    mView.showContentView();
                    mView.showDataError("服务器开小差了~~~,请稍后重试");
                }));
    }
}
