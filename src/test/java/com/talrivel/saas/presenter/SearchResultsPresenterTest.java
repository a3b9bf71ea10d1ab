/*
 * Tests SearchResultsPresenter, built without a context unlike the other presenters here, against
 * the server from StandIn.server() with a freshly logged-in user. search clears the recorded
 * result, calls globalSearch and returns the entity once searchResults fires; paper then picks an
 * exam paper out of it by id. The history test calls the presenter's record methods and reads
 * loadRecord directly without waiting. The exam tests combine free registration, the search
 * result's buy status and getExamData to start or refuse an exam.
 */
package com.talrivel.saas.presenter;

import android.content.Context;

import com.talrivel.saas.StandIn;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.contract.SearchResultsContract;
import com.talrivel.saas.course96k.download.entity.SearchRecord;
import com.talrivel.saas.entity.SearchResultsEntity;
import com.talrivel.saas.exam.entity.CreateCustomExamEntity;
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
import static org.junit.Assert.assertTrue;

/**
 * The search page's presenter: the four result groups, the local search history, and an exam found
 * by search — free registration, then the exam starts; a paper for sale that was not bought does not.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchResultsPresenterTest {

    private final FakeView view = new FakeView();
    private SearchResultsPresenter presenter;
    private Store.User user;

    @Before
    public void setUp() {
        StandIn.server();
        Context context = RuntimeEnvironment.application;
        user = new Store.User();
        // The nanosecond clock modulo 10^8 adds up to eight unpadded digits after 136, so each run
        // very likely gets a new mobile.
        user.mobile = "136" + System.nanoTime() % 100000000L;
        StandIn.store().addUser(user);
        DemoApplication.userLoginToken = StandIn.store().login(user);
        PreferencesUtils.putLong(context, Constant.USERIDKEY, user.id);
        presenter = new SearchResultsPresenter();
        presenter.attachView(view, context);
    }

    /**
     * Clears results first so an earlier search cannot end the wait, then returns the entity of
     * the new answer.
     */
    private SearchResultsEntity.EntityBean search(String keyword) {
        view.results = null;
        presenter.globalSearch(user.id, keyword);
        StandIn.await(() -> view.results != null);
        return view.results.getEntity();
    }

    /**
     * Scans the exam paper group in order and throws an AssertionError naming the id when it is
     * missing, so the test fails with that message instead of a NullPointerException.
     */
    private SearchResultsEntity.EntityBean.ExamPaperListBean paper(SearchResultsEntity.EntityBean r, int id) {
        for (SearchResultsEntity.EntityBean.ExamPaperListBean p : r.getExamPaperList()) {
            if (p.getId() == id) {
                return p;
            }
        }
        throw new AssertionError("paper " + id + " not found");
    }

    @Test
    public void fourResultGroups() {
        SearchResultsEntity.EntityBean r = search("python");
        // Searching "python" is expected to bring course 101 first, the teacher, two papers and
        // article 402 first; a term with no match gives an empty course list, not null.
        assertEquals(101, r.getCourseList().get(0).getId());
        assertEquals("王老师", r.getTeacherList().get(0).getTeacherName());
        assertEquals(2, r.getExamPaperList().size());
        assertEquals(402, r.getArticleList().get(0).getId());
        assertTrue(search("没有这个词").getCourseList().isEmpty());
    }

    @Test
    public void historyIsKeptInOrder() {
        // removeAll runs first so records left by earlier runs cannot change the list.
        presenter.removeAll();
        presenter.addRecord("Python");
        presenter.addRecord("会计");
        presenter.addRecord("英语");
        // Removing the middle record keeps the other two in the order they were added, giving
        // [Python, 英语].
        presenter.removeRecord("会计");
        List<String> contents = new ArrayList<>();
        for (SearchRecord record : presenter.loadRecord()) {
            contents.add(record.getContent());
        }
        assertEquals("[Python, 英语]", contents.toString());
        presenter.removeAll();
        assertTrue(presenter.loadRecord().isEmpty());
    }

    @Test
    public void registerForAFreeExamThenStartIt() {
        // Paper 504 starts unbought; createFreeOrder gets the user id, "0", FREE, an item string
        // of the paper id, ORDER_EXAM and 1, and APP.
        assertFalse(paper(search("会计"), 504).getExamBuyStatus().isBuy());
        presenter.createFreeOrder(String.valueOf(user.id), "0", "FREE", "504-" + Constant.ORDER_EXAM + "-1", "APP");
        StandIn.await(() -> view.freeDone);
        // A new search is needed to see the bought state, because the earlier result object is not
        // updated.
        assertTrue(paper(search("会计"), 504).getExamBuyStatus().isBuy());

        // a second registration is refused
        presenter.createFreeOrder(String.valueOf(user.id), "0", "FREE", "504-" + Constant.ORDER_EXAM + "-1", "APP");
        // errors is still empty before this call, so its first entry is the refusal of the repeat.
        StandIn.await(() -> !view.errors.isEmpty());
        assertEquals("您已报名该试卷", view.errors.get(0));

        presenter.getExamData(String.valueOf(user.id), "504");
        StandIn.await(() -> view.exam != null);
        // A started exam comes with a record id above zero.
        assertTrue(view.exam.getEntity().getExamRecordId() > 0);
    }

    @Test
    public void aPaperForSaleNeedsBuying() {
        // Paper 502 is for sale (sale 1) and not free to take, so without buying it getExamData is
        // refused.
        SearchResultsEntity.EntityBean.ExamPaperListBean paid = paper(search("Python"), 502);
        assertEquals(1, paid.getSale());
        assertFalse(paid.getExamBuyStatus().isFreeBuyBut());
        presenter.getExamData(String.valueOf(user.id), "502");
        StandIn.await(() -> !view.errors.isEmpty());
        assertEquals("还未报名，进入考试需要先报名", view.errors.get(0));
    }

    /**
     * Keeps the last search result and exam, a flag set when a free order succeeds, and every
     * error message; showDataSuccess is ignored, so search answers arrive only through
     * searchResults.
     */
    static class FakeView implements SearchResultsContract.View {
        SearchResultsEntity results;
        CreateCustomExamEntity exam;
        boolean freeDone;
        final List<String> errors = new ArrayList<>();

        @Override
        public void searchResults(SearchResultsEntity entity) {
            results = entity;
        }

        @Override
        public void startExam(CreateCustomExamEntity entity) {
            exam = entity;
        }

        @Override
        public void freeSuccess() {
            freeDone = true;
        }

        @Override
        public void showDataSuccess(SearchResultsEntity data) {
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
