package com.talrivel.saas.app;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric's application for the tests (it picks Test + the manifest's class by name):
 * SoLoader finds no native library folder under Robolectric, so it is put in test mode
 * before the real set-up runs.
 */
public class TestDemoApplication extends DemoApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
