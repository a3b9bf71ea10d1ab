/*
 * Drives ExamBeginPresenter, and ExamPracticePresenter for creating papers, against the StandIn
 * server through recording fake views. Each presenter call answers asynchronously through view
 * callbacks, so tests poll the view's fields with StandIn.await. The main test chains the steps:
 * the created paper's record id feeds startExam, answers, the answer card, submission, the
 * analysis and a refused second submission. The answered helper reads the server's store directly,
 * because no presenter callback reports when each answer request has landed.
 */
package com.talrivel.saas.exam.presenter;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talrivel.saas.StandIn;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.entity.ExamForCourseEntity;
import com.talrivel.saas.entity.PublicEntity;
import com.talrivel.saas.exam.contract.ExamBeginContract;
import com.talrivel.saas.exam.contract.ExamPracticeContract;
import com.talrivel.saas.exam.entity.CreateCustomExamEntity;
import com.talrivel.saas.exam.entity.ExamCardEntity2;
import com.talrivel.saas.exam.entity.ExamPaperListEntity;
import com.talrivel.saas.exam.entity.ExamPointEntity;
import com.talrivel.saas.exam.entity.ExamQuestionEntity;
import com.talrivel.saas.exam.entity.ExamQusDetailsEntity;
import com.talrivel.saas.exam.entity.QuestionContentEntity;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.server.ExamRoutes;
import standin.server.Json;
import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The exam presenter against the stand-in server: a paper is taken, answered and submitted and
 * the server scores it; a missing exam and a chapter quiz.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamBeginPresenterTest {

    /**
     * JUnit builds a new instance for each test, so both views start with every field null and an
     * empty error list.
     */
    private final FakeView view = new FakeView();
    private final PracticeView practiceView = new PracticeView();
    private ExamBeginPresenter presenter;
    private ExamPracticePresenter practice;
    private Store.User user;

    @Before
    public void setUp() {
        StandIn.server();
        Context context = RuntimeEnvironment.application;
        user = new Store.User();
        user.mobile = "136" + System.nanoTime() % 100000000L;
        StandIn.store().addUser(user);
        DemoApplication.userLoginToken = StandIn.store().login(user);
        PreferencesUtils.putLong(context, Constant.USERIDKEY, user.id);
        presenter = new ExamBeginPresenter(context);
        // The view is attached before any request, because results are delivered only through it.
        presenter.attachView(view, context);
        practice = new ExamPracticePresenter(context);
        practice.attachView(practiceView, context);
    }

    @Test
    public void takeAPaperAndTheServerScoresIt() {
        // createPaperExam reports the new exam through PracticeView.startExam, and the record id
        // comes from there.
        practice.createPaperExam("501");
        StandIn.await(() -> practiceView.created != null);
        // The same record id is used for every later call on this exam.
        int recordId = practiceView.created.getExamRecordId();

        presenter.startExam(String.valueOf(recordId));
        StandIn.await(() -> view.details != null);
        List<QuestionContentEntity> questions = view.details.getEntity().getQuestionList();
        assertEquals(8, questions.size());
        // exam mode: no answers before submitting
        assertNull(questions.get(0).getAnswer());

        // 101 right (B), 102 wrong (A), 104 right in another order (CA), the rest not answered
        presenter.saveQuestionRecord(String.valueOf(recordId), String.valueOf(questions.get(0).getQuestionRecordId()), "B");
        // questions.get(1) receives "A", which counts as a wrong answer.
        presenter.saveQuestionRecord(String.valueOf(recordId), String.valueOf(questions.get(1).getQuestionRecordId()), "A");
        // "CA" for questions.get(3) is accepted as right even though the letters are in a
        // different order.
        presenter.saveQuestionRecord(String.valueOf(recordId), String.valueOf(questions.get(3).getQuestionRecordId()), "CA");
        // the answers go out one request each: wait until the server has all three
        StandIn.await(() -> answered(recordId) == 3);
        // Fetched only after all three answers are stored, so the card counts every one of them.
        presenter.getExamCard(recordId);
        StandIn.await(() -> view.card != null);
        // 8 questions minus the 3 answered leaves 5 undone.
        assertEquals(5, view.card.getEntity().getUndoCount());
        // answered but not judged yet
        assertEquals(QuestionContentEntity.STATUS_DONE, view.card.getEntity().getCardList().get(0).getStatus());

        // Submitting makes the server judge the answers. The card is then fetched again to read
        // the scored result.
        presenter.saveExamRecord(String.valueOf(recordId), "95", "2");
        StandIn.await(() -> view.saved != null);
        // Clearing the old card makes the next await wait for the fresh response, not pass on the
        // card from before submitting.
        view.card = null;
        presenter.getExamCard(recordId);
        StandIn.await(() -> view.card != null);
        ExamCardEntity2.EntityBean card = view.card.getEntity();
        assertEquals(2, card.getStatus());
        assertEquals(6.0, card.getScore(), 0.001);
        assertEquals(2, card.getRightCount());
        assertEquals(1, card.getWrongCount());
        // Accuracy is right answers over all questions: 2 / 8 × 100 = 25.0. The 5 unanswered
        // questions count against it, not just the 1 wrong answer.
        assertEquals(25.0, card.getAccuracy(), 0.001);

        // the analysis: only the questions not answered right, with answers
        presenter.getExamQuestion(2, recordId, 1);
        StandIn.await(() -> view.analysis != null);
        // 8 questions minus the 2 right ones gives 6: the 1 wrong answer plus the 5 unanswered.
        assertEquals(6, view.analysis.getEntity().getTotalCount());
        assertEquals("B", view.analysis.getEntity().getQuestionList().get(0).getAnswer());

        // a submitted exam is not started again, and its answers stay as they are
        view.saved = null;
        presenter.saveExamRecord(String.valueOf(recordId), "100", "2");
        // The await needs both the refusal message and applyResult, so the check runs only after
        // the request has fully finished.
        StandIn.await(() -> view.errors.size() == 1 && view.applied);
        assertEquals("考试已交卷", view.errors.get(0));
    }

    @Test
    public void noExamShowsTheEmptyMessage() {
        // No exam record has id 999999 in the store.
        presenter.startExam("999999");
        StandIn.await(() -> view.examError != null);
        assertEquals("没有对应的课题数据,请稍后再来", view.empty);
        assertEquals("考试不存在", view.examError.getMessage());

        // its answer card and questions are refused too: the view is told and leaves the loading view
        presenter.getExamCard(999999);
        presenter.getExamQuestion(1, 999999, 1);
        // contents counts showContentView calls, one for each refused request.
        StandIn.await(() -> view.errors.size() == 2 && view.contents == 2);
        assertEquals("服务器开小差了~~~,请稍后重试", view.errors.get(0));
        assertEquals("服务器开小差了~~~,请稍后重试", view.errors.get(1));
    }

    @Test
    public void submitErrorAsksToTryAgain() {
        // The static URL is saved and restored in finally, so later tests reach the server again
        // even if the await fails.
        String saved = com.talrivel.saas.constant.Address.API_URL;
        // Nothing listens on port 1 of the loopback address, so the connection fails and the
        // presenter's error path runs.
        com.talrivel.saas.constant.Address.API_URL = "http://127.0.0.1:1/";
        try {
            presenter.saveExamRecord("1", "10", "2");
            // applyResult is called on this failure path too, which is the signal that the request
            // is over.
            StandIn.await(() -> view.applied);
        } finally {
            com.talrivel.saas.constant.Address.API_URL = saved;
        }
        assertEquals("服务器开小差了~~~,请稍后重试", view.errors.get(0));
    }

    @Test
    public void chapterQuizGoesToTheCourseReport() {
        presenter.getCourseExam("101", "0", "10123");
        StandIn.await(() -> view.details != null);
        ExamQusDetailsEntity.EntityBean quiz = view.details.getEntity();
        // The quiz's scorePercent comes from the server's chapter data.
        assertEquals(60, quiz.getScorePercent());
        for (QuestionContentEntity q : quiz.getQuestionList()) {
            // Every quiz question receives "B", one request each.
            presenter.saveQuestionRecord(String.valueOf(quiz.getExamRecordId()), String.valueOf(q.getQuestionRecordId()), "B");
        }
        // The quiz has 5 questions, so all of them are stored before the quiz is saved.
        StandIn.await(() -> answered(quiz.getExamRecordId()) == 5);
        presenter.saveCourseExam("101", "10123", String.valueOf(quiz.getExamRecordId()));
        StandIn.await(() -> view.courseResult != null);
        // B is right for 101, 102, 103 and 106 (8 of 10 points)
        assertEquals("80", view.courseResult.getEntity().getAccuracy());
        assertEquals("Python 入门（免费）", view.courseResult.getEntity().getCourseName());

        // a chapter without a quiz
        presenter.getCourseExam("101", "0", "10121");
        // Chapter 10121 has no quiz, which the presenter reports through showCommentEmptyView.
        StandIn.await(() -> view.commentEmpty);
    }

    /** How many questions of the record the server has an answer for. */
    static int answered(long recordId) {
        JsonObject record = Json.find(Json.list(ExamRoutes.data(StandIn.store()), "records"), "id", recordId);
        int n = 0;
        for (JsonElement e : Json.list(record, "questions")) {
            if (!Json.str(e.getAsJsonObject(), "userAnswer", "").isEmpty()) {
                n++;
            }
        }
        return n;
    }

    /**
     * Keeps the last payload of each callback in its own field so tests can poll it. errors keeps
     * every message in arrival order. Callbacks the tests never check do nothing.
     */
    static class FakeView implements ExamBeginContract.View {
        ExamQusDetailsEntity details;
        ExamQusDetailsEntity examError;
        ExamCardEntity2 card;
        ExamQuestionEntity analysis;
        PublicEntity saved;
        ExamForCourseEntity courseResult;
        String empty;
        boolean applied;
        boolean commentEmpty;
        /**
         * Counts showContentView calls, since a test waits for a specific number of them.
         */
        int contents;
        final List<String> errors = new ArrayList<>();

        @Override
        public void showExamErrorData(ExamQusDetailsEntity e) {
            examError = e;
        }

        @Override
        public void showCommentEmptyView() {
            commentEmpty = true;
        }

        @Override
        public void showNetErrorView() {
        }

        @Override
        public void setExamQuestion(ExamQuestionEntity e) {
            analysis = e;
        }

        @Override
        public void setExamCard(ExamCardEntity2 e) {
            card = e;
        }

        @Override
        public void saveExamRecordSuccess(PublicEntity e) {
            saved = e;
        }

        @Override
        public void saveCourseExam(ExamForCourseEntity e) {
            courseResult = e;
        }

        @Override
        public void questionCollection(boolean success, String message, boolean collected) {
        }

        @Override
        public void showDataSuccess(ExamQusDetailsEntity data) {
            details = data;
        }

        @Override
        public void showDataError(String message) {
            errors.add(message);
        }

        @Override
        public void showLoadingView() {
        }

        @Override
        public void showContentView() {
            contents++;
        }

        @Override
        public void showRetryView() {
        }

        @Override
        public void showEmptyView(String message) {
            empty = message;
        }

        @Override
        public void applyResult() {
            applied = true;
        }

        @Override
        public void setAdapter() {
        }
    }

    /** The practice screens' view: only the created exam matters here. */
    static class PracticeView implements ExamPracticeContract.View {
        /**
         * Set by startExam, and the create test waits on it to become non-null.
         */
        CreateCustomExamEntity.EntityBean created;

        @Override
        public void showPaperList(ExamPaperListEntity entity) {
        }

        @Override
        public void showPointList(ExamPointEntity entity) {
        }

        @Override
        public void startExam(CreateCustomExamEntity.EntityBean exam) {
            created = exam;
        }

        @Override
        public void showDataSuccess(CreateCustomExamEntity data) {
        }

        @Override
        public void showDataError(String message) {
        }

        @Override
        public void showLoadingView() {
        }

        @Override
        public void showContentView() {
        }

        @Override
        public void showRetryView() {
        }

        @Override
        public void showEmptyView(String message) {
        }

        @Override
        public void applyResult() {
        }

        @Override
        public void setAdapter() {
        }
    }
}
