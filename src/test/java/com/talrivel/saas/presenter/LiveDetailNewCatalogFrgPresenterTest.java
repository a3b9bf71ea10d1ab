/*
 * Asks LiveDetailNewCatalogFrgPresenter for the catalog of course 202 and checks its chapters,
 * lessons and their states, then asks for a course id that does not exist and checks the error.
 * The FakeView stores the last catalog and every error message, and StandIn.await holds the test
 * until one of them changes.
 */
package com.talrivel.saas.presenter;

import android.content.Context;

import com.talrivel.saas.StandIn;
import com.talrivel.saas.contract.LiveDetailNewCatalogFrgContract;
import com.talrivel.saas.entity.LiveCourseDetailCatalogEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The live directory against the stand-in server: chapters with their lessons, each lesson's
 * live state following the clock (ended with a replay, live, may enter early).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveDetailNewCatalogFrgPresenterTest {

    @Test
    public void chaptersAndTheirLessonsWithLiveStates() {
        // Unlike the other tests here, no user is logged in, and the first argument to
        // getLiveCourseCatalog is 0.
        StandIn.server();
        Context context = RuntimeEnvironment.application;
        FakeView view = new FakeView();
        LiveDetailNewCatalogFrgPresenter presenter = new LiveDetailNewCatalogFrgPresenter(context);
        presenter.attachView(view, context);
        presenter.getLiveCourseCatalog(0, 202);
        StandIn.await(() -> view.catalog != null);

        // Course 202 is expected to have two chapters, the first with no material and four
        // lessons: the first lesson in state 3 with replay 1 and audition 2, the second in state
        // 1, and chapter two's first lesson in state 4 with a "90分钟" time string.
        List<LiveCourseDetailCatalogEntity.EntityBean> chapters = view.catalog.getEntity();
        assertEquals(2, chapters.size());
        assertNull(chapters.get(0).getMaterial());
        List<LiveCourseDetailCatalogEntity.EntityBean.ChildCourseCatalogListBean> lessons = chapters.get(0).getChildCourseCatalogList();
        assertEquals(4, lessons.size());
        assertEquals(3, lessons.get(0).getLivePlayState());
        assertEquals(1, lessons.get(0).getReplay());
        assertEquals(2, lessons.get(0).getAudition());
        assertEquals(1, lessons.get(1).getLivePlayState());
        assertEquals(4, chapters.get(1).getChildCourseCatalogList().get(0).getLivePlayState());
        assertEquals("90分钟", chapters.get(1).getChildCourseCatalogList().get(0).getTimeStr());

        // The catalog field is not cleared, so the wait is on the errors list, which is still
        // empty because the first call succeeded.
        presenter.getLiveCourseCatalog(0, 9999);
        StandIn.await(() -> !view.errors.isEmpty());
        assertEquals("课程不存在", view.errors.get(0));
    }

    /**
     * catalog keeps the last success; errors keeps every message so the first can be read by
     * index.
     */
    static class FakeView implements LiveDetailNewCatalogFrgContract.View {
        LiveCourseDetailCatalogEntity catalog;
        final List<String> errors = new ArrayList<>();

        @Override public void showDataSuccess(LiveCourseDetailCatalogEntity data) { catalog = data; }
        @Override public void showDataError(String message) { errors.add(message); }
        @Override public void showLoadingView() { }
        @Override public void showContentView() { }
        @Override public void showRetryView() { }
        @Override public void showEmptyView(String message) { }
        @Override public void applyResult() { }
        @Override public void setAdapter() { }
    }
}
