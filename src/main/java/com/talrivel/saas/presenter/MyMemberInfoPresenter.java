/*
 * Extends the member-list presenter with two more lookups for the signed-in user: whether they
 * hold a membership, and their membership purchase records. Both read the user id through the
 * inherited mContext, build a map holding only userId, and call MemberRecordModel. Replies go to
 * the same view as the inherited list. Failures show a message without changing the view state.
 */
package com.talrivel.saas.presenter;

import android.content.Context;
import android.util.Log;

import com.talrivel.saas.model.MemberRecordModel;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.ParameterUtils;
import com.talrivel.saas.util.PreferencesUtils;

import java.util.TreeMap;

/**
 * 我的会员页的 presenter：在可开通的会员之外，再取用户是不是会员（showIsMember）和开通记录
 * （userMemberBuyRecordResult）。
 */
public class MyMemberInfoPresenter extends MyMemberPresenter {

    private final MemberRecordModel recordModel = new MemberRecordModel();

    public MyMemberInfoPresenter(Context context) {
        super(context);
    }

    /**
     * Resets the shared map, puts userId, and returns the map. The caller signs it and reads
     * TIME_STAMP from it before any other request rebuilds the map.
     */
    private TreeMap<String, String> userParams(String userId) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        return ParameterUtils.getParamsMap();
    }

    public void queryUserIsMember() {
        String userId = String.valueOf(PreferencesUtils.getLong(mContext, Constant.USERIDKEY));
        TreeMap<String, String> paramsMap = userParams(userId);
        addSubscription(recordModel.queryUserIsMember("YOUR_API_KEY", ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId)
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        mView.showIsMember(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> {
                    // The view gets the error's raw message rather than the fixed text the parent
                    // class uses.
                    Log.e("zqerror", "获取会员状态异常:" + throwable.getMessage());
                    mView.showDataError(throwable.getMessage());
                }));
    }

    public void queryUserMemberBuyRecord() {
        String userId = String.valueOf(PreferencesUtils.getLong(mContext, Constant.USERIDKEY));
        TreeMap<String, String> paramsMap = userParams(userId);
        addSubscription(recordModel.queryUserMemberBuyRecord("YOUR_API_KEY", ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId)
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        mView.userMemberBuyRecordResult(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> {
                    Log.e("zqerror", "获取会员开通记录异常:" + throwable.getMessage());
                    mView.showDataError(throwable.getMessage());
                }));
    }
}
