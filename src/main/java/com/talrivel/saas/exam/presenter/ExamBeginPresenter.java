/*
 * Drives the exam screen: each public method builds a signed request, calls ExamBeginModel, and
 * turns the reply into view calls for loading, content, empty or error states. Every request
 * follows the same order. First it resets ParameterUtils and puts the exact key and value pairs
 * being sent. Then it takes the params map, computes the signature from it and reads the timestamp
 * out of that same map. ParameterUtils is reached only through static calls, so its params are
 * shared by all requests, and the reset, puts and getParamsMap must run back to back for one
 * request. Each subscription is passed to addSubscription from BasePresenter.
 */
package com.talrivel.saas.exam.presenter;

import android.content.Context;
import android.util.Log;

import com.talrivel.saas.base.BasePresenter;
import com.talrivel.saas.exam.contract.ExamBeginContract;
import com.talrivel.saas.exam.entity.ExamQusDetailsEntity;
import com.talrivel.saas.exam.model.ExamBeginModel;
import com.talrivel.saas.exam.model.ExamErrorTestModel;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.ParameterUtils;
import com.talrivel.saas.util.PreferencesUtils;

import java.util.TreeMap;

import io.reactivex.disposables.Disposable;

public class ExamBeginPresenter extends BasePresenter<ExamBeginContract.View> implements ExamBeginContract.Presenter {

    private final Context mContext;
    private final ExamBeginModel examBeginModel;
    /**
     * Read once in the constructor, so this instance does not see a user id stored in preferences
     * later; questionCollection sends its own userId argument instead.
     */
    private final String userId;
    private final ExamErrorTestModel examErrorTestModel;

    public ExamBeginPresenter(Context mContext) {
        this.mContext = mContext;
        examBeginModel = new ExamBeginModel();
        examErrorTestModel = new ExamErrorTestModel();
        // Falls back to Constant.USERDEFAULTID when no id is stored; the long is kept as text, so
        // 1024 becomes "1024".
        userId = String.valueOf(PreferencesUtils.getLong(mContext, Constant.USERIDKEY, Constant.USERDEFAULTID));
    }

    @Override
    public void startExam(String userExamRecordId) {
        // Loading is shown before the request, and each branch below replaces it with either the
        // content view or the empty view.
        mView.showLoadingView();
        ParameterUtils.resetParams();
        // The signed keys must match the values sent: the record id is signed as examRecordId even
        // though the model parameter is named userExamRecordId.
        ParameterUtils.putParams("userId",userId);
        ParameterUtils.putParams("examRecordId", userExamRecordId);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        // The timestamp passed is read from the same map the signature was computed over, so the
        // request carries the value that was signed.
        Disposable subscribe = examBeginModel.startExam("SERVER_KEY_PLACEHOLDER", ParameterUtils.getSign(map), map.get(Constant.TIME_STAMP), userId, userExamRecordId)
                .subscribe(examDetailsEntity -> {
                    if (examDetailsEntity.isSuccess()) {
                        mView.showDataSuccess(examDetailsEntity);
                        mView.showContentView();
                    } else {
                        // A reply with success false shows the empty view and still passes the
                        // reply to showExamErrorData, so its message can reach the view.
                        mView.showEmptyView("没有对应的课题数据,请稍后再来");
                        mView.showExamErrorData(examDetailsEntity);
                    }
                }, e -> {
                    mView.showEmptyView("没有对应的课题数据,请稍后再来");
                    // A network or parsing error brings no reply, so an entity is created here
                    // only to carry a fixed message to showExamErrorData.
                    ExamQusDetailsEntity examDetailsEntity = new ExamQusDetailsEntity();
                    examDetailsEntity.setMessage("考试没有可用的试题");
                    mView.showExamErrorData(examDetailsEntity);
                    Log.i("zqerror", "获取考试数据异常" + e.getMessage());
                });
        addSubscription(subscribe);
    }

