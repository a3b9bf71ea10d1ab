/*
 * Loads one page of exam history at a time. Page 1 is a full-screen load: it shows the loading
 * view first. A rejected page 1 shows the empty view, and a network error shows the retry view.
 * Later pages keep the existing content and report both kinds of failure through showDataError.
 * Parameters are signed through ParameterUtils, and the timestamp is taken from the signed map.
 */
package com.talrivel.saas.exam.presenter;

import android.content.Context;
import android.util.Log;

import com.talrivel.saas.base.BasePresenter;
import com.talrivel.saas.exam.contract.ExamHistoryContract;
import com.talrivel.saas.exam.model.ExamPracticeModel;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.ParameterUtils;
import com.talrivel.saas.util.PreferencesUtils;

import java.util.TreeMap;

/**
 * 考试记录的分页请求：第一页失败时显示重新加载，之后的页失败时提示。
 */
public class ExamHistoryPresenter extends BasePresenter<ExamHistoryContract.View> implements ExamHistoryContract.Presenter {

    private final ExamPracticeModel model = new ExamPracticeModel();

    public ExamHistoryPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void getExamHistory(int currentPage) {
        String userId = String.valueOf(PreferencesUtils.getLong(mContext, Constant.USERIDKEY, Constant.USERDEFAULTID));
        // Later pages skip the loading view, so content already on screen stays visible.
        if (currentPage == 1) {
            mView.showLoadingView();
        }
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("currentPage", String.valueOf(currentPage));
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(model.getExamHistory("SERVER_KEY_PLACEHOLDER", ParameterUtils.getSign(map), map.get(Constant.TIME_STAMP), userId,
                String.valueOf(currentPage))
                .subscribe(entity -> {
                    // Success needs both the flag and an entity. For example, page 3 with no
                    // entity shows the message as an error, while page 1 shows the empty view.
                    if (entity.isSuccess() && entity.getEntity() != null) {
                        mView.showContentView();
                        mView.showDataSuccess(entity);
                    } else if (currentPage == 1) {
                        mView.showEmptyView(entity.getMessage());
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> {
                    Log.e("zqerror", "获取考试记录异常:" + throwable.getMessage());
                    if (currentPage == 1) {
                        // Only page 1 offers retry, because nothing is on screen yet.
                        mView.showRetryView();
                    } else {
                        mView.showDataError("服务器开小差了~~~,请稍后重试");
                    }
                }));
    }
}
