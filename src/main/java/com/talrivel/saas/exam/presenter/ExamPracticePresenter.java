/*
 * Requests the practice-entry lists (real papers, exam points, and wrong or collected questions)
 * and asks the server to create exams of four kinds, passing each result to the view. Every
 * request follows the same order: read the user id from preferences, reset the static parameter
 * set in ParameterUtils, put the values that are then also passed to the model, take the sorted
 * map and sign it. The timestamp sent is read from that same signed map. List requests show a
 * loading view first and end in the content, empty or retry view; the create requests show no
 * loading view and all finish through create.
 */
package com.talrivel.saas.exam.presenter;

import android.content.Context;
import android.util.Log;

import com.talrivel.saas.base.BasePresenter;
import com.talrivel.saas.exam.contract.ExamPracticeContract;
import com.talrivel.saas.exam.entity.CreateCustomExamEntity;
import com.talrivel.saas.exam.model.ExamPracticeModel;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.ParameterUtils;
import com.talrivel.saas.util.PreferencesUtils;

import java.util.TreeMap;

import io.reactivex.Observable;

/**
 * 练习入口的列表和生成考试。列表请求失败时显示重新加载，生成考试失败时提示原因。
 */
public class ExamPracticePresenter extends BasePresenter<ExamPracticeContract.View> implements ExamPracticeContract.Presenter {

    /**
     * Passed as the first argument to every model call in this presenter.
     */
    private static final String KEY = "SERVER_KEY_PLACEHOLDER";
    private final ExamPracticeModel model = new ExamPracticeModel();

    public ExamPracticePresenter(Context context) {
        this.mContext = context;
    }

    private String userId() {
        // The id is stored as a long under Constant.USERIDKEY, falling back to
        // Constant.USERDEFAULTID when none is saved. It is turned into a string because it goes
        // both into the signed parameters and into the request.
        return String.valueOf(PreferencesUtils.getLong(mContext, Constant.USERIDKEY, Constant.USERDEFAULTID));
    }

    @Override
    public void getRealPaperList(String subjectIds) {
        String userId = userId();
        mView.showLoadingView();
        // ParameterUtils holds one static set shared by all presenters, so it is reset before the
        // puts so that only the keys put below are signed.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("subjectIds", subjectIds);
        // The keys put above must carry the same values as the arguments passed to the model
        // below. The signature is computed over this map, while the model receives the values
        // separately, so changing one side without the other breaks the match.
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(model.getRealPaperList(KEY, ParameterUtils.getSign(map), map.get(Constant.TIME_STAMP), userId, subjectIds)
                .subscribe(entity -> {
                    // On success the content view is shown before the list. A failed response
                    // shows the server message in the empty view, while a thrown error shows the
                    // retry view instead.
                    if (entity.isSuccess()) {
                        mView.showContentView();
                        mView.showPaperList(entity);
                    } else {
                        mView.showEmptyView(entity.getMessage());
                    }
                }, throwable -> {
                    Log.e("zqerror", "获取真题试卷异常:" + throwable.getMessage());
                    mView.showRetryView();
                }));
    }

    @Override
    public void getExamPointList(String subjectIds) {
        String userId = userId();
        mView.showLoadingView();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("subjectIds", subjectIds);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(model.getExamPointList(KEY, ParameterUtils.getSign(map), map.get(Constant.TIME_STAMP), userId, subjectIds)
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        mView.showContentView();
                        mView.showPointList(entity);
                    } else {
                        mView.showEmptyView(entity.getMessage());
                    }
                }, throwable -> {
                    Log.e("zqerror", "获取考点异常:" + throwable.getMessage());
                    mView.showRetryView();
                }));
    }

    @Override
    public void getUserQuestionPoints(String subjectIds, boolean collection) {
        String userId = userId();
        mView.showLoadingView();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("subjectIds", subjectIds);
        // The boolean is sent as the string "true" or "false", both in the signed map and in the
        // model call.
        ParameterUtils.putParams("collection", String.valueOf(collection));
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(model.getUserQuestionPoints(KEY, ParameterUtils.getSign(map), map.get(Constant.TIME_STAMP), userId, subjectIds,
                String.valueOf(collection))
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        mView.showContentView();
                        // Uses the same showPointList as the exam point list, so the view renders
                        // both results through one path.
                        mView.showPointList(entity);
                    } else {
                        mView.showEmptyView(entity.getMessage());
                    }
                }, throwable -> {
                    Log.e("zqerror", "获取错题、收藏异常:" + throwable.getMessage());
                    mView.showRetryView();
                }));
    }

    @Override
    public void createPaperExam(String paperId) {
        // Unlike the list requests, no loading view is shown here; the outcome reaches the view
        // only through create.
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("paperId", paperId);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        create(model.createPaperExam(KEY, ParameterUtils.getSign(map), map.get(Constant.TIME_STAMP), userId, paperId));
    }

    @Override
    public void createPointExam(String pointId, int mode, String filter, String count) {
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("pointId", pointId);
        // mode is sent as its decimal string in both places, for example 2 becomes "2".
        ParameterUtils.putParams("mode", String.valueOf(mode));
        ParameterUtils.putParams("filter", filter);
        ParameterUtils.putParams("count", count);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        create(model.createPointExam(KEY, ParameterUtils.getSign(map), map.get(Constant.TIME_STAMP), userId, pointId,
                String.valueOf(mode), filter, count));
    }

    @Override
    public void createFreeExam(int order, String count) {
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("order", String.valueOf(order));
        ParameterUtils.putParams("count", count);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        create(model.createFreeExam(KEY, ParameterUtils.getSign(map), map.get(Constant.TIME_STAMP), userId, String.valueOf(order), count));
    }

    @Override
    public void createUserQuestionExam(String pointId, boolean collection) {
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("pointId", pointId);
        ParameterUtils.putParams("collection", String.valueOf(collection));
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        create(model.createUserQuestionExam(KEY, ParameterUtils.getSign(map), map.get(Constant.TIME_STAMP), userId, pointId,
                String.valueOf(collection)));
    }

    /** 生成考试：成功进入答题，否则提示服务端给的原因 */
    private void create(Observable<CreateCustomExamEntity> request) {
        // The exam starts only when the response is successful and also carries an entity. A
        // success with a null entity falls through to showDataError with the server message. A
        // thrown error shows a fixed "server is busy, try again later" text instead.
        addSubscription(request.subscribe(entity -> {
            if (entity.isSuccess() && entity.getEntity() != null) {
                mView.startExam(entity.getEntity());
            } else {
                mView.showDataError(entity.getMessage());
            }
        }, throwable -> {
            Log.e("zqerror", "生成考试异常:" + throwable.getMessage());
            mView.showDataError("服务器开小差了~~~,请稍后重试");
        }));
    }
}