    @Override
    public void getExamQuestion(int type, int examRecordId, int currentPage) {
        mView.showLoadingView();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("type", String.valueOf(type));
        ParameterUtils.putParams("examRecordId",String.valueOf(examRecordId));
        // All three ints are signed and sent as decimal text, so currentPage 3 becomes "3".
        ParameterUtils.putParams("currentPage",String.valueOf(currentPage));
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        Disposable subscribe = examBeginModel.getExamQuestion("SERVER_KEY_PLACEHOLDER", ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, String.valueOf(type), String.valueOf(examRecordId),String.valueOf(currentPage))
                .subscribe(res -> {
                    if (res.isSuccess()) {
                        mView.setExamQuestion(res);
                        mView.showContentView();
                    } else {
                        mView.showDataError("服务器开小差了~~~,请稍后重试");
                        mView.showContentView();
                    }
                }, e -> {
                    // On error only the content view is restored and the cause is logged; unlike
                    // the success-false branch, no message reaches the user.
                    mView.showContentView();
                    Log.i("zqerror", "获取考试试题异常" + e.getMessage());
                });
        addSubscription(subscribe);
    }

    @Override
    public void getCourseExam(String courseId, String extra, String catalogId) {
        // Unlike startExam, no loading view is shown before this request, and the extra argument
        // is neither signed nor sent.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("courseId", courseId);
        ParameterUtils.putParams("catalogId", catalogId);
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        Disposable subscribe = examBeginModel.getNewCourseExam("SERVER_KEY_PLACEHOLDER", ParameterUtils.getSign(map), map.get(Constant.TIME_STAMP), courseId, catalogId, userId)
                .subscribe(res -> {
                    if (res.isSuccess()) {
                        // A successful reply without an entity goes to showCommentEmptyView
                        // instead of the content view.
                        if (res.getEntity() != null) {
                            mView.showDataSuccess(res);
                            mView.showContentView();
                        } else {
                            mView.showCommentEmptyView();
                        }
                    } else {
                        mView.showDataError(res.getMessage());
                        mView.showContentView();
                    }
                }, throwable -> {
                    Log.e("zqerror", "获取随堂练习数据异常:" + throwable.getMessage());
                    // Here an error switches to the network error view, whereas getExamQuestion
                    // only restores the content view.
                    mView.showNetErrorView();
                });
        addSubscription(subscribe);
    }

