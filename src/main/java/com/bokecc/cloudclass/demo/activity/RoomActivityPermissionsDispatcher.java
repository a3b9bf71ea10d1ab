/*
 * Gates RoomActivity.startPreview behind camera, microphone and storage permissions.
 * startPreviewWithPermissionCheck starts the preview at once if all four are held, or else asks
 * for them; the activity must pass the answer to onRequestPermissionsResult, which starts the
 * preview only if every permission was granted.
 */
package com.bokecc.cloudclass.demo.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class RoomActivityPermissionsDispatcher {
    private static final String[] PERMISSION_STARTPREVIEW = new String[] { "android.permission.CAMERA",  "android.permission.RECORD_AUDIO",  "android.permission.READ_EXTERNAL_STORAGE",  "android.permission.WRITE_EXTERNAL_STORAGE" };

    /**
     * Links the request to its result; results with any other code are ignored.
     */
    private static final int REQUEST_STARTPREVIEW = 0;

    private RoomActivityPermissionsDispatcher() {
    }

    static void startPreviewWithPermissionCheck(RoomActivity target) {
        if (PermissionUtils.hasSelfPermissions(
                target,
                PERMISSION_STARTPREVIEW)) {
            target.startPreview();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_STARTPREVIEW, REQUEST_STARTPREVIEW);
        }
    }

    static void onRequestPermissionsResult(RoomActivity target, int requestCode,
                                           int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STARTPREVIEW:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startPreview();
                }
                // A denial just ends here, so the preview stays off.
                break;
            default:
                break;
        }
    }
}
