/*
 * Drives CourseDirPlayPresenter for a new user with no orders, adding orders straight into the
 * store's order list to change what the user has bought. Play checks are judged by getNeedBuy as
 * the tests use it: 0 when the lesson is bought or may be tried, 1 when not bought, 2 when the
 * viewing time is over, 3 when sale has stopped. A sign from a successful check is then passed to
 * getVideoPlayCode, and a made-up sign must fail. setUp stores the user id but sets no login
 * token.
 */
package com.talrivel.saas.presenter;

import android.content.Context;

import com.talrivel.saas.StandIn;
import com.talrivel.saas.contract.CourseDirPlayContract;
import com.talrivel.saas.entity.CourseDetailEntity;
import com.talrivel.saas.entity.PlayCodeInfoEntity;
import com.talrivel.saas.entity.PlayInfoEntity;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;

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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The course detail page's presenter against the stand-in server: detail and directory, and the
 * play check that decides whether a lesson may be played (purchase, expiry, sale stop, order).
 */
@RunWith(RobolectricTestRunner.class)
public class CourseDirPlayPresenterTest {

    private final FakeView view = new FakeView();
    private CourseDirPlayPresenter presenter;
    /**
     * The user from setUp; buy and the unpaid order attach their orders to its id.
     */
    private Store.User user;

    @Before
    public void setUp() {
        StandIn.server();
        Context context = RuntimeEnvironment.application;
        user = new Store.User();
        user.mobile = "139" + System.nanoTime() % 100000000L;
        StandIn.store().addUser(user);
        PreferencesUtils.putLong(context, Constant.USERIDKEY, user.id);
        presenter = new CourseDirPlayPresenter(context);
        presenter.attachView(view, context);
    }

    /**
     * Adds a paid order, status SUCCESS, for one course at the given time. The order number
     * carries nanoTime so repeated calls never collide, and the list is changed under the store's
     * monitor as other edits to store data in these tests are.
     */
    private void buy(long courseId, long paidAt) {
        Store.Order o = new Store.Order();
        o.orderNo = "T" + System.nanoTime();
        o.userId = user.id;
        o.status = "SUCCESS";
        o.createTime = paidAt;
        o.goods.add(new Store.Goods("COURSE", courseId));
        synchronized (StandIn.store()) {
            StandIn.store().orders.add(o);
        }
    }

    /**
     * Runs one play check and returns its entity. Arguments are the course, the lesson, the course
     * it is bought through, and the previous lesson, with "0" for the first lesson. The wait ends
     * on an answer or on any error; if an error ended it, assertNotNull fails with the collected
     * messages. An error left from an earlier check also ends later waits at once.
     */
    private PlayInfoEntity.EntityBean check(String courseId, String catalogId, String buyCourseId, String prevCatalogId) {
        view.play = null;
        presenter.checkPlay(courseId, catalogId, buyCourseId, prevCatalogId);
        StandIn.await(() -> view.play != null || !view.errors.isEmpty());
        assertNotNull("no play check answer: " + view.errors, view.play);
        return view.play.getEntity();
    }

    @Test
    public void detailAndPackageDirectory() {
        presenter.getCourseDetail("102");
        StandIn.await(() -> view.detail != null);
        assertEquals("数据分析实战", view.detail.getEntity().getCourseName());
        assertFalse(view.detail.getEntity().getCourseBuyStatus().isBuy());
        assertTrue(view.detail.getShopDataSwitch().getCourseEval());

        // a package's directory is its courses' directories, in the package's order
        presenter.getCourseDirectory("105", "105");
        StandIn.await(() -> view.directory != null);
        List<CourseDetailEntity.DirectoryEntity.EntityBean> courses = view.directory.getEntity();
        assertEquals(2, courses.size());
        assertEquals(101, courses.get(0).getCourse().getId());
        assertEquals(102, courses.get(1).getCourse().getId());
        // The second chapter of course 101 has index 1 and its third lesson index 2 with parent
        // index 1, so both indexes count from zero.
        CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean chapter2 = courses.get(0).getCourse().getCatalogList().get(1);
        assertEquals(1, chapter2.getCatalogIndex());
        assertEquals(2, chapter2.getSubCatalogList().get(2).getCatalogIndex());
        assertEquals(1, chapter2.getSubCatalogList().get(2).getParentCatalogIndex());
        assertEquals(chapter2.getCatalogName(), chapter2.getSubCatalogList().get(0).getParentName());
    }

