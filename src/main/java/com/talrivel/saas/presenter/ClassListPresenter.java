/*
 * Loads one page of classes of a given type for the stored user, optionally filtered by keyword.
 * Type, user id, trimmed keyword and page are signed and sent as the same text to ClassModel. A
 * success with a non-null entity goes to showDataSuccess, anything else to showPageError, and both
 * restore the content view. On a stream error, only page 1 also shows the retry view.
 */
package com.talrivel.saas.presenter;

import android.content.Context;
import android.util.Log;

import com.talrivel.saas.base.BasePresenter;
import com.talrivel.saas.contract.ClassContract;
import com.talrivel.saas.model.ClassModel;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.ParameterUtils;
import com.talrivel.saas.util.PreferencesUtils;

import java.util.TreeMap;

/**
 * 班级列表的 presenter。
 */
public class ClassListPresenter extends BasePresenter<ClassContract.ListView> implements ClassContract.ListPresenter {

    private final Context context;
    private final ClassModel model = new ClassModel();

    public ClassListPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void getClassList(String type, String keyword, int page) {
        String userId = String.valueOf(PreferencesUtils.getLong(context, Constant.USERIDKEY));
        // A null keyword becomes empty and surrounding spaces are trimmed, so "  math " is signed
        // and sent as "math". The same text goes into both, keeping the sign valid.
        String text = keyword == null ? "" : keyword.trim();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("type", type);
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("keyword", text);
        ParameterUtils.putParams("currentPage", String.valueOf(page));
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.getClassList("YOUR_API_KEY", ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP),
                type, userId, text, String.valueOf(page))
                .subscribe(entity -> {
                    // A null entity counts as failure even when the success flag is set.
                    if (entity.isSuccess() && entity.getEntity() != null) {
                        mView.showDataSuccess(entity);
                        mView.showContentView();
                    } else {
                        mView.showPageError(entity.getMessage());
                        mView.showContentView();
                    }
                }, throwable -> {
                    Log.e("zqerror", "获取班级列表异常:" + throwable.getMessage());
                    mView.showPageError("获取班级失败，请稍后再试");
                    // Later pages keep what is already shown and only get the page error.
                    if (page == 1) {
                        mView.showRetryView();
                    }
                }));
    }
}
