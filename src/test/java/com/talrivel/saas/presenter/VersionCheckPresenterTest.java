/*
 * Attaches VersionCheckPresenter to a recording view that keeps the version entity and every
 * advert shown. The version test compares VersionUtils.getVersionNum of the served version name
 * against that of the installed one, and checks that the download URL starts with StandIn.url().
 * The advert test closes the first advert shown to a device, waits until the store reports it
 * closed, then asks again for the same device and expects a different image.
 */
package com.talrivel.saas.presenter;

import android.content.Context;

import com.talrivel.saas.StandIn;
import com.talrivel.saas.contract.VersionCheckContract;
import com.talrivel.saas.entity.ADEntity;
import com.talrivel.saas.entity.VersionCheckEntity;
import com.talrivel.saas.util.VersionUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The home screen's presenter: the latest version (newer than the installed one, so an update
 * is offered), and the pop-up advert, which once closed is not shown to this device again.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckPresenterTest {

    private final FakeView view = new FakeView();
    private VersionCheckPresenter presenter;

    @Before
    public void setUp() {
        StandIn.server();
        Context context = RuntimeEnvironment.application;
        // This presenter takes the context both in its constructor and in attachView.
        presenter = new VersionCheckPresenter(context);
        presenter.attachView(view, context);
    }

    @Test
    public void latestVersionIsNewer() {
        presenter.checkVersion();
        StandIn.await(() -> view.version != null);
        String latest = view.version.getEntity().getAnVersion();
        // The served version string is the assertion message, so a failed comparison shows which
        // version came back.
        assertTrue(latest, VersionUtils.getVersionNum(latest) > VersionUtils.getVersionNum(VersionUtils.getVersionName()));
        assertTrue(view.version.getEntity().getAnUrl().startsWith(StandIn.url()));
        // "3.10" is a later version than "3.9"
        assertTrue(VersionUtils.getVersionNum("3.10") > VersionUtils.getVersionNum("3.9.9"));
    }

    @Test
    public void aClosedAdvertIsNotShownAgain() {
        // Built from System.nanoTime, so each run asks as a device name not used before.
        String device = "device-" + System.nanoTime();
        presenter.getDialogAD(device);
        StandIn.await(() -> view.ads.size() == 1);
        ADEntity.EntityBean first = view.ads.get(0).getEntity();
        assertEquals("1", first.getType());

        presenter.ADClose(first.getPopupSloganDetailId());
        // Completion of ADClose is read from the store, since FakeView records no callback for it.
        StandIn.await(() -> StandIn.store().adClosed(first.getPopupSloganDetailId()));
        presenter.getDialogAD(device);
        StandIn.await(() -> view.ads.size() == 2);
        // The second advert for the same device must have a different image from the one that was
        // closed.
        assertNotEquals(first.getImag(), view.ads.get(1).getEntity().getImag());
    }

    /**
     * Recorder for VersionCheckContract.View; ads keeps every advert in order, so its size counts
     * showDialogAD calls.
     */
    public static class FakeView implements VersionCheckContract.View {
        VersionCheckEntity version;
        public final List<ADEntity> ads = new ArrayList<>();

        @Override public void showDataSuccess(VersionCheckEntity data) { version = data; }
        @Override public void showDialogAD(ADEntity ad) { ads.add(ad); }
        @Override public void showDataError(String message) { }
        @Override public void showLoadingView() { }
        @Override public void showContentView() { }
        @Override public void showRetryView() { }
        @Override public void showEmptyView(String message) { }
        @Override public void applyResult() { }
        @Override public void setAdapter() { }
    }
}
