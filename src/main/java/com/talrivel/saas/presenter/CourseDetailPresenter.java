/*
 * Serves the recorded course detail screen: paged comments, the course's coupons, taking a coupon,
 * the course detail and free enrolment. Every method rebuilds the static parameter map, signs it
 * and passes the same values to a model, with the user id from preferences where needed. Most
 * calls use the CourseDetailModel field, while getCourseDetail creates a CourseDirPlayModel each
 * time. Failures reach showDataError with the server message or the throwable message.
 */
package com.talrivel.saas.presenter;

import android.content.Context;

import com.talrivel.saas.base.BasePresenter;
import com.talrivel.saas.contract.CourseDetailContract;
import com.talrivel.saas.model.CourseDetailModel;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.ParameterUtils;
import com.talrivel.saas.util.PreferencesUtils;

import java.util.TreeMap;

/**
 * 课程详情页介绍、评价部分的 presenter：评价分页，课程优惠券的查看与领取。
 * 每个请求都先 resetParams，再放参数，签名和时间戳取自同一份参数。
 */
public class CourseDetailPresenter extends BasePresenter<CourseDetailContract.View> implements CourseDetailContract.Presenter {

    /**
     * Passed as the first argument of every model call in this presenter.
     */
    private static final String KEY = "vuPgVevkiM7AnzuyjrKYihIGLmFLfk8Fxc8IX3QJtZJc6UUddutOHCOIebZxCK8L";
    private final CourseDetailModel model;

    public CourseDetailPresenter(Context context) {
        this.mContext = context;
        model = new CourseDetailModel();
    }

    /**
     * page arrives as text and is signed and sent unchanged.
     */
    @Override
    public void getCourseComment(String courseId, String catalogId, String page) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("courseId", courseId);
        // 没选章节时不带 catalogId，取整个课程的评价
        ParameterUtils.putParams("catalogId", catalogId);
        ParameterUtils.putParams("currentPage", page);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.getCourseComment(KEY, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP),
                courseId, catalogId, page).subscribe(feedBackEntity -> {
            if (feedBackEntity.isSuccess()) {
                mView.showCourseFeedBackData(feedBackEntity);
            } else {
                mView.showDataError(feedBackEntity.getMessage());
            }
        }, throwable -> mView.showDataError(throwable.getMessage())));
    }

    @Override
    public void getCourseCouponList(String courseId) {
        // The user id is read fresh on each call and used for both the signed map and the request.
        String userId = String.valueOf(PreferencesUtils.getLong(mContext, Constant.USERIDKEY));
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("courseId", courseId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.getCourseCouponList(KEY, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP),
                userId, courseId).subscribe(couponEntity -> {
            if (couponEntity.isSuccess()) {
                // Only the entity reaches setCourseCoupon, and it may be null because only the
                // success flag is checked.
                mView.setCourseCoupon(couponEntity.getEntity());
            } else {
                // 页面在等优惠券时显示着加载中，失败时也要结束它
                mView.applyResult();
                mView.showDataError(couponEntity.getMessage());
            }
        }, throwable -> {
            // Stream errors also call applyResult before the message, like the refusal branch.
            mView.applyResult();
            mView.showDataError(throwable.getMessage());
        }));
    }

    @Override
    public void takeCourseCoupon(String couponId) {
        String userId = String.valueOf(PreferencesUtils.getLong(mContext, Constant.USERIDKEY));
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        // The single coupon id is signed and sent under the key couponIds.
        ParameterUtils.putParams("couponIds", couponId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.takeCourseCoupon(KEY, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP),
                userId, couponId).subscribe(entity -> {
            if (entity.isSuccess()) {
                mView.takeCouponSuccess();
            } else {
                mView.showDataError(entity.getMessage());
            }
        }, throwable -> mView.showDataError(throwable.getMessage())));
    }
    // ---- course: the recorded course's detail tab (CourseDetailFragment, CourseIntroductionFragment)

    /**
     * 录播课程的详情：成功交给 showCourseDetailData，服务端拒绝时提示原因
     */
    public void getCourseDetail(String courseId) {
        String userId = String.valueOf(PreferencesUtils.getLong(mContext, Constant.USERIDKEY));
        ParameterUtils.resetParams();
        ParameterUtils.putParams("courseId", courseId);
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // A new CourseDirPlayModel is created on each call rather than kept as a field.
        addSubscription(new com.talrivel.saas.model.CourseDirPlayModel().getCourseDetail(KEY, ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP), userId, courseId).subscribe(detail -> {
            if (detail.isSuccess()) {
                mView.showCourseDetailData(detail);
            } else {
                mView.showDataError(detail.getMessage());
            }
        }, throwable -> mView.showDataError("获取课程详情异常:" + throwable.getMessage())));
    }

    /**
     * 免费课程报名：结果交给 showBuyFeeResult，失败时同时提示原因
     */
    public void createFreeOrder(String courseId) {
        String userId = String.valueOf(PreferencesUtils.getLong(mContext, Constant.USERIDKEY));
        // Joins the course id, Constant.ORDER_COURSE and 1 with dashes, so id 42 gives "42-" plus
        // that constant plus "-1".
        String shopData = courseId + "-" + Constant.ORDER_COURSE + "-1";
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        // payType and orderForm are fixed literals, and the same literals go to createFreeOrder so
        // the signed values match the sent ones.
        ParameterUtils.putParams("payType", "FREE");
        ParameterUtils.putParams("shopData", shopData);
        ParameterUtils.putParams("orderForm", "APP");
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.createFreeOrder(KEY, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP),
                userId, "FREE", shopData, "APP").subscribe(result -> {
            // A refusal shows its message before showBuyFeeResult(false); success calls
            // showBuyFeeResult(true) only.
            if (!result.isSuccess()) {
                mView.showDataError(result.getMessage());
            }
            mView.showBuyFeeResult(result.isSuccess());
        }, throwable -> {
            // The throwable message is appended to the prompt, and the result is reported as
            // false.
            mView.showDataError("报名失败:" + throwable.getMessage());
            mView.showBuyFeeResult(false);
        }));
    }
}
