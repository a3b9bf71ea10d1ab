/*
 * Checks that RoomActivity starts its preview only once all four camera, audio and storage
 * permissions are granted under request code 0. It counts starts through LiveResultEvent posts on
 * the default EventBus. The Starts subscriber is registered before each test and unregistered
 * after it, and each event appends its isStart() flag to the subscriber's list.
 */
package com.bokecc.cloudclass.demo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.bokecc.cloudclass.demo.util.LiveResultEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RoomActivityPermissionsDispatcherTest {

    /**
     * Each result array below pairs with these names by position, so {G, D, G, G} denies
     * RECORD_AUDIO and grants the rest.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int G = PackageManager.PERMISSION_GRANTED;
    private static final int D = PackageManager.PERMISSION_DENIED;

    public static class Starts {
        final List<Boolean> events = new ArrayList<>();

        @Subscribe
        public void onLiveResult(LiveResultEvent event) {
            events.add(event.isStart());
        }
    }

    private final Starts starts = new Starts();

    @Before
    public void register() {
        EventBus.getDefault().register(starts);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(starts);
    }

    /**
     * Runs RoomActivity through create, start and resume with the intent from createIntent; the
     * permission request or the preview start happens during that setup.
     */
    private RoomActivity openRoom() {
        return Robolectric.buildActivity(RoomActivity.class,
                RoomActivity.createIntent(RuntimeEnvironment.getApplication(), "R1", "U1", "学员", "code")).setup().get();
    }

    @Test
    public void previewStartsOnlyWhenAllFourPermissionsAreGranted() {
        RoomActivity room = openRoom();
        // without the permissions it asks for all four with request code 0 and does not start
        assertEquals(0, shadowOf(room).getLastRequestedPermission().requestCode);
        assertEquals(4, shadowOf(room).getLastRequestedPermission().requestedPermissions.length);
        assertTrue(starts.events.isEmpty());

        // A denial and a wrong request code must both be ignored: the first call has code 0 with
        // one denied entry, and the second grants everything but uses code 1.
        room.onRequestPermissionsResult(0, PERMISSIONS, new int[]{G, D, G, G});
        room.onRequestPermissionsResult(1, PERMISSIONS, new int[]{G, G, G, G});
        assertTrue(starts.events.isEmpty());
        room.onRequestPermissionsResult(0, PERMISSIONS, new int[]{G, G, G, G});
        assertEquals("[true]", starts.events.toString());

        // already granted: the preview starts at once
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // A second activity finds the permissions already granted and starts without asking, so
        // the shared list grows to two true entries.
        openRoom();
        assertEquals("[true, true]", starts.events.toString());
    }
}
