/*
 * Loads the user's exam subject list and saves the chosen subject ids. Both requests are signed
 * the same way: the static ParameterUtils set is reset and filled with the values also passed to
 * the model, then signed, with the timestamp taken from the same map. Loading drives the loading,
 * content, empty and retry views. Saving shows no loading view and reports through applyResult or
 * showDataError.
 */
package com.talrivel.saas.exam.presenter;

import android.content.Context;
import android.util.Log;

import com.talrivel.saas.base.BasePresenter;
import com.talrivel.saas.exam.contract.ExamSubjectContract;
import com.talrivel.saas.exam.model.ExamPracticeModel;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.ParameterUtils;
import com.talrivel.saas.util.PreferencesUtils;

import java.util.TreeMap;

/**
 * 考试科目的列表和保存。
 */
public class ExamSubjectPresenter extends BasePresenter<ExamSubjectContract.View> implements ExamSubjectContract.Presenter {

    private static final String KEY = "SERVER_KEY_PLACEHOLDER";
    private final ExamPracticeModel model = new ExamPracticeModel();

    public ExamSubjectPresenter(Context context) {
        this.mContext = context;
    }

    private String userId() {
        return String.valueOf(PreferencesUtils.getLong(mContext, Constant.USERIDKEY, Constant.USERDEFAULTID));
    }

    @Override
    public void getExamSubjectList() {
        String userId = userId();
        mView.showLoadingView();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(model.getExamSubjectList(KEY, ParameterUtils.getSign(map), map.get(Constant.TIME_STAMP), userId)
                .subscribe(entity -> {
                    // A successful response whose list is null or empty counts as empty and shows
                    // a fixed "no exam subjects yet" text. A failed response shows the server
                    // message instead.
                    if (entity.isSuccess() && entity.getEntity() != null && !entity.getEntity().isEmpty()) {
                        mView.showContentView();
                        mView.showDataSuccess(entity);
                    } else {
                        mView.showEmptyView(entity.isSuccess() ? "暂无考试科目" : entity.getMessage());
                    }
                }, throwable -> {
                    Log.e("zqerror", "获取考试科目异常:" + throwable.getMessage());
                    mView.showRetryView();
                }));
    }

    @Override
    public void saveExamSubject(String subjectIds) {
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("subjectIds", subjectIds);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(model.saveExamSubject(KEY, ParameterUtils.getSign(map), map.get(Constant.TIME_STAMP), userId, subjectIds)
                .subscribe(entity -> {
                    // applyResult is the only success signal; the content of the entity is not
                    // read.
                    if (entity.isSuccess()) {
                        mView.applyResult();
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> {
                    Log.e("zqerror", "保存考试科目异常:" + throwable.getMessage());
                    // A thrown error shows a fixed "server is busy" text rather than the exception
                    // message, which goes only to the log.
                    mView.showDataError("服务器开小差了~~~,请稍后重试");
                }));
    }
}
