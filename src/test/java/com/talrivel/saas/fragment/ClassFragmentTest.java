/*
 * One Robolectric test walks the CLASS tab end to end as a logged-in new user. It opens the
 * pager's "all" page, follows the search entry, opens a class's detail page, joins it, then loads
 * the "mine" list. The steps share one host activity and one user, and they depend on each other:
 * the class joined on the detail page is what makes "mine" non-empty at the end.
 */
package com.talrivel.saas.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrivel.saas.R;
import com.talrivel.saas.StandIn;
import com.talrivel.saas.activity.SearchCourseActivity;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.community.ClassDetailsActivity;
import com.talrivel.saas.community.fragment.ClassMyFragment;
import com.talrivel.saas.entity.ClassListEntity;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Class communities as the CLASS tab shows them: all / mine / hot, the class search, and a class
 * joined from its detail page appears under "mine".
 */
@RunWith(RobolectricTestRunner.class)
public class ClassFragmentTest {

    @Test
    public void browseSearchAndJoinAClass() {
        StandIn.server();
        Store.User u = new Store.User();
        u.mobile = "134" + System.nanoTime() % 100000000L;
        StandIn.store().addUser(u);
        DemoApplication.userLoginToken = StandIn.store().login(u);
        PreferencesUtils.putLong(RuntimeEnvironment.application, Constant.USERIDKEY, u.id);

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ClassFragment fragment = new ClassFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Running the main looper lets posted setup, such as the pager's adapter, finish before
        // the pager is read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = fragment.getView().findViewById(R.id.study_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("热门班级", pager.getAdapter().getPageTitle(2));

        // all classes, newest first
        android.support.v4.app.Fragment allPage = (android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, 0);
        // The list view may be missing until the classes load, so the wait checks it is present
        // before it counts 3 items.
        StandIn.await(() -> allPage.getView().findViewById(R.id.class_list_view) != null
                && ((BaseQuickAdapter) ((RecyclerView) allPage.getView().findViewById(R.id.class_list_view)).getAdapter()).getData().size() == 3);
        RecyclerView all = allPage.getView().findViewById(R.id.class_list_view);
        BaseQuickAdapter allAdapter = (BaseQuickAdapter) all.getAdapter();
        ClassListEntity.EntityBean.ListBean newest = (ClassListEntity.EntityBean.ListBean) allAdapter.getItem(0);
        assertEquals("303", newest.getId());

        // the search entry opens the class search
        fragment.getView().findViewById(R.id.search_class).performClick();
        // getNextStartedActivity removes the intent it returns, so the next call sees only the
        // following start.
        Intent search = shadowOf(host).getNextStartedActivity();
        assertEquals(SearchCourseActivity.class.getName(), search.getComponent().getClassName());
        assertTrue(search.getBooleanExtra(Constant.IS_SERCH_CLASS, false));

        // a class opens its detail page, where the user joins it
        allAdapter.getOnItemClickListener().onItemClick(allAdapter, all, 0);
        Intent detailIntent = shadowOf(host).getNextStartedActivity();
        assertEquals(ClassDetailsActivity.class.getName(), detailIntent.getComponent().getClassName());
        assertEquals("303", detailIntent.getStringExtra(Constant.CLASS_ID_KEY));
        // The detail activity is built from the list's own intent, so it receives CLASS_ID_KEY
        // "303".
        ClassDetailsActivity detail = Robolectric.buildActivity(ClassDetailsActivity.class, detailIntent).setup().get();
        // the button shows once the detail came (the layout already says 加入班级)
        StandIn.await(() -> detail.findViewById(R.id.class_details_join).isShown()
                && "加入班级".equals(((TextView) detail.findViewById(R.id.class_details_join)).getText().toString()));
        TextView join = detail.findViewById(R.id.class_details_join);
        join.performClick();
        // The label changes to "退出班级" only after the join request succeeds, so waiting on it
        // confirms the join.
        StandIn.await(() -> "退出班级".equals(join.getText().toString()));

        // now under "mine"
        ClassMyFragment mine = new ClassMyFragment();
        // The "mine" fragment is added to the same container, and it loads the user's classes from
        // the server.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        // the list is on the screen once the classes arrived (a loading view stands in for it before)
        StandIn.await(() -> mine.getView().findViewById(R.id.class_list_view) != null
                && ((BaseQuickAdapter) ((RecyclerView) mine.getView().findViewById(R.id.class_list_view)).getAdapter()).getData().size() == 1);
        BaseQuickAdapter mineAdapter = (BaseQuickAdapter) ((RecyclerView) mine.getView().findViewById(R.id.class_list_view)).getAdapter();
        // The only class listed is 303, the one joined above.
        assertEquals("303", ((ClassListEntity.EntityBean.ListBean) mineAdapter.getItem(0)).getId());
    }
}
