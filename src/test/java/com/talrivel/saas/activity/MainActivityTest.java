/*
 * Robolectric tests that build MainActivity with isCheckVersion set to false, then drive it
 * through clicks, back-key presses and the main looper. setUp clears the login token and stores
 * the default user id. It also loads DemoApplication.navigation from the tenant in the StandIn
 * store's core data whose sinkey matches the shop key. The popups array is a live part of that
 * store, so setUp keeps a deep copy, tests may rewrite the array, and restorePopups puts the copy
 * back after each test. start() is the only way the tests open the screen; with an install id it
 * also stores a fresh device string that the advert tests report against.
 */
package com.talrivel.saas.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.talrivel.saas.Debounce;
import com.talrivel.saas.R;
import com.talrivel.saas.StandIn;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.entity.BottomNavigationEntity;
import com.talrivel.saas.presenter.VersionCheckPresenter;
import com.talrivel.saas.presenter.VersionCheckPresenterTest;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;
import com.talrivel.saas.v2.coursedetail.CourseDetailV2Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.server.Json;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen as the splash screen opens it: the tabs come from the tenant's navigation, a
 * web tab needs login, a tab of an unknown site leaves the shown one, back twice exits; the
 * pop-up advert, once tapped, is reported closed and opens its course (or tells that the course
 * has no data).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The store's own popups array, not a copy, so edits here change which adverts the server
     * hands out.
     */
    private JsonArray popups;
    /**
     * Install id written by the latest start(true); the close-report check asks for adverts under
     * this id.
     */
    private String device;
    /**
     * A deep copy taken before any test edits popups; a plain reference would change along with
     * the array it is meant to restore.
     */
    private JsonArray savedPopups;

    @Before
    public void setUp() {
        Debounce.reset();
        StandIn.server();
        DemoApplication.shopKey = "MINGLI_SHOP_KEY";
        // An empty token means nobody is logged in, which is why the web tab leads to
        // LoginActivity in the first test.
        DemoApplication.userLoginToken = "";
        PreferencesUtils.putLong(RuntimeEnvironment.application, Constant.USERIDKEY, Constant.USERDEFAULTID);
        // storage and phone state already allowed, so the downloader starts without asking
        shadowOf(RuntimeEnvironment.application).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE);
        // the navigation the splash screen leaves: 首页 / 班级 / 资讯 (web) / 我的
        JsonArray tabs = Json.list(Json.find(Json.list(StandIn.store().data("core"), "tenants"), "sinkey", "MINGLI_SHOP_KEY"), "navigation");
        // The anonymous TypeToken carries the generic List element type to Gson, which a plain
        // class literal cannot.
        DemoApplication.navigation = new Gson().fromJson(tabs,
                new TypeToken<List<BottomNavigationEntity.EntityBean.ContentMapBean>>() { }.getType());
        popups = Json.list(StandIn.store().data("core"), "popups");
        savedPopups = popups.deepCopy();
    }

    @After
    public void restorePopups() {
        // The same array object the store holds is emptied and refilled rather than replaced, so
        // the store sees the restored adverts.
        while (popups.size() > 0) {
            popups.remove(0);
        }
        popups.addAll(savedPopups);
    }

    /**
     * setup() creates, starts and resumes the activity. Idling the main looper afterwards lets
     * posted work, such as fragment transactions, finish before the caller reads views. nanoTime
     * gives each run its own device id, so a close report made in one test does not carry over to
     * another test's device.
     */
    private MainActivity start(boolean withInstallId) {
        if (withInstallId) {
            device = "device-" + System.nanoTime();
            PreferencesUtils.putString(RuntimeEnvironment.application, Constant.INSTALL_ID, device);
        }
        Intent intent = new Intent(RuntimeEnvironment.application, MainActivity.class).putExtra("isCheckVersion", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return main;
    }

    @Test
    public void tabsLoginForWebTabAndBackTwice() {
        MainActivity main = start(false);
        // With four navigation entries, the third is the web tab 资讯, the fourth row is shown and
        // the fifth row stays gone.
        assertEquals("资讯", ((TextView) main.findViewById(R.id.main_three_tv)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_four_lin).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.main_five_lin).getVisibility());

        // While logged out, the web tab starts LoginActivity instead of switching the shown
        // fragment.
        main.findViewById(R.id.main_three_lin).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.main_four_lin).performClick();
        shadowOf(getMainLooper()).idle();
        // The loop keeps the last visible fragment found in main_fragment. If none is visible,
        // shown stays null and the assertion below fails with a NullPointerException.
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getId() == R.id.main_fragment) {
                shown = f;
            }
        }
        assertEquals("MeFragment", shown.getClass().getSimpleName());

        // The first back press only shows the toast; the second one, sent right after, finishes
        // the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void tabOfAnUnknownSiteKeepsTheShownTab() {
        // 首页 / a site this app has no page for / 我的
        DemoApplication.navigation.set(1, new Gson().fromJson(Json.obj("site", "LIVECLASS", "name", "直播", "url", "", "webView", false),
                BottomNavigationEntity.EntityBean.ContentMapBean.class));
        // set(1, ...) has already replaced 班级, so removing index 2 drops 资讯 and puts the unknown
        // site at the second row, main_two_lin.
        DemoApplication.navigation.remove(2);
        MainActivity main = start(false);
        main.findViewById(R.id.main_two_lin).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(main.isFinishing());
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        // After the click, the home tab's StudyNewFragment must still be the fragment shown in the
        // container.
        assertEquals("StudyNewFragment", shown.getClass().getSimpleName());
        assertTrue(shown.isVisible());
    }

    @Test
    public void tappedAdvertIsClosedAndOpensItsCourse() {
        MainActivity main = start(true);
        // The advert dialog comes from a network reply, so the test polls for its tag rather than
        // idling once.
        StandIn.await(() -> main.getSupportFragmentManager().findFragmentByTag("ADDialog") != null);
        Fragment ad = main.getSupportFragmentManager().findFragmentByTag("ADDialog");
        // Idling lets the dialog build its view; getView() is read only after that.
        shadowOf(getMainLooper()).idle();
        ad.getView().findViewById(R.id.ad_image).performClick();
        StandIn.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent course = shadowOf(main).getNextStartedActivity();
        // The expected screen follows DemoApplication.isNewDetail, so the test holds under either
        // value of the flag.
        String expected = DemoApplication.isNewDetail ? CourseDetailV2Activity.class.getName() : CourseDetailActivity.class.getName();
        assertEquals(expected, course.getComponent().getClassName());
        // The course id travels as an int extra; the default 0 would show up if it were missing.
        assertEquals(2001, course.getIntExtra(Constant.COURSEID, 0));

        // reported closed: this device now gets the next advert
        VersionCheckPresenterTest.FakeView view = new VersionCheckPresenterTest.FakeView();
        // A new presenter with FakeView asks for the dialog advert as this device, and each reply
        // is appended to view.ads.
        VersionCheckPresenter presenter = new VersionCheckPresenter(main);
        presenter.attachView(view, main);
        // One-element array so the lambda can count the requests sent.
        int[] asked = {0};
        StandIn.await(() -> {
            // the close report travels on its own request: ask again until the server has it
            if (!view.ads.isEmpty() && view.ads.get(view.ads.size() - 1).getEntity().getImag().endsWith("ad_page.png")) {
                return true;
            }
            // A new request goes out only after every earlier one has answered (ads.size() equals
            // the count sent), so requests never pile up while polling.
            if (view.ads.size() == asked[0]) {
                asked[0]++;
                presenter.getDialogAD(device);
            }
            return false;
        });
    }

    @Test
    public void advertOfACourseWithoutIdTellsSo() {
        // An advert whose courseId is "0" is put ahead of the saved adverts so it is the one
        // shown; restorePopups undoes this after the test.
        JsonArray first = new JsonArray();
        first.add(Json.obj("id", 599, "imag", "{server}/files/ad_course.png", "type", "1", "courseId", "0",
                "courseType", "COURSE", "chained", "", "enabled", true));
        first.addAll(savedPopups);
        // The array is emptied in place for the same reason as in restorePopups.
        while (popups.size() > 0) {
            popups.remove(0);
        }
        popups.addAll(first);

        MainActivity main = start(true);
        StandIn.await(() -> main.getSupportFragmentManager().findFragmentByTag("ADDialog") != null);
        shadowOf(getMainLooper()).idle();
        main.getSupportFragmentManager().findFragmentByTag("ADDialog").getView().findViewById(R.id.ad_image).performClick();
        // A course id of 0 gives the toast and starts no screen.
        assertEquals("该课程暂无数据", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
