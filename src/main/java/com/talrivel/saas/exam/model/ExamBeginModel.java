/*
 * Wraps each exam endpoint of the API returned by RetrofitUtil.getDemoApi in an Observable. That
 * Observable subscribes on RxJava's io scheduler and delivers results on the Android main thread.
 * Every method passes its arguments through unchanged, including the server key, signature and
 * timestamp, which the caller must build beforehand. The class holds no state, so one instance can
 * serve any number of calls.
 */
package com.talrivel.saas.exam.model;

import com.talrivel.saas.entity.ExamForCourseEntity;
import com.talrivel.saas.entity.PublicEntity;
import com.talrivel.saas.exam.entity.CollectionQuestionEntity;
import com.talrivel.saas.exam.entity.ExamCardEntity2;
import com.talrivel.saas.exam.entity.ExamQuestionEntity;
import com.talrivel.saas.exam.entity.ExamQusDetailsEntity;
import com.talrivel.saas.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ExamBeginModel {

    /**
     * userExamRecordId is sent as given; ExamBeginPresenter signs the same value under the key
     * examRecordId.
     */
    public Observable<ExamQusDetailsEntity> startExam(String serverKey, String sign, String timeStamp, String userId, String userExamRecordId) {
        // subscribeOn moves the network call off the main thread, and observeOn hands each result
        // and error back to it, so subscribers may update views directly.
        return RetrofitUtil.getDemoApi().startExam(serverKey, sign, timeStamp, userId, userExamRecordId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Numeric values such as type and currentPage arrive already as text, so the caller fixes
     * their form; the presenter uses String.valueOf, so page 2 becomes "2".
     */
    public Observable<ExamQuestionEntity> getExamQuestion(String serverKey, String sign, String timeStamp, String userId, String type, String examRecordId, String currentPage) {
        return RetrofitUtil.getDemoApi().getExamQuestion(serverKey, sign, timeStamp, userId, type, examRecordId, currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ExamCardEntity2> getExamCard(String serverKey, String sign, String timeStamp, String userId, String examRecordId) {
        return RetrofitUtil.getDemoApi().getExamCard(serverKey, sign, timeStamp, userId, examRecordId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The presenter reads only the success flag of the returned PublicEntity.
     */
    public Observable<PublicEntity> saveQuestionRecord(String serverKey, String sign, String timeStamp, String userId, String examRecordId, String questionRecordId, String userAnswer) {
        return RetrofitUtil.getDemoApi().saveQuestionRecord(serverKey, sign, timeStamp, userId, examRecordId, questionRecordId, userAnswer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ExamQusDetailsEntity> getNewCourseExam(String serverKey, String sign, String timeStamp, String courseId, String catalogId, String userId) {
        return RetrofitUtil.getDemoApi().getNewCourseExam(serverKey, sign, timeStamp, courseId, catalogId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * examTime and status are forwarded as plain strings with no check on their values here.
     */
    public Observable<PublicEntity> saveExamRecord(String serverKey, String sign, String timeStamp, String userId, String examRecordId, String examTime, String status) {
        return RetrofitUtil.getDemoApi().saveExamRecord(serverKey, sign, timeStamp, userId, examRecordId, examTime, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes the same course and catalog ids as getNewCourseExam plus the exam record id, and
     * returns an ExamForCourseEntity rather than a PublicEntity.
     */
    public Observable<ExamForCourseEntity> saveCourseExam(String serverKey, String sign, String timeStamp, String courseId, String catalogId, String userId, String examRecordId) {
        return RetrofitUtil.getDemoApi().saveCourseExam(serverKey, sign, timeStamp, courseId, catalogId, userId, examRecordId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unlike the other methods, userId and the three ids are numeric here and reach
     * getDemoApi().questionCollection without conversion to strings.
     */
    public Observable<CollectionQuestionEntity> questionCollection(String serverKey, String sign, String timeStamp, long userId, int type, int examRecordId, int questionId) {
        return RetrofitUtil.getDemoApi().questionCollection(serverKey, sign, timeStamp, userId, type, examRecordId, questionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
