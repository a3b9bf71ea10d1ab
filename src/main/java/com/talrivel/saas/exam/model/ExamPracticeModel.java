/*
 * Gathers the network calls behind the practice entries: the subject list and saving chosen
 * subjects, real papers, exam points, smart paper assembly, the error book and collection, exam
 * history, image upload and error correction. Each method passes its signed parameters unchanged
 * to the API and sends the resulting Observable through io. Every request therefore runs off the
 * main thread and delivers its result on it. Every exam creator here returns
 * CreateCustomExamEntity, so a generated exam has the same shape whichever entry produced it.
 */
package com.talrivel.saas.exam.model;

import com.talrivel.saas.entity.ExamMajorTvEntity;
import com.talrivel.saas.entity.ImgEntity;
import com.talrivel.saas.entity.PublicEntity;
import com.talrivel.saas.exam.entity.CreateCustomExamEntity;
import com.talrivel.saas.exam.entity.ExamHistoryEntity;
import com.talrivel.saas.exam.entity.ExamPaperListEntity;
import com.talrivel.saas.exam.entity.ExamPointEntity;
import com.talrivel.saas.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 考试的各练习入口（科目、真题、考点练习、智能组卷、错题本、收藏夹）、考试记录和试题纠错的请求。
 * 请求在 io 线程发出，结果回到主线程。
 */
public class ExamPracticeModel {

    public Observable<ExamMajorTvEntity> getExamSubjectList(String key, String sign, String timeStamp, String userId) {
        // key, sign and timeStamp form the request signature. Callers build sign from the same
        // parameters they pass here, as the presenters do with ParameterUtils.
        return io(RetrofitUtil.getDemoApi().getExamSubjectList(key, sign, timeStamp, userId));
    }

    public Observable<PublicEntity> saveExamSubject(String key, String sign, String timeStamp, String userId, String subjectIds) {
        // Saves the chosen subjects. The response is a generic success-and-message entity.
        return io(RetrofitUtil.getDemoApi().saveExamSubject(key, sign, timeStamp, userId, subjectIds));
    }

    public Observable<ExamPaperListEntity> getRealPaperList(String key, String sign, String timeStamp, String userId, String subjectIds) {
        return io(RetrofitUtil.getDemoApi().getRealPaperList(key, sign, timeStamp, userId, subjectIds));
    }

    public Observable<CreateCustomExamEntity> createPaperExam(String key, String sign, String timeStamp, String userId, String paperId) {
        // Starts an exam from one paper, identified by paperId.
        return io(RetrofitUtil.getDemoApi().createPaperExam(key, sign, timeStamp, userId, paperId));
    }

    public Observable<ExamPointEntity> getExamPointList(String key, String sign, String timeStamp, String userId, String subjectIds) {
        return io(RetrofitUtil.getDemoApi().getExamPointList(key, sign, timeStamp, userId, subjectIds));
    }

    public Observable<CreateCustomExamEntity> createPointExam(String key, String sign, String timeStamp, String userId, String pointId,
                                                              String mode, String filter, String count) {
        // mode, filter and count are sent as strings exactly as given, together with the single
        // pointId.
        return io(RetrofitUtil.getDemoApi().createPointExam(key, sign, timeStamp, userId, pointId, mode, filter, count));
    }

    public Observable<CreateCustomExamEntity> createFreeExam(String key, String sign, String timeStamp, String userId, String order,
                                                             String count) {
        // Smart paper assembly takes no subject or point id, only order and count.
        return io(RetrofitUtil.getDemoApi().createFreeExam(key, sign, timeStamp, userId, order, count));
    }

    public Observable<ExamPointEntity> getUserQuestionPoints(String key, String sign, String timeStamp, String userId, String subjectIds,
                                                             String collection) {
        // Lists points from the user's own questions. collection selects which set, in the same
        // way as in createUserQuestionExam.
        return io(RetrofitUtil.getDemoApi().getUserQuestionPoints(key, sign, timeStamp, userId, subjectIds, collection));
    }

    public Observable<CreateCustomExamEntity> createUserQuestionExam(String key, String sign, String timeStamp, String userId,
                                                                     String pointId, String collection) {
        return io(RetrofitUtil.getDemoApi().createUserQuestionExam(key, sign, timeStamp, userId, pointId, collection));
    }

    public Observable<ExamHistoryEntity> getExamHistory(String key, String sign, String timeStamp, String userId, String currentPage) {
        // ExamHistoryPresenter treats currentPage 1 as the first load.
        return io(RetrofitUtil.getDemoApi().getExamHistory(key, sign, timeStamp, userId, currentPage));
    }

    public Observable<ImgEntity> uploadImg(String key, String sign, String timeStamp, String userId, String fileName, String image) {
        // image is the file content encoded in Base64. ErrorCorrectionPresenter looks up the
        // returned link in the entity map under the same fileName.
        return io(RetrofitUtil.getDemoApi().uploadImg(key, sign, timeStamp, userId, fileName, image));
    }

    public Observable<PublicEntity> putErrorCorrection(String key, String sign, String timeStamp, String userId, String questionId,
                                                       String describe, String userNum, String images) {
        // images is the comma-joined list of uploaded links, or empty when there are no photos.
        return io(RetrofitUtil.getDemoApi().putErrorCorrection(key, sign, timeStamp, userId, questionId, describe, userNum, images));
    }

    private static <T> Observable<T> io(Observable<T> request) {
        // Subscribing on io keeps the blocking network call off the main thread. Observing on the
        // main thread lets callbacks update views.
        return request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
