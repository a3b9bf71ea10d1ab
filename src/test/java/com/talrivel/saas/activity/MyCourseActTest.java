package com.talrivel.saas.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrivel.saas.R;
import com.talrivel.saas.StandIn;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.fragment.DownloadShopFragment;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * My courses as the order and download pages open it, and "my downloads" as the personal page
 * opens it (download = true).
 */
@RunWith(RobolectricTestRunner.class)
public class MyCourseActTest {

    @Before
    public void setUp() {
        StandIn.server();
        DemoApplication.userLoginToken = StandIn.store().login(StandIn.store().userById(1001));
        PreferencesUtils.putLong(RuntimeEnvironment.application, Constant.USERIDKEY, 1001);
    }

    @Test
    public void myCourses() {
        MyCourseAct activity = Robolectric.buildActivity(MyCourseAct.class).setup().get();
        assertEquals("我的课程", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        StandIn.await(() -> activity.findViewById(R.id.my_course_list) != null
                && ((BaseQuickAdapter) ((RecyclerView) activity.findViewById(R.id.my_course_list)).getAdapter()).getData().size() == 4);
    }

    @Test
    public void myDownloads() {
        Intent intent = new Intent(RuntimeEnvironment.application, MyCourseAct.class).putExtra("download", true);
        MyCourseAct activity = Robolectric.buildActivity(MyCourseAct.class, intent).setup().get();
        assertEquals("我的下载", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof DownloadShopFragment);
    }
}
