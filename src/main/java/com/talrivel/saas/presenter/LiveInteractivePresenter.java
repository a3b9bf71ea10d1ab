/*
 * Looks up the classes bound to a course with one signed request keyed by courseId and passes them
 * to the view. When either the reply or the request fails, applyResult ends the view's pending
 * state.
 */
package com.talrivel.saas.presenter;

import android.util.Log;

import com.talrivel.saas.base.BasePresenter;
import com.talrivel.saas.contract.LiveInteractiveContract;
import com.talrivel.saas.model.LiveInteractiveModel;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.ParameterUtils;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * 取课程关联的班级
 */
public class LiveInteractivePresenter extends BasePresenter<LiveInteractiveContract.View> implements LiveInteractiveContract.Presenter {
    private final LiveInteractiveModel model = new LiveInteractiveModel();

    /**
     * 成功时交给页面(没有班级时为空列表)；失败时提示原因并结束加载状态
     */
    @Override
    public void getClassBindingCourse(String courseId) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("courseId", courseId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.getClassBindingCourse("YOUR_API_TOKEN", ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), courseId)
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        // On success a null entity is replaced by an empty list, so the view gets
                        // a list. applyResult is not called on this path.
                        mView.setClassBindingCourse(entity.getEntity() == null ? new ArrayList<>() : entity.getEntity());
                    } else {
                        mView.showDataError(entity.getMessage());
                        mView.applyResult();
                    }
                }, throwable -> {
                    // The request failure is logged with its message, and the view gets a fixed
                    // message instead.
                    Log.e("zqerror", "获取关联班级异常:" + throwable.getMessage());
                    mView.showDataError("获取关联班级异常");
                    mView.applyResult();
                }));
    }
}
