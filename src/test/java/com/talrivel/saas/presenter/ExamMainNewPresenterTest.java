/*
 * Runs ExamMainNewPresenter for a freshly registered, logged-in user and checks the dashboard
 * figures before and after a subject is chosen. The choice is made through the real
 * ExamSubjectNewAct, and the presenter calls that follow report that choice back. FakeView keeps
 * the last major list, exam data and count, marks a failed count call apart from other errors and
 * collects every error message.
 */
package com.talrivel.saas.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.talrivel.saas.R;
import com.talrivel.saas.StandIn;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.contract.ExamMainNewContract;
import com.talrivel.saas.entity.ExamMajorTvEntity;
import com.talrivel.saas.exam.acticity.ExamSubjectNewAct;
import com.talrivel.saas.exam.entity.ExamCountEntity;
import com.talrivel.saas.exam.entity.MyExamCountEntity;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The exam dashboard's presenter against the stand-in server: a new user has no subject; choosing
 * one on the subject screen (as the dashboard opens it for a result) gives the header, the figures
 * and the trend; without a login every figure request fails.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamMainNewPresenterTest {

    private final FakeView view = new FakeView();
    private ExamMainNewPresenter presenter;
    private Context context;
    private Store.User user;

    @Before
    public void setUp() {
        StandIn.server();
        context = RuntimeEnvironment.application;
        user = new Store.User();
        user.mobile = "134" + System.nanoTime() % 100000000L;
        StandIn.store().addUser(user);
        DemoApplication.userLoginToken = StandIn.store().login(user);
        PreferencesUtils.putLong(context, Constant.USERIDKEY, user.id);
        presenter = new ExamMainNewPresenter(context);
        presenter.attachView(view, context);
    }

    @Test
    public void chooseASubjectThenSeeTheDashboard() {
        // A new user has no chosen subject yet, which the data reports as no subject ids.
        presenter.getExamData();
        StandIn.await(() -> view.data != null);
        assertEquals("", view.data.getEntity().getLastSelectSubjectIds());

        // The activity is built and started without being asked for a result, yet it still
        // finishes with RESULT_OK after a child subject is clicked.
        ExamSubjectNewAct subjects = Robolectric.buildActivity(ExamSubjectNewAct.class).setup().get();
        // while loading, the lists are out of the screen
        StandIn.await(() -> {
            RecyclerView children = subjects.findViewById(R.id.exam_subject_child_list);
            // The wait also needs a view holder at position 0, because the adapter can report two
            // children before that item is laid out and clickable.
            return children != null && children.getAdapter().getItemCount() == 2 && children.findViewHolderForAdapterPosition(0) != null;
        });
        RecyclerView children = subjects.findViewById(R.id.exam_subject_child_list);
        // Clicking the first of the two child subjects chooses subject 11, as the later
        // lastSelectSubjectIds check shows.
        children.findViewHolderForAdapterPosition(0).itemView.performClick();
        StandIn.await(subjects::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(subjects).getResultCode());

        // Only data is cleared, since major and count are still null from setUp, so the three-way
        // wait ends only once all three calls have answered.
        view.data = null;
        presenter.getMajorTv();
        presenter.getExamData();
        // With argument 1 the answer has seven x tags, and for the last of them a count of 0 and
        // an accuracy of 0.0, as the user has done nothing yet.
        presenter.getExamCount(user.id, 1);
        StandIn.await(() -> view.major != null && view.data != null && view.count != null);
        ExamMajorTvEntity.EntityBean major = view.major.getEntity().get(0);
        assertEquals("IT 技术", major.getSubjectName());
        assertEquals("编程语言", major.getChildSubjectList().get(0).getSubjectName());
        assertEquals("11", view.data.getEntity().getLastSelectSubjectIds());
        assertEquals("12", view.data.getEntity().getCustom());
        assertEquals("0", view.data.getEntity().getTotalCount());
        // seven days, nothing done yet
        assertEquals(7, view.count.getxTagList().size());
        assertEquals("0", view.count.getCount().get(6));
        assertEquals("0.0", view.count.getAccuracy().get(6));
    }

    @Test
    public void withoutLoginTheFiguresFail() {
        // With the token cleared, getExamData fails through showDataError and getExamCount through
        // setExamCount with success false, so the wait needs both and errors holds exactly one
        // message.
        DemoApplication.userLoginToken = "";
        presenter.getExamData();
        presenter.getExamCount(user.id, 2);
        StandIn.await(() -> view.errors.size() == 1 && view.countFailed);
        assertEquals("请先登录", view.errors.get(0));
        assertNull(view.count);
    }

    /**
     * setExamCount keeps the entity only on success; a failure just sets countFailed, which is why
     * count stays null in the no-login test.
     */
    static class FakeView implements ExamMainNewContract.View {
        ExamMajorTvEntity major;
        MyExamCountEntity data;
        ExamCountEntity.EntityBean count;
        boolean countFailed;
        final List<String> errors = new ArrayList<>();

        @Override
        public void onMajorTvSuccess(ExamMajorTvEntity entity) {
            major = entity;
        }

        @Override
        public void onExamDataSuccess(MyExamCountEntity entity) {
            data = entity;
        }

        @Override
        public void setExamCount(boolean success, String message, ExamCountEntity.EntityBean entity) {
            if (success) {
                count = entity;
            } else {
                countFailed = true;
            }
        }

        @Override
        public void showDataSuccess(ExamMajorTvEntity data) {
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
