/*
 * Submits one feedback entry. putSysFeedback reads the stored user id, fills the ParameterUtils
 * parameter map with it and the contact and content, signs that map, and passes the values to
 * SysFeedBackModel. The subscription is registered through addSubscription. The view leaves its
 * loading state before it gets either the success entity or an error message.
 */
package com.talrivel.saas.presenter;

import android.content.Context;
import android.util.Log;

import com.talrivel.saas.base.BasePresenter;
import com.talrivel.saas.contract.SysFeedBackContract;
import com.talrivel.saas.model.SysFeedBackModel;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.ParameterUtils;
import com.talrivel.saas.util.PreferencesUtils;

import java.util.TreeMap;

/**
 * 意见反馈：把联系方式和反馈内容连同当前用户 id 提交给服务端，结果交给页面。
 */
public class SysFeedBackPresenter extends BasePresenter<SysFeedBackContract.View> implements SysFeedBackContract.Presenter {

    private final SysFeedBackModel mModel = new SysFeedBackModel();

    public SysFeedBackPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void putSysFeedback(String contact, String content) {
        // 未登录时用户 id 为默认值，服务端按匿名反馈记下
        String userId = String.valueOf(PreferencesUtils.getLong(mContext, Constant.USERIDKEY, Constant.USERDEFAULTID));
        // Clearing first keeps keys left from an earlier request out of this map and out of its
        // signature.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("contact", contact);
        ParameterUtils.putParams("content", content);
        // The timestamp is not one of the three keys put above. It is read from this same map
        // under Constant.TIME_STAMP, next to the signature computed over the map.
        TreeMap<String, String> treeMap = ParameterUtils.getParamsMap();
        mView.showLoadingView();
        addSubscription(mModel.putSysFeedback("vuPgVevkiM7AnzuyjrKYihIGLmFLfk8Fxc8IX3QJtZJc6UUddutOHCOIebZxCK8L", ParameterUtils.getSign(treeMap),
                treeMap.get(Constant.TIME_STAMP), userId, contact, content)
                .subscribe(entity -> {
                            // Both the result path and the failure path switch back to the content
                            // view first, so the loading view is cleared either way.
                            mView.showContentView();
                            if (entity.isSuccess()) {
                                mView.showDataSuccess(entity);
                            } else {
                                // A reply whose isSuccess is false shows the server's message,
                                // while a thrown error shows the fixed text below.
                                mView.showDataError(entity.getMessage());
                            }
                        },
                        throwable -> {
                            mView.showContentView();
                            mView.showDataError("提交失败，请稍后再试");
                            Log.e("demoError", "意见反馈异常:" + throwable.getMessage());
                        }));
    }
}
