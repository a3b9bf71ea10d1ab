/*
 * Backs the personal-centre screen with requests for profile data, promoter status, coupons,
 * unread messages, the points name and the shop switch. Each method resets the shared
 * ParameterUtils store, adds its fields, and signs the sorted map before calling MeFragmentModel.
 * The resulting subscription is registered through addSubscription. Most requests read the user id
 * from preferences under Constant.USERIDKEY, but the two coupon methods take it as an argument and
 * getShopSwitch sends no fields. Failure handling differs between methods: some show errors, some
 * only restore the content view, and getIntegralName and getShopSwitch show nothing on failure.
 */
package com.talrivel.saas.presenter;

import android.content.Context;
import android.util.Log;

import com.talrivel.saas.base.BasePresenter;
import com.talrivel.saas.contract.MeFragmentContract;
import com.talrivel.saas.entity.IntegralNameEntity;
import com.talrivel.saas.entity.PublicEntity;
import com.talrivel.saas.entity.UserUnreadMsgEntity;
import com.talrivel.saas.model.MeFragmentModel;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.ParameterUtils;
import com.talrivel.saas.util.PreferencesUtils;
import com.talrivel.saas.util.ToastUtil;

import io.reactivex.functions.Consumer;

import java.util.TreeMap;

public class MeFragmentPresenter extends BasePresenter<MeFragmentContract.View> implements MeFragmentContract.Presenter{
    private final Context mContext;
    private final MeFragmentModel meFragmentModel;

    public MeFragmentPresenter(Context context) {
        this.mContext = context;
        this.meFragmentModel = new MeFragmentModel();
    }

    @Override
    public void getUserInfo() {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", String.valueOf(PreferencesUtils.getLong(mContext, Constant.USERIDKEY)));
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // The user id is read from preferences once for the signed map and again as a call
        // argument.
        addSubscription(meFragmentModel.getPersonalData("vuPgVevkiM7AnzuyjrKYihIGLmFLfk8Fxc8IX3QJtZJc6UUddutOHCOIebZxCK8L", ParameterUtils.getSign(paramsMap),paramsMap.get(Constant.TIME_STAMP), String.valueOf(PreferencesUtils.getLong(mContext, Constant.USERIDKEY))).subscribe(new Consumer<PublicEntity>() {
            @Override
            public void accept(PublicEntity personalDataEntity)  throws Exception{
                // showContentView runs on both branches, so the screen leaves its loading state
                // whether or not the server reports success.
                if (personalDataEntity.isSuccess()) {
                    mView.showDataSuccess(personalDataEntity);
                    mView.showContentView();
                } else {
                    mView.showContentView();
                    mView.showDataError(personalDataEntity.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A thrown error is only logged and the content view restored; the user sees no
                // message.
                Log.e("zqerror", "获取个人数据异常:" + throwable.getMessage());
                mView.showContentView();
            }
        }));
    }

    /**
     * 效验是否是推广员
     */
    @Override
    public void checkAgentUser() {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", String.valueOf(PreferencesUtils.getLong(mContext, Constant.USERIDKEY)));
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // This request checks whether the current user is a promoter.
        addSubscription(meFragmentModel.checkAgentUser("vuPgVevkiM7AnzuyjrKYihIGLmFLfk8Fxc8IX3QJtZJc6UUddutOHCOIebZxCK8L", ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), String.valueOf(PreferencesUtils.getLong(mContext, Constant.USERIDKEY))).subscribe(agentEntity -> {
            if (agentEntity.isSuccess()) {
                mView.showCheckAgentSuccess(agentEntity);
            } else {
                mView.showDataError(agentEntity.getMessage());
            }
        }, throwable -> {
            // A thrown error shows a prefixed message and restores the content view, while a
            // server-side failure only calls showDataError.
            Log.e("zqerror", "校验推广员状态异常:" + throwable.getMessage());
            mView.showDataError("校验推广员状态异常:" + throwable.getMessage());
            mView.showContentView();
        }));
    }

    @Override
    public void getCouponList(String userId) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(meFragmentModel.getUsersCouponList("vuPgVevkiM7AnzuyjrKYihIGLmFLfk8Fxc8IX3QJtZJc6UUddutOHCOIebZxCK8L",ParameterUtils.getSign(paramsMap),paramsMap.get(Constant.TIME_STAMP),userId).subscribe(couponEntity->{
            if (couponEntity.isSuccess()) {
               // A null or empty coupon list is handled like a failure. Every outcome except a
               // non-empty list, including a thrown error, ends in applyResult.
               if (couponEntity.getEntity() != null && !couponEntity.getEntity().isEmpty()){
                   mView.showCouponData(couponEntity.getEntity());
               }else {
                   mView.applyResult();
               }
            }else{
                mView.applyResult();
            }
        },throwable -> {
            mView.applyResult();
        }));
    }

