/*
 * Runs StudyNewPresenter with no one logged in by default: setUp stores the default user id and
 * clears the login token, and logIn switches both to a real user. The four home-page section
 * requests are sent together and one await waits for all four callbacks, while errors collects
 * every showDataError message so the test can assert none came. The history test goes through
 * StudyRecordHelper: play records a lesson locally, posts the records and waits until the local
 * records are empty, and only then does lastLesson ask the presenter for the last lesson. The
 * unread-count test shows that a stored user id without a token is refused.
 */
package com.talrivel.saas.presenter;

import android.content.Context;

import com.talrivel.saas.StandIn;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.contract.StudyNewContract;
import com.talrivel.saas.entity.ChooseBannerEntity;
import com.talrivel.saas.entity.LastPlayHistoryEntity;
import com.talrivel.saas.entity.StudyNewEntity;
import com.talrivel.saas.entity.StudyNewFreeLiveEntity;
import com.talrivel.saas.entity.StudyNewMajorEntity;
import com.talrivel.saas.entity.UserUnreadMsgEntity;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;
import com.talrivel.saas.util.StudyRecordHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The home page's presenter against the stand-in server: every section of the page, and the last
 * lesson a logged-in user studied, from the study records the app posted.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyNewPresenterTest {

    private final FakeView view = new FakeView();
    private StudyNewPresenter presenter;
    private Context context;

    @Before
    public void setUp() {
        StandIn.server();
        context = RuntimeEnvironment.application;
        PreferencesUtils.putLong(context, Constant.USERIDKEY, Constant.USERDEFAULTID);
        DemoApplication.userLoginToken = null;
        // This presenter takes the context both in its constructor and in attachView.
        presenter = new StudyNewPresenter(context);
        presenter.attachView(view, context);
    }

    /**
     * Sets the token and the stored id for the same user; the unread test sets the id alone to get
     * refused.
     */
    private void logIn(long userId) {
        Store.User u = StandIn.store().userById(userId);
        DemoApplication.userLoginToken = StandIn.store().login(u);
        PreferencesUtils.putLong(context, Constant.USERIDKEY, userId);
    }

    @Test
    public void homePageSectionsLoad() {
        presenter.getLiveCourseListData();
        presenter.getMajorList();
        presenter.getFreeLive();
        presenter.getBanner();
        // One wait covers all four sections, since they are requested together and may answer in
        // any order.
        StandIn.await(() -> view.lists != null && view.major != null && view.free != null && view.banner != null);
        // The error list is the assertion message, so a failing section is named in the report.
        assertTrue(view.errors.toString(), view.errors.isEmpty());

        StudyNewEntity.EntityBean lists = view.lists.getEntity();
        // The id of the first hot course, read from its data-type map, is 102.
        assertEquals(102, lists.getHotCourseList().get(0).getDataTypeMap().getId());
        assertEquals("SMALL", lists.getSmallClassList().get(0).getDataTypeMap().getCourseTypeKey());
        assertEquals("王老师", lists.getChoiceCourseList().get(0).getDataTypeMap().getTeacherList().get(0).getTeacherName());
        assertFalse(lists.getTeacherList().isEmpty());
        // the subjects are the top-level ones; the news come newest first
        assertEquals("IT 技术", view.major.getEntity().getSubjectList().get(0).getSubjectName());
        assertEquals(401, view.major.getEntity().getArticleList().get(0).getDataTypeMap().getId());
        // a session on air now, one to come, one over
        List<Integer> states = new ArrayList<>();
        for (StudyNewFreeLiveEntity.EntityBean b : view.free.getEntity()) {
            states.add(b.getPlayStatus());
        }
        assertEquals("[1, 2, 3]", states.toString());
        assertEquals(105, view.banner.getEntity().get(2).getCourseId());
    }

    /** The app records a lesson played up to the given second and posts its records. */
    private static void play(long buyCourseId, long courseId, long catalogId, long seconds) {
        // The history test clears this helper's items and records before playing, so only the
        // lessons played there can be the newest.
        StudyRecordHelper records = StudyRecordHelper.getHelper();
        // The item is inserted before its record: first the item with progress 0 and not finished,
        // then the record that carries the played seconds.
        records.insertItem(buyCourseId, courseId, catalogId, "VIDEO", 1, 0, StudyRecordHelper.FINISH_NO);
        records.insertRecord(buyCourseId, courseId, catalogId, "VIDEO", 1, StudyRecordHelper.FINISH_NO, seconds);
        // Posts the VIDEO records; the wait below takes an empty local record table as a sign that
        // the post was handled.
        records.postRecord("VIDEO", true);
        StandIn.await(() -> records.loadAllRecord().isEmpty());
    }

    private LastPlayHistoryEntity.EntityBean lastLesson() {
        // Cleared so that the wait below is for this request's answer and not for an earlier one.
        view.history = null;
        presenter.getPlayHistory();
        StandIn.await(() -> view.history != null);
        return view.history.getEntity();
    }

    @Test
    public void lastStudiedLessonOfTheUser() {
        // Both the items and the records are emptied, so no record left by another test can count
        // as the newest.
        StudyRecordHelper.getHelper().removeAllItem();
        StudyRecordHelper.getHelper().removeAllRecord();
        // A newly added user has no study history, so the two play calls are this user's only
        // records.
        logIn(StandIn.store().addUser(new Store.User()).id);
        // a lesson of course 102 studied in the package 105: the package is what the user opened
        play(105, 102, 1021, 30);
        LastPlayHistoryEntity.EntityBean h = lastLesson();
        // The buy-course id, 105, is reported, not course 102 to which the lesson belongs.
        assertEquals(105, h.getBuyCourse().getId());
        assertEquals(1021, h.getCourseCatalog().getId());
        assertEquals("30", h.getDurationMap().getS());

        // then lesson 2.1 of course 101, the newest record
        play(101, 101, 10121, 3723);
        h = lastLesson();
        assertEquals(101, h.getBuyCourse().getId());
        assertEquals(10121, h.getCourseCatalog().getId());
        // 3723 s → 1 h 2 min 3 s
        assertEquals("1", h.getDurationMap().getH());
        assertEquals("2", h.getDurationMap().getM());
        assertEquals("3", h.getDurationMap().getS());

        // a user who never studied gets no record
        logIn(1002);
        // The answer arrives, but its entity is null for a user without records, and lastLesson
        // returns that null.
        assertNull(lastLesson());
    }

    @Test
    public void unreadCountNeedsTheUsersSession() {
        // Only the stored id is set; the token is still null from setUp, so the request fails with
        // "请先登录".
        PreferencesUtils.putLong(context, Constant.USERIDKEY, 1001);
        presenter.getUserUnReadMsg();
        StandIn.await(() -> !view.errors.isEmpty());
        assertEquals("请先登录", view.errors.get(0));

        logIn(1001);
        presenter.getUserUnReadMsg();
        StandIn.await(() -> view.unread != null);
        // The count is only checked not to be negative; this test does not fix the exact number.
        assertTrue(view.unread.getEntity() >= 0);
    }

    /**
     * Recorder for StudyNewContract.View: each success callback keeps its entity in its own field,
     * and showHistoryError and the generic callbacks do nothing.
     */
    static class FakeView implements StudyNewContract.View {
        StudyNewEntity lists;
        StudyNewMajorEntity major;
        StudyNewFreeLiveEntity free;
        ChooseBannerEntity banner;
        LastPlayHistoryEntity history;
        UserUnreadMsgEntity unread;
        /**
         * Keeps every error in arrival order, so waits can test for emptiness and assertions can
         * read the first message.
         */
        final List<String> errors = new ArrayList<>();

        @Override
        public void showLiveCourseListSuccess(StudyNewEntity studyNewEntity) {
            lists = studyNewEntity;
        }

        @Override
        public void showMajorListSuccess(StudyNewMajorEntity studyNewMajorEntity) {
            major = studyNewMajorEntity;
        }

        @Override
        public void showFreeLiveSuccess(StudyNewFreeLiveEntity studyNewFreeLiveEntity) {
            free = studyNewFreeLiveEntity;
        }

        @Override
        public void showBannerSuccess(ChooseBannerEntity chooseBannerEntity) {
            banner = chooseBannerEntity;
        }

        @Override
        public void showHistorySuccess(LastPlayHistoryEntity lastPlayHistoryEntity) {
            history = lastPlayHistoryEntity;
        }

        @Override
        public void showHistoryError() {
        }

        @Override
        public void showUserUnReadMsg(UserUnreadMsgEntity userUnreadMsgEntity) {
            unread = userUnreadMsgEntity;
        }

        @Override
        public void showDataSuccess(StudyNewEntity data) {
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
