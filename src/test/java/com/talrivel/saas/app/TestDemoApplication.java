package com.talrivel.saas.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.facebook.soloader.SoLoader;
import com.talrivel.saas.Debounce;
import com.talrivel.saas.service.ImplDownloadService;

import org.robolectric.Robolectric;

/**
 * Robolectric's application for the tests (it picks Test + the manifest's class by name):
 * SoLoader finds no native library folder under Robolectric, so it is put in test mode
 * before the real set-up runs. Android creates a bound service by itself; Robolectric binds only
 * the services registered with it, so the download service that the app binds is registered here.
 */
public class TestDemoApplication extends DemoApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
        Intent download = new Intent(this, ImplDownloadService.class);
        shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, ImplDownloadService.class),
                Robolectric.setupService(ImplDownloadService.class).onBind(download));
        // ButterKnife's click guard is one static switch that a posted runnable turns back on: a
        // test that ended before the looper ran would leave every later bound click ignored.
        Debounce.reset();
    }
}
