/*
 * Runs StudyCenterPresenter against the StandIn server with user 1001 logged in, waiting each time
 * until the recording FakeView receives setBasicData or setCourseList. The courses helper clears
 * the view's course fields before each request, so successive filters in one test never read the
 * previous answer. Course expectations are written as ordered lists of course ids, so a single
 * string comparison checks both which courses came back and in what order. The refusal test
 * changes only the stored user id and expects a failed call with no list.
 */
package com.talrivel.saas.presenter;

import android.content.Context;

import com.talrivel.saas.StandIn;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.contract.StudyCenterContract;
import com.talrivel.saas.entity.StudyCenterEntity;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The study centre's presenter against the stand-in server: the statistics header and the user's
 * courses with the filter (name, validity, subject), the sort and the paging.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyCenterPresenterTest {

    private final FakeView view = new FakeView();
    private StudyCenterPresenter presenter;

    @Before
    public void setUp() {
        StandIn.server();
        Context context = RuntimeEnvironment.application;
        // Both the login token and the stored user id name user 1001; the refusal test later
        // changes only the stored id, and that alone makes the course request fail.
        DemoApplication.userLoginToken = StandIn.store().login(StandIn.store().userById(1001));
        PreferencesUtils.putLong(context, Constant.USERIDKEY, 1001);
        presenter = new StudyCenterPresenter();
        presenter.attachView(view, context);
    }

    /**
     * Always asks for page 1, and fails the test with the presenter's own message if the answer is
     * unsuccessful.
     */
    private List<StudyCenterEntity.EntityBean.ListBean> courses(String name, String expire, String subjectIds, String order) {
        // Without this reset the await below would return at once on the previous request's list.
        view.courses = null;
        view.courseDone = false;
        presenter.getCourseList(name, expire, subjectIds, order, 1);
        StandIn.await(() -> view.courses != null);
        // The message is the assertion text, so a refused request reports why.
        assertTrue(view.courseMessage, view.courseSuccess);
        return view.courses;
    }

    /**
     * Keeps the list order, so toString gives a string such as "[105, 102, 101, 104]" that one
     * assertEquals compares.
     */
    private List<Integer> ids(List<StudyCenterEntity.EntityBean.ListBean> list) {
        List<Integer> ids = new ArrayList<>();
        for (StudyCenterEntity.EntityBean.ListBean b : list) {
            ids.add(b.getCourse().getId());
        }
        return ids;
    }

    @Test
    public void statisticsHeader() {
        presenter.getBasicData();
        // Waits on basicDone, which setBasicData sets whether or not the call succeeded, so a
        // failure is asserted instead of timing out.
        StandIn.await(() -> view.basicDone);
        assertTrue(view.basicSuccess);
        assertEquals(2, view.rank);
        // 7384 s of study: 2 h 3 min 4 s
        assertEquals("2 3 4", view.time);
        // more than a day of study goes on counting hours: 90061 s is 25 h 1 min 1 s
        assertEquals("[25, 1, 1]", presenter.formatStamp(90061).toString());
        // Six cards in a fixed order; the test reads card 0 (today's study, 25) and card 3 (live
        // sessions joined, 5).
        assertEquals(6, view.cards.size());
        assertEquals("今日学习", view.cards.get(0).getName());
        assertEquals(25, view.cards.get(0).getCount());
        assertEquals("参加直播", view.cards.get(3).getName());
        assertEquals(5, view.cards.get(3).getCount());
    }

    @Test
    public void filterSortAndValidity() {
        // newest enrolment first by default, oldest first when sorted ascending
        assertEquals("[105, 102, 101, 104]", ids(courses("", "false", "", "desc")).toString());
        assertEquals("[104, 101, 102, 105]", ids(courses("", "false", "", "asc")).toString());
        // only the courses still valid on any day: 104 ended in 2020, the others run 365 days
        assertEquals("[105, 102, 101]", ids(courses("", "true", "", "desc")).toString());
        // by name and by subject (12: data analysis)
        assertEquals("[102]", ids(courses("数据分析实战", "false", "", "desc")).toString());
        // Newest-enrolment-first order also holds when the subject filter is applied.
        assertEquals("[105, 102]", ids(courses("", "false", "12", "desc")).toString());
        // a package's last lesson names the course it belongs to
        StudyCenterEntity.EntityBean.ListBean pack = courses("套餐", "false", "", "desc").get(0);
        assertEquals("package", pack.getLastCourseCatalog().getMaterialTypeKey());
        assertEquals("数据分析实战", pack.getLastCourseCatalog().getCourse().getCourseName());
    }

    @Test
    public void anotherUsersCoursesAreRefused() {
        // The token still belongs to user 1001 while the stored id now names 1002, and the course
        // request is refused.
        PreferencesUtils.putLong(RuntimeEnvironment.application, Constant.USERIDKEY, 1002);
        presenter.getCourseList("", "false", "", "desc", 1);
        // Waits on courseDone, because on refusal courses stays null and a null check would never
        // end.
        StandIn.await(() -> view.courseDone);
        assertFalse(view.courseSuccess);
        assertNull(view.courses);
    }

    /**
     * Recorder for StudyCenterContract.View: only setBasicData and setCourseList write fields, and
     * every other callback is empty.
     */
    static class FakeView implements StudyCenterContract.View {
        boolean basicDone;
        boolean basicSuccess;
        int rank;
        String time;
        List<StudyCenterEntity.StudyCenterBasicData> cards;
        boolean courseDone;
        boolean courseSuccess;
        String courseMessage;
        List<StudyCenterEntity.EntityBean.ListBean> courses;

        @Override
        public void setBasicData(boolean success, String message, String username, String headUrl, int rank, String serviceUrl,
                                 String serviceType, boolean isRank, boolean isLiveTime, boolean liveList, boolean kfOpen,
                                 String hoursStr, String minutesStr, String secondStr,
                                 List<StudyCenterEntity.StudyCenterBasicData> data) {
            basicDone = true;
            basicSuccess = success;
            this.rank = rank;
            // The three time strings are joined with single spaces, so one comparison checks
            // hours, minutes and seconds together.
            time = hoursStr + " " + minutesStr + " " + secondStr;
            cards = data;
        }

        @Override
        public void setCourseList(boolean success, String message, List<StudyCenterEntity.EntityBean.ListBean> data, boolean hasMore) {
            courseDone = true;
            courseSuccess = success;
            courseMessage = message;
            courses = data;
        }

        @Override
        public void showDataSuccess(StudyCenterEntity data) {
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
