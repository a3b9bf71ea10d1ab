/*
 * Drives the live-course detail screen by loading live or classroom-live details, placing free
 * orders, and turning a catalog entry into a playable video code. Every request follows the same
 * steps: reset the ParameterUtils parameter store, put the request fields, read the sorted map
 * back, and pass its sign and Constant.TIME_STAMP value to a model call along with the raw fields.
 * Each resulting subscription is registered through addSubscription. Results reach mView, with
 * successes going to a screen-specific callback and server failures or thrown errors going to
 * showDataError. Because the store is reached through static calls, each method builds and signs
 * its map before making the next request.
 */
package com.talrivel.saas.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.talrivel.saas.base.BasePresenter;
import com.talrivel.saas.contract.LiveCourseDetailContract;
import com.talrivel.saas.entity.LiveCourseDetailEntity;
import com.talrivel.saas.model.CourseDetailModel;
import com.talrivel.saas.model.LiveCourseDetailModel;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.ParameterUtils;
import com.talrivel.saas.util.PreferencesUtils;
import com.talrivel.saas.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.TreeMap;

public class LiveCourseDetailPresenter extends BasePresenter<LiveCourseDetailContract.View> implements LiveCourseDetailContract.Presenter{
    /**
     * Serves the live detail, classroom-live detail and both video-play requests; the free order
     * goes through courseDetailModel instead.
     */
    private LiveCourseDetailModel detailModel;
    private final CourseDetailModel courseDetailModel;
    private Context mContext;

    public LiveCourseDetailPresenter(Context mContext) {
        this.mContext = mContext;
        detailModel = new LiveCourseDetailModel();
        this.courseDetailModel = new CourseDetailModel();
    }

