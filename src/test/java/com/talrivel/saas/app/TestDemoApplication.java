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

    /**
     * Robolectric ends each test here and then drops what is queued on the main looper; a reply
     * still on its way would land in the next test instead. So the test ends once the request
     * and image threads are idle (at most 5 s), and their replies are dropped with it.
     */
    @Override
    public void onTerminate() {
        long start = System.currentTimeMillis();
        while (busyWorker() && System.currentTimeMillis() - start < 5_000) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        super.onTerminate();
    }

    private static boolean busyWorker() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            String name = t.getName();
            if (t.getState() == Thread.State.RUNNABLE && (name.startsWith("RxCachedThreadScheduler")
                    || name.startsWith("OkHttp http") || name.startsWith("glide-") || name.startsWith("Fresco"))) {
                return true;
            }
        }
        return false;
    }
}
