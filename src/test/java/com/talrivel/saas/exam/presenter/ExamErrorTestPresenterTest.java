/*
 * Checks ExamErrorTestPresenter's wrong-question exams for a new user. setUp writes two error-book
 * entries straight into the StandIn store's "errors" array. The test then starts error exams in
 * two modes. It reads the created record back from the store to check the question order. Between
 * two requests it raises one entry's count in place, which changes what the second mode returns.
 */
package com.talrivel.saas.exam.presenter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.talrivel.saas.StandIn;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.exam.contract.ExamErrorTestContract;
import com.talrivel.saas.exam.entity.CreateCustomExamEntity;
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

/**
 * Wrong-question practice against the stand-in server: the error book in the order the questions
 * were first answered wrong, and high-frequency errors only for questions answered wrong twice.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamErrorTestPresenterTest {

    private final FakeView view = new FakeView();
    private ExamErrorTestPresenter presenter;
    private Store.User user;

    @Before
    public void setUp() {
        StandIn.server();
        Context context = RuntimeEnvironment.application;
        user = new Store.User();
        user.mobile = "132" + System.nanoTime() % 100000000L;
        StandIn.store().addUser(user);
        DemoApplication.userLoginToken = StandIn.store().login(user);
        PreferencesUtils.putLong(context, Constant.USERIDKEY, user.id);
        // the error book: 104 answered wrong before 102, each once
        ExamRoutes.data(StandIn.store()).getAsJsonArray("errors").add(Json.obj("userId", user.id, "questionId", 102, "count", 1,
                "firstTime", 2000, "lastTime", 2000));
        ExamRoutes.data(StandIn.store()).getAsJsonArray("errors").add(Json.obj("userId", user.id, "questionId", 104, "count", 1,
                "firstTime", 1000, "lastTime", 1000));
        presenter = new ExamErrorTestPresenter(context);
        presenter.attachView(view, context);
    }

    @Test
    public void practiseTheErrorBook() {
        // The second argument picks the kind of exam. "1" gives the error book in answer order, as
        // the exam name checked below shows. "3" gives the high-frequency set.
        presenter.startErrorExam("11", "1");
        StandIn.await(() -> view.exam != null);
        CreateCustomExamEntity.EntityBean exam = view.exam.getEntity();
        assertEquals("错题练习（答题顺序）", exam.getExamName());
        assertEquals(2, exam.getQuestionCount());
        assertEquals(2, exam.getMode());
        // The question order is only visible in the stored record. 104 comes first because its
        // firstTime of 1000 is earlier than 102's 2000.
        JsonObject record = Json.find(Json.list(ExamRoutes.data(StandIn.store()), "records"), "id", exam.getExamRecordId());
        assertEquals(104, Json.num(Json.list(record, "questions").get(0).getAsJsonObject(), "questionId", 0));

        presenter.startErrorExam("11", "3");
        // Both entries have count 1, so no question qualifies and the presenter reports the
        // message instead of an exam.
        StandIn.await(() -> view.errors.size() == 1);
        assertEquals("暂无高频错题", view.errors.get(0));

        // a second wrong answer to 102 makes it a high-frequency error
        ExamRoutes.data(StandIn.store()).getAsJsonArray("errors").forEach(e -> {
            if (Json.num(e.getAsJsonObject(), "userId", 0) == user.id && Json.num(e.getAsJsonObject(), "questionId", 0) == 102) {
                e.getAsJsonObject().addProperty("count", 2);
            }
        });
        // Clearing the exam makes the await wait for the new response.
        view.exam = null;
        presenter.startErrorExam("11", "3");
        StandIn.await(() -> view.exam != null);
        // Only 102 now has count 2, so the high-frequency exam holds one question.
        assertEquals(1, view.exam.getEntity().getQuestionCount());
    }

    static class FakeView implements ExamErrorTestContract.View {
        CreateCustomExamEntity exam;
        final List<String> errors = new ArrayList<>();

        @Override
        public void showErrorExam(CreateCustomExamEntity entity) {
            exam = entity;
        }

        @Override
        public void showDataSuccess(QuestionContentEntity data) {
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