    @Override
    public void takeCourseCoupon(String userId, String couponIds,boolean isLastItem) {
        // A loading view is shown first, and both handlers below hide it again.
        mView.showLoadingView();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("couponIds", couponIds);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(meFragmentModel.takeCourseCoupon("vuPgVevkiM7AnzuyjrKYihIGLmFLfk8Fxc8IX3QJtZJc6UUddutOHCOIebZxCK8L", ParameterUtils.getSign(paramsMap),paramsMap.get(Constant.TIME_STAMP), userId,couponIds)
                .subscribe(entity -> {
                    mView.showContentView();
                    // isLastItem is passed back unchanged alongside the success flag, and the
                    // server message is shown as a toast whether or not the claim succeeded.
                    mView.takeCouponSuccess(isLastItem,entity.isSuccess());
                    ToastUtil.showShort(entity.getMessage());
                }, throwable -> {
                    // On a thrown error takeCouponSuccess is not called, so a caller waiting for
                    // the last item gets no result callback.
                    mView.showContentView();
                }));
    }

    /**
     * 获取用户未读消息
     */
    @Override
    public void getUserUnReadMsg() {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", String.valueOf(PreferencesUtils.getLong(mContext, Constant.USERIDKEY)));
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(meFragmentModel.getUserUnreadMsg("vuPgVevkiM7AnzuyjrKYihIGLmFLfk8Fxc8IX3QJtZJc6UUddutOHCOIebZxCK8L", ParameterUtils.getSign(paramsMap),paramsMap.get(Constant.TIME_STAMP),String.valueOf(PreferencesUtils.getLong(mContext, Constant.USERIDKEY))).subscribe(new Consumer<UserUnreadMsgEntity>() {
            @Override
            public void accept(UserUnreadMsgEntity userUnreadMsgEntity) throws Exception{
                if (userUnreadMsgEntity.isSuccess()) {
                    mView.showUserUnReadMsg(userUnreadMsgEntity);
                } else {
                    // A server-side failure shows its message directly, while a thrown error below
                    // shows a prefixed message.
                    mView.showDataError(userUnreadMsgEntity.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.e("zqerror", "获取用户未读消息异常" + throwable.getMessage());
                mView.showDataError("获取用户未读消息异常" + throwable.getMessage());
            }
        }));
    }

    @Override
    public void getIntegralName() {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", String.valueOf(PreferencesUtils.getLong(mContext, Constant.USERIDKEY)));
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(meFragmentModel.getIntegralName("vuPgVevkiM7AnzuyjrKYihIGLmFLfk8Fxc8IX3QJtZJc6UUddutOHCOIebZxCK8L", ParameterUtils.getSign(paramsMap),paramsMap.get(Constant.TIME_STAMP), String.valueOf(PreferencesUtils.getLong(mContext, Constant.USERIDKEY))).subscribe(new Consumer<IntegralNameEntity>() {
            @Override
            public void accept(IntegralNameEntity integralNameEntity) throws Exception{
                if (integralNameEntity.isSuccess()) {
                    // notLive counts as true only when it is exactly the string "true"; any other
                    // value, including null, gives false. On success the entity is used without a
                    // null check.
                    mView.showIntegralName(integralNameEntity.getEntity().getName(),"true".equals(integralNameEntity.getEntity().getNotLive()));
                }
            }
        }, new Consumer<Throwable>() {
            // Failures are ignored, so the view keeps whatever points name it already had.
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        }));
    }

    /**
     * 获取店铺开关
     */
    @Override
    public void getShopSwitch() {
        ParameterUtils.resetParams();
        // Even with no request fields, the map is still read for the sign and timestamp.
        ParameterUtils.noParams();
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(meFragmentModel.getShopSwitch("vuPgVevkiM7AnzuyjrKYihIGLmFLfk8Fxc8IX3QJtZJc6UUddutOHCOIebZxCK8L", ParameterUtils.getSign(paramsMap),paramsMap.get(Constant.TIME_STAMP)).subscribe(shopSwitchEntity->{
            // Only a successful response reaches the view; a server failure does nothing, and a
            // thrown error is only logged.
            if (shopSwitchEntity.isSuccess()) {
                mView.showDownload(shopSwitchEntity.getEntity().getCourseDown(),
                        shopSwitchEntity.getEntity().getContext(),
                        shopSwitchEntity.getEntity().getType(),
                        shopSwitchEntity.getEntity().getLiveList());
            }
        }, throwable -> {
            Log.e("wtf","获取店铺开关错误:"+throwable.getMessage());
        }));
    }
}
