/*
 * Fetches one exam record's report by examRecordId. The loading view is shown before the request.
 * Any reply then restores the content view, and a stream error shows the retry view instead. The
 * id is signed through the static parameter helper and passed to CourseExamReportModel.
 */
package com.talrivel.saas.presenter;

import android.content.Context;
import android.util.Log;

import com.talrivel.saas.base.BasePresenter;
import com.talrivel.saas.contract.CourseExamReportContract;
import com.talrivel.saas.model.CourseExamReportModel;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.ParameterUtils;

import java.util.TreeMap;

/**
 * 取一次随堂练习的结果
 */
public class CourseExamReportPresenter extends BasePresenter<CourseExamReportContract.View> implements CourseExamReportContract.Presenter {
    private final CourseExamReportModel model;

    public CourseExamReportPresenter(Context context) {
        this.mContext = context;
        model = new CourseExamReportModel();
    }

    /**
     * 成功时交给页面展示；服务端拒绝时提示原因，请求异常时显示重新加载
     */
    @Override
    public void getExamReport(String examRecordId) {
        // Shown before signing, so each branch below must replace it: content on any reply, retry
        // on a stream error.
        mView.showLoadingView();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("examRecordId", examRecordId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.getExamReport("YOUR_API_TOKEN", ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), examRecordId)
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        // Content is restored before the data is handed over, in both reply
                        // branches.
                        mView.showContentView();
                        mView.showDataSuccess(entity);
                    } else {
                        mView.showContentView();
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> {
                    // No message is shown, only the retry view; the cause stays in the log.
                    Log.e("zqerror", "获取练习结果异常:" + throwable.getMessage());
                    mView.showRetryView();
                }));
    }
}
