/*
 * Loads data for the exam home screen: the major data, the main exam data and the exam count for
 * one major, each result going to mView. Each method resets the shared ParameterUtils parameters,
 * adds its own, and reads the sorted map for the signature and timestamp passed to the model call.
 * Two models split the work: examSitesModel serves the major data and the counts, and
 * examMainModel the exam data.
 */
package com.talrivel.saas.presenter;

import android.content.Context;
import android.util.Log;

import com.talrivel.saas.base.BasePresenter;
import com.talrivel.saas.contract.ExamMainNewContract;
import com.talrivel.saas.entity.ExamMajorTvEntity;
import com.talrivel.saas.exam.model.ExamMainModel;
import com.talrivel.saas.model.ExamMainNewModel;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.ParameterUtils;
import com.talrivel.saas.util.PreferencesUtils;

import io.reactivex.functions.Consumer;

import java.util.TreeMap;

public class ExamMainNewPresenter extends BasePresenter<ExamMainNewContract.View> implements ExamMainNewContract.Presenter {
    /**
     * Used only to look up the stored user id in preferences.
     */
    private final Context context;
    private ExamMainNewModel examSitesModel;
    private ExamMainModel examMainModel;

    public ExamMainNewPresenter(Context context) {
        this.context = context;
        examSitesModel = new ExamMainNewModel();
        examMainModel = new ExamMainModel();
    }

    /**
     * Only a successful response reaches the view. A failed response, and any error caught by the
     * empty error consumer, leave the view unchanged.
     */
    @Override
    public void getMajorTv() {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", String.valueOf(PreferencesUtils.getLong(context, Constant.USERIDKEY)));
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(examSitesModel.getMajorTv("YOUR_API_TOKEN", ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), String.valueOf(PreferencesUtils.getLong(context, Constant.USERIDKEY))).subscribe(new Consumer<ExamMajorTvEntity>() {
            @Override
            public void accept(ExamMajorTvEntity entity) throws Exception {
                if (entity.isSuccess()) {
                    mView.onMajorTvSuccess(entity);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        }));

    }

    /**
     * A failed response shows the server's message. Any exception shows a fixed no-network
     * message, whatever its cause.
     */
    @Override
    public void getExamData() {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", String.valueOf(PreferencesUtils.getLong(context, Constant.USERIDKEY)));
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(examMainModel.getExamData("YOUR_API_TOKEN", ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), String.valueOf(PreferencesUtils.getLong(context, Constant.USERIDKEY)))
                .subscribe(examMainNewEntity -> {
                    if (examMainNewEntity.isSuccess()) {
                        mView.onExamDataSuccess(examMainNewEntity);

                    } else {
                        Log.i("wtf", "获取考试首页数据失败");
                        mView.showDataError(examMainNewEntity.getMessage());
                    }
                }, throwable -> {
                    Log.e("zqerror", "获取考试首页数据异常:" + throwable.getMessage());
                    mView.showDataError("没有网络连接,请检查网络!");
                }));
    }

    /**
     * Uses the userId passed in, not the stored one, and signs majorId under the key period while
     * passing it to the model as majorId. The view always gets setExamCount: true with the entity
     * on success, false with null otherwise.
     */
    @Override
    public void getExamCount(long userId, int majorId) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", String.valueOf(userId));
        ParameterUtils.putParams("period", String.valueOf(majorId));
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(
                examSitesModel.getExamCount("YOUR_API_TOKEN", ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, majorId)
                        .subscribe(examCountEntity -> {
                            if (examCountEntity.isSuccess()) {
                                mView.setExamCount(true, examCountEntity.getMessage(), examCountEntity.getEntity());
                            } else {
                                mView.setExamCount(false, examCountEntity.getMessage(), null);
                            }
                        }, throwable -> {
                            mView.setExamCount(false, "获取做题趋势异常", null);
                            Log.i("demoError", "获取做题趋势异常：" + throwable.getMessage());
                        }));
    }
}
