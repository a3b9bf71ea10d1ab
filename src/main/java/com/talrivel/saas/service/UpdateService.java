/*
 * Keeps at most one update download of its own running in the system download manager and
 * remembers its id in downloadId. A start with an empty url only shows a toast. A start while the
 * remembered download is pending, running or paused is refused. Otherwise the old file is removed
 * and a new request is enqueued. The service cannot be bound.
 */
package com.talrivel.saas.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.ToastUtil;

import java.io.File;

/**
 * 下载新版本安装包：把 extra "downloadUrl" 交给系统下载管理器，存到公共下载目录的
 * Constant.APK_NAME，下载标题为 Constant.APK_DOWNLOAD_NAME。下载完成后由
 * DownloadCompleteReceiver 按标题认出这次下载、停止本服务并校验签名后安装。
 */
public class UpdateService extends Service {

    /** 正在进行的下载，-1 表示没有 */
    private long downloadId = -1;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means binding gives no interface, so the service is driven only by start
        // intents.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is handled the same way as a missing url.
        String url = intent == null ? null : intent.getStringExtra("downloadUrl");
        if (TextUtils.isEmpty(url)) {
            ToastUtil.show("更新地址有误，请稍后再试", Toast.LENGTH_SHORT);
            // The service stops only when it has no download of its own. stopSelf(startId) also
            // does nothing if a newer start request has arrived.
            if (downloadId == -1) {
                stopSelf(startId);
            }
            return START_NOT_STICKY;
        }
        DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // A repeated start while the remembered download is pending, running or paused leaves that
        // download untouched.
        if (downloadId != -1 && isRunning(dm, downloadId)) {
            ToastUtil.show("新版本正在下载中", Toast.LENGTH_SHORT);
            return START_NOT_STICKY;
        }
        // 接收器按固定文件名找安装包，先删掉上次留下的旧包
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), Constant.APK_NAME);
        if (apk.exists()) {
            //noinspection ResultOfMethodCallIgnored
            apk.delete();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(Constant.APK_DOWNLOAD_NAME);
        request.setDescription("正在下载新版本");
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // The file name is the same every time, which is why any older file is deleted first.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, Constant.APK_NAME);
        // enqueue returns the id used by the running check. It is never reset to -1 here, so later
        // starts depend on isRunning.
        downloadId = dm.enqueue(request);
        ToastUtil.show("开始下载新版本，完成后将提示安装", Toast.LENGTH_SHORT);
        // With START_NOT_STICKY the service is not recreated after its process is killed, while
        // the system download itself carries on.
        return START_NOT_STICKY;
    }

    private boolean isRunning(DownloadManager dm, long id) {
        android.database.Cursor c = null;
        try {
            // A query by id matches at most one row. An id the manager no longer knows gives an
            // empty cursor and counts as not running.
            c = dm.query(new DownloadManager.Query().setFilterById(id));
            if (c != null && c.moveToFirst()) {
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                return status == DownloadManager.STATUS_PENDING || status == DownloadManager.STATUS_RUNNING
                        || status == DownloadManager.STATUS_PAUSED;
            }
            return false;
        } finally {
            // The cursor is closed on every path, including the returns inside try.
            if (c != null) {
                c.close();
            }
        }
    }
}
