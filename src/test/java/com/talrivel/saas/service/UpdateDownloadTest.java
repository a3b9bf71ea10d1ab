/*
 * The update flow is exercised end to end without a network. setUp starts UpdateService with a
 * download URL and reads back the one request the shadow DownloadManager holds, to get its id and
 * check its title and URI. It then writes the file the download would leave in the public
 * Downloads folder. Each test sets the signer of the installed app and of that archive on the
 * shadow PackageManager, then calls complete() and inspects the next started activity. The signers
 * must be set before complete(), because the receiver decides at that moment.
 */
package com.talrivel.saas.service;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;

import com.talrivel.saas.util.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update download: UpdateService queues the APK under the title the receiver looks for;
 * when that download completes the installer opens only if the APK's signer is the app's own.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateDownloadTest {

    /**
     * The Robolectric application serves as the context, the source of the package manager and the
     * place where started activities are recorded.
     */
    private final Application app = RuntimeEnvironment.application;
    private File apk;
    /**
     * Set in setUp from the DownloadManager query; complete() sends it back so the receiver can
     * match the finished download to the one UpdateService queued.
     */
    private long downloadId;

    @Before
    public void setUp() throws IOException {
        // as on a phone: the public folders lie in the external storage
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // Only the queued request is checked here: the file it would fetch is written by the test
        // further down.
        Intent start = new Intent(app, UpdateService.class).putExtra("downloadUrl", "http://127.0.0.1:1/files/app-update.apk");
        // create() runs before startCommand, as in a real service start; startCommand passes flags
        // 0 and startId 1.
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = shadowOf(dm);
        // Exactly one request, so the first row of the unfiltered query below is this download.
        assertEquals(1, shadow.getRequestCount());
        try (android.database.Cursor c = dm.query(new DownloadManager.Query())) {
            c.moveToFirst();
            downloadId = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID));
        }
        DownloadManager.Request request = shadow.getRequest(downloadId);
        assertEquals(Constant.APK_DOWNLOAD_NAME, shadowOf(request).getTitle().toString());
        assertEquals("http://127.0.0.1:1/files/app-update.apk", shadowOf(request).getUri().toString());

        // what the download manager leaves when it is done
        apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), Constant.APK_NAME);
        // The Downloads folder may not exist yet under Robolectric's external storage; without
        // mkdirs the FileOutputStream would throw.
        apk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(apk)) {
            // The file only has to exist at this path; its signer comes from archiveSignedBy.
            out.write(new byte[]{'P', 'K', 3, 4});
        }
    }

    /**
     * Builds the broadcast the system sends when a download finishes and calls onReceive directly,
     * so the receiver runs synchronously on the test thread before any assertion.
     */
    private void complete() {
        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, downloadId);
        new DownloadCompleteReceiver().onReceive(app, done);
    }

    /**
     * Replaces the signatures in the app's own package info; Signature(String) reads the string as
     * hex.
     */
    private void appSignedBy(String signer) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(signer)};
    }

    /**
     * Registers package info for the APK's path, so a lookup of that archive returns this signer
     * and the app's package name.
     */
    private void archiveSignedBy(String signer) {
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = new Signature[]{new Signature(signer)};
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive);
    }

    @Test
    public void sameSignerOpensTheInstaller() {
        appSignedBy("a1b2c3");
        archiveSignedBy("a1b2c3");

        complete();
        // The receiver started an install: a view intent typed as an Android package archive.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The data is a content URI under the app's provider authority.
        assertEquals("com.talrivel.hengyisi.provider", install.getData().getAuthority());
        // The read grant lets the installer open the content URI.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void otherSignerIsNotInstalled() {
        appSignedBy("a1b2c3");
        archiveSignedBy("ffee00");

        complete();
        // Null means the receiver started no activity at all.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