    @Override
    public void getLiveDetailData(long userId,int courseId) {

        // Clearing first keeps fields from an earlier request out of the map, so the sign covers
        // only the fields put below.
        ParameterUtils.resetParams();
        // Fields are stored as strings, so the numeric ids are concatenated onto an empty string.
        ParameterUtils.putParams("userId",""+userId);
        ParameterUtils.putParams("courseId",""+courseId);

        // The same map supplies both the sign and the timestamp, so the server receives a
        // timestamp that was covered by the sign.
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();

        addSubscription(detailModel.getLiveDetailData("vuPgVevkiM7AnzuyjrKYihIGLmFLfk8Fxc8IX3QJtZJc6UUddutOHCOIebZxCK8L", ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP),userId, courseId).subscribe(new Consumer<LiveCourseDetailEntity>() {
            @Override
            public void accept(LiveCourseDetailEntity liveCourseDetailEntity) throws Exception {
                // The request can complete yet report failure through isSuccess; in that case the
                // server's message is shown instead of the data.
                if (liveCourseDetailEntity.isSuccess()) {
                    mView.showDataSuccess(liveCourseDetailEntity);
                } else {
                    mView.showDataError(liveCourseDetailEntity.getMessage());
                }
            }
        }, throwable -> {
            // Network or parsing errors arrive here rather than in the success consumer and are
            // shown through the same error path.
            mView.showDataError(throwable.getMessage());
        }));
    }

    @Override
    public void getClassroomLiveDetail(long userId, int courseId) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId",""+userId);
        ParameterUtils.putParams("courseId",""+courseId);

        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();

        // The flow matches getLiveDetailData but calls the classroom endpoint, so the view
        // receives both kinds of entity through showDataSuccess.
        addSubscription(detailModel.getClassroomLiveDetail("vuPgVevkiM7AnzuyjrKYihIGLmFLfk8Fxc8IX3QJtZJc6UUddutOHCOIebZxCK8L",ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId,courseId).subscribe(entity->{
            if (entity.isSuccess()) {
                mView.showDataSuccess(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.showDataError(throwable.getMessage());
            }
        }));
    }

    @Override
    public void createFreeOrder(String payType, String shopData, String orderForm) {
        ParameterUtils.resetParams();
        // The user id is read from preferences here and again in the call arguments; both reads
        // must return the same value or the sign will not match.
        ParameterUtils.putParams("userId", String.valueOf(PreferencesUtils.getLong(mContext, Constant.USERIDKEY)));
        ParameterUtils.putParams("payType", payType);
        ParameterUtils.putParams("shopData", shopData);
        ParameterUtils.putParams("orderForm", orderForm);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(courseDetailModel.createFreeOrder("vuPgVevkiM7AnzuyjrKYihIGLmFLfk8Fxc8IX3QJtZJc6UUddutOHCOIebZxCK8L", ParameterUtils.getSign(paramsMap),paramsMap.get(Constant.TIME_STAMP), String.valueOf(PreferencesUtils.getLong(mContext, Constant.USERIDKEY)), payType, shopData, orderForm).subscribe(RefundRequestEntity -> {
            if (RefundRequestEntity.isSuccess()) {
                // On success no data is passed on; the view is only told that the free purchase
                // went through.
                mView.showBuyFeeResult();
            } else {
                mView.showDataError(RefundRequestEntity.getMessage());
            }
        }, throwable -> {
            mView.showDataError(throwable.getMessage());
        }));
    }

    /**
     * 获取视频播放code
     */
    @Override
    public void getVideoPlayCode(String courseId, String catalogId, String buyCourseId, String prevCatalogId) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", String.valueOf(PreferencesUtils.getLong(mContext, Constant.USERIDKEY)));
        ParameterUtils.putParams("courseId", courseId);
        ParameterUtils.putParams("catalogId", catalogId);
        ParameterUtils.putParams("buyCourseId", buyCourseId);
        ParameterUtils.putParams("prevCatalogId", prevCatalogId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // The first call asks for a play sign. The flatMap below decides whether to chain a second
        // call for the play code, end quietly, or fail.
        addSubscription(detailModel.getVideoPlaySign("vuPgVevkiM7AnzuyjrKYihIGLmFLfk8Fxc8IX3QJtZJc6UUddutOHCOIebZxCK8L", ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP),
                courseId, catalogId, String.valueOf(PreferencesUtils.getLong(mContext, Constant.USERIDKEY)), buyCourseId, prevCatalogId)
       .flatMap(entity -> {
                        // A missing entity becomes a thrown exception carrying the server message,
                        // which ends in showDataError.
                        if (entity.getEntity() == null){
                            throw new Exception(entity.getMessage());
                        }else{
                            String sign = entity.getEntity().getSign();
                            if (!TextUtils.isEmpty(sign)){
                                // A needBuy value of 0 is the only case that continues to the
                                // play-code request.
                                if (entity.getEntity().getNeedBuy() == 0){
                                    // The second request is signed on its own, so the store is
                                    // reset and holds just the sign under the key "palySign".
                                    ParameterUtils.resetParams();
                                    ParameterUtils.putParams("palySign",sign);
                                    TreeMap<String, String> paramsMap1 = ParameterUtils.getParamsMap();
                                   return detailModel.getVideoPlayCode("vuPgVevkiM7AnzuyjrKYihIGLmFLfk8Fxc8IX3QJtZJc6UUddutOHCOIebZxCK8L",ParameterUtils.getSign(paramsMap1),paramsMap1.get(Constant.TIME_STAMP),sign);
                                }else if (entity.getEntity().getNeedBuy() == 1){
                                    ToastUtil.showShort("还未购买此课程，建议立即购买此课，学习更多章节！");
                                }else if (entity.getEntity().getNeedBuy() == 3){
                                    ToastUtil.showShort("课程已停售！");
                                }else {
                                    ToastUtil.showShort("此课程观看有效期已到，请重新购买再次学习！");
                                }
                                // After a toast for needBuy 1, 3 or any other value, an empty
                                // Observable completes without emitting, so neither
                                // onPlayCodeSuccess nor showDataError is called.
                                return Observable.empty();
                            }else{
                                // With an empty sign the same needBuy cases become exceptions and
                                // reach showDataError. Any value other than 1 or 3, including 0,
                                // gives the expiry message.
                                if (entity.getEntity().getNeedBuy() == 1){
                                    throw new Exception("还未购买此课程，建议立即购买此课，学习更多章节！");
                                }else if (entity.getEntity().getNeedBuy() == 3){
                                    throw new Exception("课程已停售！");
                                }else {
                                    throw new Exception("此课程观看有效期已到，请重新购买再次学习！");
                                }
                            }
                        }
                })
                .subscribe(entity -> {
                    // This entity is the play-code response from the chained second call.
                    if (entity.isSuccess()) {
                        mView.onPlayCodeSuccess(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> {
                    mView.showDataError(throwable.getMessage());
                }));
    }
}
