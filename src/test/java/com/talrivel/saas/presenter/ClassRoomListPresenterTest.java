/*
 * Exercises ClassRoomListPresenter against the StandIn server through a FakeView that only keeps
 * the last subject map and the last live-course page it was given. Each request is followed by a
 * wait on the matching field, so results are read only after the presenter has delivered them.
 */
package com.talrivel.saas.presenter;

import android.content.Context;

import com.talrivel.saas.StandIn;
import com.talrivel.saas.contract.ClassRoomListContract;
import com.talrivel.saas.entity.ClassRoomKindEntity;
import com.talrivel.saas.entity.LiveCourseListEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The live open classes' presenter: the subject menu, the subject and sort filters, and a page
 * past the end.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassRoomListPresenterTest {

    private final FakeView view = new FakeView();
    private ClassRoomListPresenter presenter;

    @Before
    public void setUp() {
        StandIn.server();
        Context context = RuntimeEnvironment.application;
        presenter = new ClassRoomListPresenter();
        presenter.attachView(view, context);
    }

    /**
     * Requests one page for a subject id and a sort order and returns the course ids in the order
     * received. Clearing view.list first makes the wait end on this request's answer rather than
     * on the previous page. An empty subject id returns all three courses, while subject 11
     * returns only course 211.
     */
    private List<Integer> page(String subjectId, int orderType, int page) {
        view.list = null;
        presenter.getLiveList(subjectId, orderType, page);
        StandIn.await(() -> view.list != null);
        List<Integer> ids = new ArrayList<>();
        for (LiveCourseListEntity.EntityBean.ListBean b : view.list.getEntity().getList()) {
            ids.add(b.getId());
        }
        return ids;
    }

    @Test
    public void subjectsAndFilters() {
        presenter.getKindList();
        StandIn.await(() -> view.kinds != null);
        // The map holds two entries under key "0", and the first entry under key "1" carries the
        // subject name checked next.
        assertEquals(2, view.kinds.get("0").size());
        assertEquals("编程语言", view.kinds.get("1").get(0).getSubjectName());

        assertEquals(3, page("", 0, 1).size());
        assertEquals("[211]", page("11", 0, 1).toString());
        // hottest first, newest first
        assertEquals(212, (int) page("", 2, 1).get(0));
        assertEquals(213, (int) page("", 1, 1).get(0));
        // past the last page: empty, no next page
        assertTrue(page("", 0, 2).isEmpty());
        // view.list still holds the page-2 answer here, so hasNextPage is read from that empty
        // page.
        assertFalse(view.list.getEntity().isHasNextPage());
    }

    /**
     * Only setKindList and showDataSuccess record anything and every error callback is empty, so a
     * failed request leaves the fields null and the test's wait is not ended by it.
     */
    static class FakeView implements ClassRoomListContract.View {
        Map<String, List<ClassRoomKindEntity.EntityBean>> kinds;
        LiveCourseListEntity list;

        @Override
        public void setKindList(Map<String, List<ClassRoomKindEntity.EntityBean>> map) {
            kinds = map;
        }

        @Override
        public void setLiveListError() {
        }

        @Override
        public void showDataSuccess(LiveCourseListEntity data) {
            list = data;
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
