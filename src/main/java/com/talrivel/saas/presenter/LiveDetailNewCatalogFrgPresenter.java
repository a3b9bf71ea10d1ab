/*
 * Fetches a live course's catalog for a user and a course, signing both ids as text. On success
 * the view gets the whole reply. On failure it gets the server message or the exception's message.
 */
package com.talrivel.saas.presenter;

import android.content.Context;

import com.talrivel.saas.base.BasePresenter;
import com.talrivel.saas.contract.LiveDetailNewCatalogFrgContract;
import com.talrivel.saas.model.LiveCourseDetailModel;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.ParameterUtils;

import java.util.TreeMap;

/**
 * 直播课程目录的 presenter
 */
public class LiveDetailNewCatalogFrgPresenter extends BasePresenter<LiveDetailNewCatalogFrgContract.View> implements LiveDetailNewCatalogFrgContract.Presenter {

    private final LiveCourseDetailModel model;

    public LiveDetailNewCatalogFrgPresenter(Context context) {
        this.mContext = context;
        model = new LiveCourseDetailModel();
    }

    @Override
    public void getLiveCourseCatalog(long userId, int courseId) {
        ParameterUtils.resetParams();
        // Numbers become text by concatenating with "", e.g. userId 12 and courseId 5 give "12"
        // and "5". The model still receives the original numbers.
        ParameterUtils.putParams("userId", "" + userId);
        ParameterUtils.putParams("courseId", "" + courseId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.getLiveCourseCatalog("vuPgVevkiM7AnzuyjrKYihIGLmFLfk8Fxc8IX3QJtZJc6UUddutOHCOIebZxCK8L", ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP), userId, courseId).subscribe(catalogEntity -> {
            if (catalogEntity.isSuccess()) {
                mView.showDataSuccess(catalogEntity);
            } else {
                mView.showDataError(catalogEntity.getMessage());
            }
        }, throwable -> mView.showDataError(throwable.getMessage())));
    }
}
