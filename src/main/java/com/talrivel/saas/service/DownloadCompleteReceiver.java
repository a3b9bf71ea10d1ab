/*
 * Handles DownloadManager completion broadcasts: when the finished download's title equals
 * Constant.APK_DOWNLOAD_NAME, it stops UpdateService and opens the package installer on the APK.
 * onReceive gets the title through queryDownloadName. install then finds the file in the public
 * Downloads directory under Constant.APK_NAME and uses hasSameSigner to require that the archive's
 * signatures match the running app's before launching. Other actions, other downloads and a
 * missing file all end without installing.
 */
package com.talrivel.saas.service;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.talrivel.saas.util.Constant;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class DownloadCompleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        String action = intent.getAction();
        // Broadcasts with no action or with any other action return before any query.
        if (TextUtils.isEmpty(action) || !DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action))
            return;
        // A missing extra yields 0, which is still queried; if no title is found, the check below
        // fails and nothing happens.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
        String downloadName = queryDownloadName(id, dm);
        // Matching is by title, not by a stored id, so any finished download with this title leads
        // to the install step.
        if (!TextUtils.isEmpty(downloadName) && downloadName.equals(Constant.APK_DOWNLOAD_NAME)) {
            context.stopService(new Intent(context, UpdateService.class));
            install(context);
        }
    }

    private void install(Context context) {
        // The path is fixed and does not come from the download's recorded location, so the APK
        // must have been saved here under APK_NAME.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), Constant.APK_NAME);
        if (!file.exists()) {
            Logger.i("文件不存在");
            return;
        }
        // An unreadable archive or different signers stops here; the outcome is only logged.
        if (!hasSameSigner(context, file)) {
            Logger.i("安装包签名不一致");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the activity is started from a receiver's context, not from
        // an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(context, "com.talrivel.hengyisi.provider", file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /**
     * Signatures are compared as sets, so order and duplicates are ignored: installed {A,B}
     * against archive {B,A} gives true, but {A} against {A,B} gives false. Null or empty
     * signatures on either side give false.
     */
    private boolean hasSameSigner(Context context, File file) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            // If the running app's own package cannot be looked up, the install is refused.
            return false;
        }
    }

    private String queryDownloadName(long id, DownloadManager dm) {
        // Filtering by id gives at most one row, so only the first row is read.
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);
        Cursor c = null;
        String downloadName = null;
        try {
            c = dm.query(query);
            if (c != null && c.moveToFirst()) {
                // downloadName stays null when there is no row, which onReceive treats as not
                // matching.
                downloadName = c.getString(c.getColumnIndex(DownloadManager.COLUMN_TITLE));
            }
        } finally {
            // The cursor is closed in finally, even if getString throws.
            if (c != null) {
                c.close();
            }
        }
        return downloadName;
    }
}
