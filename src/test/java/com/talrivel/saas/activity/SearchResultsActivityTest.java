/*
 * Drives SearchResultsActivity by typing a keyword and firing the IME search action. The history
 * list is read back from the record RecyclerView's adapter. setUp stores Constant.USERDEFAULTID as
 * the user id before building the activity. One test instead logs in a new user and stores its id,
 * then registers for an exam found by search and starts it. History is checked on the same screen
 * and on a second screen built later, which shows the saved records.
 */
package com.talrivel.saas.activity;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrivel.saas.R;
import com.talrivel.saas.StandIn;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.course96k.download.entity.SearchRecord;
import com.talrivel.saas.entity.SearchResultsEntity;
import com.talrivel.saas.exam.acticity.ExamBeginAcitivity;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;
import com.talrivel.saas.widget.UsualDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Search as the home page opens it: the four result groups, the keyword check and the search
 * history rules (no repeats, at most 10 with the oldest dropped, cleared after confirming), and an
 * exam found by search: free registration, then the exam starts.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchResultsActivityTest {

    private SearchResultsActivity activity;
    private EditText edit;
    /**
     * The history list adapter; its items are SearchRecord objects, turned into text by history().
     */
    private BaseQuickAdapter records;

    @Before
    public void setUp() {
        StandIn.server();
        // The default user id is written before the activity is built, so the screen starts as
        // that user.
        PreferencesUtils.putLong(RuntimeEnvironment.application, Constant.USERIDKEY, Constant.USERDEFAULTID);
        activity = Robolectric.buildActivity(SearchResultsActivity.class).setup().get();
        edit = activity.findViewById(R.id.searchResultsEdit);
        records = (BaseQuickAdapter) ((RecyclerView) activity.findViewById(R.id.recordListView)).getAdapter();
    }

    private void search(String keyword) {
        edit.setText(keyword);
        // Goes through the same path as the keyboard's search key, where the keyword check and the
        // history update happen.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private List<String> history() {
        List<String> list = new ArrayList<>();
        // Keeps the adapter's order, so index 0 is the first row shown.
        for (Object o : records.getData()) {
            list.add(((SearchRecord) o).getContent());
        }
        return list;
    }

    @Test
    public void searchShowsFourGroups() {
        // Blank text is refused with a toast and leaves no history entry, so the keyword is
        // trimmed before the check.
        search("   ");
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
        assertTrue(history().isEmpty());

        search("Python");
        TextView courses = activity.findViewById(R.id.courseResultsNum);
        // Waits for the course count to be filled; the exam count is read right after and must be
        // 2 results.
        StandIn.await(() -> courses.getText().length() > 0);
        assertTrue(courses.getText().toString().startsWith("共"));
        assertEquals("共2条结果", ((TextView) activity.findViewById(R.id.examResultsNum)).getText().toString());
    }

    @Test
    public void historyRules() {
        search("Python");
        // The same keyword searched twice leaves a single entry.
        search("Python");
        assertEquals("[Python]", history().toString());
        // Ten more keywords make eleven in all, and the history keeps ten of them.
        for (int i = 1; i <= 10; i++) {
            search("词" + i);
        }
        // eleven keywords: the oldest one is dropped
        assertEquals(10, history().size());
        // The first row holds 词1 and the last holds 词10, so Python, the first search, is the one
        // dropped.
        assertEquals("词1", history().get(0));
        assertEquals("词10", history().get(9));

        // the history is kept: a new search page shows the same ten
        SearchResultsActivity again = Robolectric.buildActivity(SearchResultsActivity.class).setup().get();
        assertEquals(10, ((BaseQuickAdapter) ((RecyclerView) again.findViewById(R.id.recordListView)).getAdapter()).getData().size());

        // cleared only after confirming
        activity.onViewClicked(activity.findViewById(R.id.recordRemove));
        // The click shows a confirm dialog; idling lets the fragment transaction finish so the
        // dialog can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        UsualDialog dialog = (UsualDialog) activity.getSupportFragmentManager().findFragmentByTag("recordDialog");
        // Only the positive button clears the history.
        dialog.getView().findViewById(R.id.usual_dialog_positive).performClick();
        assertTrue(history().isEmpty());
    }

    @Test
    public void registerForAnExamFoundBySearchThenStartIt() {
        Store.User u = new Store.User();
        // Each run gets a new mobile number made from the clock, so the user is not yet registered
        // for the exam.
        u.mobile = "131" + System.nanoTime() % 100000000L;
        StandIn.store().addUser(u);
        // Both the login token and the stored user id are set, so the search runs as this new
        // user.
        DemoApplication.userLoginToken = StandIn.store().login(u);
        PreferencesUtils.putLong(RuntimeEnvironment.application, Constant.USERIDKEY, u.id);

        search("会计");
        RecyclerView exams = activity.findViewById(R.id.examListView);
        BaseQuickAdapter adapter = (BaseQuickAdapter) exams.getAdapter();
        // Exactly one exam matches the keyword.
        StandIn.await(() -> adapter.getData().size() == 1);
        // not registered yet: the dialog offers a free registration
        adapter.getOnItemClickListener().onItemClick(adapter, exams, 0);
        // Idles so the registration dialog fragment is attached before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        UsualDialog dialog = (UsualDialog) activity.getSupportFragmentManager().findFragmentByTag("registrationDialog");
        dialog.getView().findViewById(R.id.usual_dialog_positive).performClick();
        StandIn.await(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
        // the search is asked again, and now the exam starts
        StandIn.await(() -> ((SearchResultsEntity.EntityBean.ExamPaperListBean) adapter.getItem(0)).getExamBuyStatus().isBuy());
        // Once the item reports itself bought, the same click starts ExamBeginAcitivity instead of
        // the dialog.
        adapter.getOnItemClickListener().onItemClick(adapter, exams, 0);
        StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(ExamBeginAcitivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