    @Test
    public void playCheckDecidesNeedBuy() {
        // not bought: 1, unless the lesson may be tried
        assertEquals(1, check("102", "1022", "102", "1021").getNeedBuy());
        // Lesson 1021 follows catalog 0, so it is the first lesson; on unbought course 102 it may
        // be tried, giving needBuy 0 with audition true but play false.
        PlayInfoEntity.EntityBean audition = check("102", "1021", "102", "0");
        assertEquals(0, audition.getNeedBuy());
        assertTrue(audition.isAudition());
        assertFalse(audition.isPlay());
        // sale stopped: 3
        assertEquals(3, check("103", "1031", "103", "0").getNeedBuy());
        // bought, but the course's viewing time ended: 2
        buy(104, System.currentTimeMillis());
        // Course 104 was paid for just now, so the 2 comes from the course's viewing time and not
        // from the order's age.
        assertEquals(2, check("104", "1041", "104", "0").getNeedBuy());
        // an order that was not paid buys nothing
        Store.Order unpaid = new Store.Order();
        unpaid.orderNo = "U" + System.nanoTime();
        unpaid.userId = user.id;
        unpaid.goods.add(new Store.Goods("COURSE", 102));
        synchronized (StandIn.store()) {
            StandIn.store().orders.add(unpaid);
        }
        // The unpaid order gets no status, unlike buy, and course 102 still answers 1 as before.
        assertEquals(1, check("102", "1022", "102", "1021").getNeedBuy());
    }

    @Test
    public void boughtCourseStudiedInOrderAndPlayCode() {
        buy(102, System.currentTimeMillis());
        // the previous lesson is not finished: neither playable nor a trial
        PlayInfoEntity.EntityBean blocked = check("102", "1022", "102", "1021");
        assertEquals(0, blocked.getNeedBuy());
        assertFalse(blocked.isPlay());
        assertFalse(blocked.isAudition());
        // A blocked check carries no sign, so there is nothing to pass on to getVideoPlayCode.
        assertNull(blocked.getSign());

        // Once bought, the first lesson is playable, and its sign is the only input
        // getVideoPlayCode needs.
        PlayInfoEntity.EntityBean first = check("102", "1021", "102", "0");
        assertTrue(first.isPlay());
        presenter.getVideoPlayCode(first.getSign());
        StandIn.await(() -> view.code != null);
        assertEquals("VIDEO", view.code.getEntity().getMaterialTypeKey());
        assertEquals("code5021", view.code.getEntity().getMaterial().getPlayUrl());
        // This fresh user has never played the lesson, so no play record comes back with the code.
        assertNull(view.code.getEntity().getCoursePlayRecord());

        // A sign no check issued makes checkPlayError fire and also records its message through
        // showDataError.
        presenter.getVideoPlayCode("not-a-sign");
        StandIn.await(() -> view.playErrors > 0);
        assertTrue(view.errors.contains("播放签名无效"));
    }

    /**
     * Keeps the last answer of each kind; playErrors counts checkPlayError calls and errors
     * collects every showDataError message.
     */
    static class FakeView implements CourseDirPlayContract.View {
        CourseDetailEntity.DetailEntity detail;
        CourseDetailEntity.DirectoryEntity directory;
        PlayInfoEntity play;
        PlayCodeInfoEntity code;
        int playErrors;
        final List<String> errors = new ArrayList<>();

        @Override public void showCourseDetailData(CourseDetailEntity.DetailEntity entity) { detail = entity; }
        @Override public void showCourseDirData(CourseDetailEntity.DirectoryEntity entity) { directory = entity; }
        @Override public void checkPlaySuccess(PlayInfoEntity entity) { play = entity; }
        @Override public void checkPlayError() { playErrors++; }
        @Override public void onPlayCodeSuccess(PlayCodeInfoEntity entity) { code = entity; }
        @Override public void showDownload(boolean isDownload) { }
        @Override public void showDataSuccess(CourseDetailEntity data) { }
        @Override public void showDataError(String message) { errors.add(message); }
        @Override public void showLoadingView() { }
        @Override public void showContentView() { }
        @Override public void showRetryView() { }
        @Override public void showEmptyView(String message) { }
        @Override public void applyResult() { }
        @Override public void setAdapter() { }
    }
}
