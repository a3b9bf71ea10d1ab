/*
 * Loads a class's details and joins the user to a class. Both calls are keyed by classId plus the
 * user id read from preferences. Each call rebuilds the static parameter map, signs it and passes
 * the same values to ClassModel. Detail replies lacking success or an entity show the empty view
 * with the server message, and stream errors show the retry view. Join replies pass the entity to
 * showJoinResult or show a message.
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
 * 班级详情的 presenter：详情，加入或退出班级。
 */
public class ClassDetailsPresenter extends BasePresenter<ClassContract.DetailView> implements ClassContract.DetailPresenter {

    private final Context context;
    private final ClassModel model = new ClassModel();

    public ClassDetailsPresenter(Context context) {
        this.context = context;
    }

    /**
     * The stored long becomes its decimal text; it is read fresh on every call.
     */
    private String userId() {
        return String.valueOf(PreferencesUtils.getLong(context, Constant.USERIDKEY));
    }

    @Override
    public void getClassDetail(String classId) {
        // Read once so that the signed map and the request argument carry the same value.
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("classId", classId);
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.getClassDetail("YOUR_API_KEY", ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP),
                classId, userId)
                .subscribe(entity -> {
                    // A success flag with a null entity is treated like a refusal and shows the
                    // empty view instead of content.
                    if (entity.isSuccess() && entity.getEntity() != null) {
                        mView.showDataSuccess(entity);
                        mView.showContentView();
                    } else {
                        mView.showEmptyView(entity.getMessage());
                    }
                }, throwable -> {
                    // No message reaches the view here; only the log keeps the cause.
                    Log.e("zqerror", "获取班级详情异常:" + throwable.getMessage());
                    mView.showRetryView();
                }));
    }

    @Override
    public void joinClass(String classId) {
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("classId", classId);
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.joinClass("YOUR_API_KEY", ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP),
                classId, userId)
                .subscribe(entity -> {
                    // A success reply with a null entity is treated as a failure and shows the
                    // server's message.
                    if (entity.isSuccess() && entity.getEntity() != null) {
                        mView.showJoinResult(entity.getEntity());
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> mView.showDataError("操作失败，请稍后再试")));
    }
}
