/*
 * Loads the signed-in user's daily check-in info and submits a check-in. Each is one signed
 * request whose outcome goes to the view. Both methods read the user id saved in preferences and
 * rebuild the shared ParameterUtils map from it. They pass the sign and the map's TIME_STAMP entry
 * to CheckInModel and register the subscription through addSubscription. Loading shows the content
 * view whether the server accepts or refuses, while a thrown request error switches to the retry
 * view instead.
 */
package com.talrivel.saas.presenter;

import android.content.Context;
import android.util.Log;

import com.talrivel.saas.base.BasePresenter;
import com.talrivel.saas.contract.DateCheckInContract;
import com.talrivel.saas.model.CheckInModel;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.ParameterUtils;
import com.talrivel.saas.util.PreferencesUtils;

import java.util.TreeMap;

/**
 * 每日签到的 presenter。
 */
public class DateCheckInPresenter extends BasePresenter<DateCheckInContract.View> implements DateCheckInContract.Presenter {

    /**
     * Held only for the preferences lookup in userId.
     */
    private final Context context;
    private final CheckInModel model = new CheckInModel();

    public DateCheckInPresenter(Context context) {
        this.context = context;
    }

    private String userId() {
        // The id is stored as a long and sent as its decimal text, e.g. 1024 becomes "1024".
        return String.valueOf(PreferencesUtils.getLong(context, Constant.USERIDKEY));
    }

    @Override
    public void getCheckInInfo() {
        String userId = userId();
        // The map is reset before userId is put, then read back. That same map is signed, and its
        // TIME_STAMP entry is sent with the request, so the sign and the timestamp come from one
        // map.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.getCheckInInfo("YOUR_API_KEY", ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId)
                .subscribe(entity -> {
                    // A success flag alone is not enough. A successful reply with a null entity
                    // falls to the else branch and shows the server message.
                    if (entity.isSuccess() && entity.getEntity() != null) {
                        mView.showDataSuccess(entity);
                        mView.showContentView();
                    } else {
                        mView.showContentView();
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> {
                    // Only a failed request, not a refused reply, puts the screen on the retry
                    // view so the user can load again.
                    Log.e("zqerror", "获取签到信息异常:" + throwable.getMessage());
                    mView.showRetryView();
                    mView.showDataError("获取签到信息失败，请稍后再试");
                }));
    }

    @Override
    public void checkIn() {
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.checkIn("YOUR_API_KEY", ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId)
                .subscribe(entity -> {
                    // Unlike getCheckInInfo, no view state is changed here. Only the result or the
                    // message is shown, so the current screen stays as it is.
                    if (entity.isSuccess() && entity.getEntity() != null) {
                        mView.showCheckInSuccess(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> mView.showDataError("签到失败，请稍后再试")));
    }
}
