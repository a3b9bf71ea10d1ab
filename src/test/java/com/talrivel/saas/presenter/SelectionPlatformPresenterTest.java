/*
 * Drives SelectionPlatformPresenter and ScannerPlatformPresenter against the server that
 * StandIn.server() starts, each through a recording view that stores only the callbacks the
 * assertions read. Every request answers asynchronously, so each step polls with StandIn.await
 * until the view field it needs leaves null, and only then asserts. getBottomNavigation takes no
 * argument and reads its tenant key from the static DemoApplication.shopKey, so each test that
 * calls it sets that field first. Lookup failures are checked through the latest toast, read with
 * Robolectric's ShadowToast, not through the view.
 */
package com.talrivel.saas.presenter;

import android.content.Context;

import com.talrivel.saas.StandIn;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.contract.ScannerPlatformContract;
import com.talrivel.saas.contract.SelectionPlatformContract;
import com.talrivel.saas.entity.BottomNavigationEntity;
import com.talrivel.saas.entity.SelectionPlatformEntity;
import com.talrivel.saas.entity.VersionCheckEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The tenant choice's presenters: the list, a tenant by its key (open or offline), and the
 * tenant's bottom navigation, whose failure is told as "导航异常：…".
 */
@RunWith(RobolectricTestRunner.class)
public class SelectionPlatformPresenterTest {

    /**
     * The Robolectric application context, handed to every attachView call in this class.
     */
    private final Context context = RuntimeEnvironment.application;
    private final SelectionView view = new SelectionView();
    private SelectionPlatformPresenter presenter;

    @Before
    public void setUp() {
        // Started before the presenter is built and attached, so the presenter's first request
        // finds the server ready.
        StandIn.server();
        presenter = new SelectionPlatformPresenter();
        presenter.attachView(view, context);
    }

    @Test
    public void listTenantAndItsNavigation() {
        presenter.getTenantList();
        // The view field stays null until the callback writes it, so this wait is what puts the
        // assertion after the response.
        StandIn.await(() -> view.list != null);
        assertEquals("启航学堂", view.list.getEntity().get(0).getShopName());

        presenter.getTenantInfo("YOUR_SHOP_KEY");
        StandIn.await(() -> view.tenant != null);
        // The recorded string joins the offline flag, key and shop name with "|", so a leading
        // "false" means this tenant is not offline.
        assertEquals("false|YOUR_SHOP_KEY|启航学堂", view.tenant);

        // The key has to be in place before the call, because getBottomNavigation reads it from
        // this static field.
        DemoApplication.shopKey = "YOUR_SHOP_KEY";
        presenter.getBottomNavigation();
        StandIn.await(() -> view.navigation != null);
        assertEquals(5, view.navigation.size());
        assertEquals("INDEX", view.navigation.get(0).getSite());
        // navType is the second argument of setBottomNavigation; for this tenant it is 2.
        assertEquals(2, view.navType);
    }

    @Test
    public void scannedOfflineTenantAndUnknownKey() {
        // The scanner presenter has its own view contract, so it needs its own recorder and
        // attachView call.
        ScannerView scanner = new ScannerView();
        ScannerPlatformPresenter scannerPresenter = new ScannerPlatformPresenter();
        scannerPresenter.attachView(scanner, context);
        scannerPresenter.getTenantInfo("CHENXI_SHOP_KEY");
        StandIn.await(() -> scanner.offline != null);
        // The recorder stores setTenantInfo's first parameter, isDestroy, as offline, so true here
        // means this key's tenant is offline.
        assertTrue(scanner.offline);

        scannerPresenter.getTenantInfo("NO_SUCH_KEY");
        // For an unknown key the test waits on the toast text rather than on any view field.
        StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("未找到该商户，请确认二维码或商户标识", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void navigationFailureIsToasted() {
        DemoApplication.shopKey = "NO_SUCH_KEY";
        presenter.getBottomNavigation();
        StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("导航异常：商户不存在", ShadowToast.getTextOfLatestToast());
        // The failure must not reach setBottomNavigation, so navigation stays null.
        assertFalse(view.navigation != null);
    }

    /**
     * Recorder for SelectionPlatformContract.View: only the list, tenant and navigation callbacks
     * store anything, and the rest are empty so the presenter can call them without effect.
     */
    static class SelectionView implements SelectionPlatformContract.View {
        SelectionPlatformEntity list;
        String tenant;
        List<BottomNavigationEntity.EntityBean.ContentMapBean> navigation;
        int navType;

        @Override public void showDataSuccess(SelectionPlatformEntity data) { list = data; }
        @Override public void setTenantInfo(boolean offline, String sinkey, String mobileDomain, String shopName, long shopId, String liveKey) {
            // Only three of the six tenant values are kept, joined so that one assertEquals checks
            // all three.
            tenant = offline + "|" + sinkey + "|" + shopName;
        }
        @Override public void setBottomNavigation(List<BottomNavigationEntity.EntityBean.ContentMapBean> l, int type) {
            // Copies the list, so later changes the presenter makes to its own list do not change
            // what the test asserts.
            navigation = new ArrayList<>(l);
            navType = type;
        }
        @Override public void checkTenant(boolean isOffline) { }
        @Override public void checkVersion(VersionCheckEntity versionCheckEntity) { }
        @Override public void showDataError(String message) { }
        @Override public void showLoadingView() { }
        @Override public void showContentView() { }
        @Override public void showRetryView() { }
        @Override public void showEmptyView(String message) { }
        @Override public void applyResult() { }
        @Override public void setAdapter() { }
    }

    /**
     * Recorder for ScannerPlatformContract.View; offline is a Boolean, not a boolean, so null can
     * mean no answer yet.
     */
    static class ScannerView implements ScannerPlatformContract.View {
        Boolean offline;

        @Override public void setTenantInfo(boolean isDestroy, String shopKey, String mobilDomain, String shopName, long shopId, String liveKey) {
            offline = isDestroy;
        }
        @Override public void checkVersion(VersionCheckEntity versionCheckEntity) { }
        @Override public void setBottomNavigation(List<BottomNavigationEntity.EntityBean.ContentMapBean> contentMaps, int type) { }
        @Override public void showDataSuccess(VersionCheckEntity data) { }
        @Override public void showDataError(String message) { }
        @Override public void showLoadingView() { }
        @Override public void showContentView() { }
        @Override public void showRetryView() { }
        @Override public void showEmptyView(String message) { }
        @Override public void applyResult() { }
        @Override public void setAdapter() { }
    }
}