    @Override
    public void saveCourseExam(String courseId, String catalogId, String examRecordId) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("courseId", courseId);
        ParameterUtils.putParams("catalogId", catalogId);
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("examRecordId", examRecordId);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        Disposable subscribe = examBeginModel.saveCourseExam("SERVER_KEY_PLACEHOLDER", ParameterUtils.getSign(map), map.get(Constant.TIME_STAMP), courseId, catalogId, userId, examRecordId)
                .subscribe(res -> {
                    if (res.isSuccess()) {
                        // On success the view gets the reply through saveCourseExam, and
                        // showContentView is not called here.
                        mView.saveCourseExam(res);
                    } else {
                        mView.showDataError(res.getMessage());
                        mView.showContentView();
                    }
                }, throwable -> {
                    Log.e("zqerror", "随堂练习交卷异常:" + throwable.getMessage());
                    // The error text shown to the user includes the throwable's message.
                    mView.showDataError("随堂练习交卷异常:" + throwable.getMessage());
                    mView.showContentView();
                });
        addSubscription(subscribe);
    }

    @Override
    public void getExamCard(int examRecordId) {
        mView.showLoadingView();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("examRecordId", String.valueOf(examRecordId));
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        Disposable subscribe = examBeginModel.getExamCard("SERVER_KEY_PLACEHOLDER", ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, String.valueOf(examRecordId))
                .subscribe(res -> {
                    if (res.isSuccess()) {
                        mView.setExamCard(res);
                        mView.showContentView();
                    } else {
                        mView.showDataError("服务器开小差了~~~,请稍后重试");
                        mView.showContentView();
                    }
                }, e -> {
                    // As in getExamQuestion, an error restores the content view without telling
                    // the user.
                    mView.showContentView();
                    Log.i("zqerror", "获取考试试题异常" + e.getMessage());
                });
        addSubscription(subscribe);
    }

    /**
     * No loading view is shown and neither outcome reaches the view, so a failed answer save shows
     * up only in the log.
     */
    @Override
    public void saveQuestionRecord(String examRecordId, String questionRecordId, String userAnswer) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("examRecordId", examRecordId);
        ParameterUtils.putParams("questionRecordId", questionRecordId);
        ParameterUtils.putParams("userAnswer", userAnswer);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        Disposable subscribe = examBeginModel.saveQuestionRecord("SERVER_KEY_PLACEHOLDER", ParameterUtils.getSign(map), map.get(Constant.TIME_STAMP), userId, examRecordId, questionRecordId, userAnswer)
                .subscribe(publicEntity -> {
                    if (publicEntity.isSuccess()) {
                        Log.e("zqerror", "保存答案成功");
                    } else {
                        Log.e("zqerror", "保存答案失败");
                    }
                }, throwable -> {
                    Log.e("zqerror", "保存答案异常" + throwable.getMessage());
                });
        addSubscription(subscribe);
    }

    @Override
    public void saveExamRecord(String examRecordId, String examTime, String status) {
        // The success and failure branches do not call showContentView after this loading view;
        // only the error branch does.
        mView.showLoadingView();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("examRecordId", examRecordId);
        ParameterUtils.putParams("examTime", examTime);
        ParameterUtils.putParams("status", status);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        Disposable subscribe = examBeginModel.saveExamRecord("SERVER_KEY_PLACEHOLDER", ParameterUtils.getSign(map), map.get(Constant.TIME_STAMP), userId, examRecordId, examTime, status)
                .subscribe(publicEntity -> {
                    if (publicEntity.isSuccess()) {
                        mView.saveExamRecordSuccess(publicEntity);
                    } else if (!publicEntity.isSuccess()) {
                        mView.showDataError(publicEntity.getMessage());
                        // applyResult follows the message on both the failure and error paths but
                        // not on success, where saveExamRecordSuccess is called instead.
                        mView.applyResult();
                    }
                }, e -> {
                    mView.showDataError("服务器开小差了~~~,请稍后重试");
                    mView.applyResult();
                    mView.showContentView();
                    Log.e("zqerror", "保存考试记录异常" + e.getMessage());
                });
        addSubscription(subscribe);
    }

    /**
     * The userId parameter shadows the field, so the id signed and sent here is the caller's long,
     * not the one read from preferences.
     */
    @Override
    public void questionCollection(long userId, int type, int examRecordId, int questionId) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", String.valueOf(userId));
        ParameterUtils.putParams("type", String.valueOf(type));
        ParameterUtils.putParams("examRecordId", String.valueOf(examRecordId));
        ParameterUtils.putParams("questionId", String.valueOf(questionId));
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        Disposable subscribe = examBeginModel.questionCollection("SERVER_KEY_PLACEHOLDER", ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, type, examRecordId, questionId)
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        // isEntity chooses between the two success messages and is passed on as
                        // the third argument; both failure paths pass false as the first and third
                        // arguments.
                        if (entity.isEntity()) {
                            mView.questionCollection(true, "收藏成功", entity.isEntity());
                        } else {
                            mView.questionCollection(true, "取消收藏成功", entity.isEntity());
                        }
                    } else {
                        mView.questionCollection(false, "操作失败", false);
                    }
                }, e -> {
                    mView.questionCollection(false, "操作失败", false);
                    Log.e("demoError", "收藏试题异常" + e.getMessage());
                });
        addSubscription(subscribe);
    }

}
