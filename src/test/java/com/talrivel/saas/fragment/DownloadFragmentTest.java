/*
 * Robolectric tests of DownloadingActivity's list of unfinished downloads. Each test runs against
 * a GreenDao download table that setUp empties, and against an ImplDownloadService whose binder is
 * registered with the shadow application. The first test opens the activity with no rows and
 * checks the empty state. The second seeds a paused lesson, turns on the Wi-Fi-only preference and
 * reports a mobile network, then clicks the row. It checks that the row stays paused until the
 * dialog's negative button is pressed, and that after the press the stored row has left
 * STATUS_PAUSE.
 */
package com.talrivel.saas.fragment;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrivel.saas.R;
import com.talrivel.saas.activity.DownloadingActivity;
import com.talrivel.saas.activity.MyCourseActTest;
import com.talrivel.saas.course96k.Message.Cons;
import com.talrivel.saas.course96k.download.greendao.GreenDaoManager;
import com.talrivel.saas.service.ImplDownloadService;
import com.talrivel.saas.model.DownloadModel;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;
import com.talrivel.saas.widget.UsualDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The unfinished downloads (the downloads page's 正在下载): the list when nothing is left to
 * download, and resuming on mobile data when downloads are for Wi-Fi only.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadFragmentTest {

    @Before
    public void setUp() {
        // Empties the download table before each test, because rows written by an earlier test,
        // such as the paused lesson below, would show up in the list and break the empty-list
        // check.
        GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao().deleteAll();
        Application app = RuntimeEnvironment.application;
        ImplDownloadService service = Robolectric.buildService(ImplDownloadService.class).create().get();
        // Registers the created service's binder for its ComponentName, so a bindService call for
        // ImplDownloadService from the activity connects to this service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ImplDownloadService.class), service.onBind(null));
    }

    @Test
    public void nothingUnfinished() {
        DownloadingActivity downloading = Robolectric.buildActivity(DownloadingActivity.class).setup().get();
        // With no unfinished rows, the edit button is hidden.
        assertEquals(View.GONE, downloading.findViewById(R.id.downloading_edit_btn).getVisibility());
        // The notice text means "no unfinished download data"; hasText searches the whole window
        // tree for it.
        assertTrue(hasText(downloading.getWindow().getDecorView(), "没有未完成的下载数据"));
    }

    @Test
    public void onMobileDataTheWifiOnlySettingAsksBeforeResuming() {
        MyCourseActTest.lesson(101, 1011, Cons.STATUS_PAUSE);
        PreferencesUtils.putBoolean(RuntimeEnvironment.application, Constant.ONLY_WIFI, true);
        // The shadow ConnectivityManager reports a connected TYPE_MOBILE network, so with
        // ONLY_WIFI set the activity sees mobile data while downloads are limited to Wi-Fi.
        shadowOf((ConnectivityManager) RuntimeEnvironment.application.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        DownloadingActivity downloading = Robolectric.buildActivity(DownloadingActivity.class).setup().get();
        BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) downloading.findViewById(R.id.downloading_recyclerView)).getAdapter();
        // Position 1 is the index the assertion below reads from getDownloadingSectionList(false),
        // where the lesson's entry sits. The item view is passed as null.
        adapter.getOnItemClickListener().onItemClick(adapter, null, 1);
        // Idles the main looper so that work posted by the click, such as showing the dialog
        // fragment, runs before the dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        UsualDialog dialog = (UsualDialog) downloading.getSupportFragmentManager().findFragmentByTag("UsualDialog");
        // The click alone must not resume anything: the entry is still paused while the dialog
        // waits for an answer.
        assertEquals(Cons.STATUS_PAUSE, DownloadModel.getDownloadingSectionList(false).get(1).t.getStatus());
        dialog.getView().findViewById(R.id.usual_dialog_negative).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // get(0) relies on the table holding only the seeded lesson, which the deleteAll in setUp
        // ensures.
        assertNotEquals(Cons.STATUS_PAUSE, GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao().loadAll().get(0).getStatus());
    }

    /**
     * Depth-first search that returns true at the first TextView whose whole text equals the given
     * text. Partial matches do not count, and a leaf that is not a TextView gives false.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // Recurses into every child, so text nested at any depth is found.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
