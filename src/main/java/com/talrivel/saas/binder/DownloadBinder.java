/*
 * Keeps one process-wide connection to ImplDownloadService. The first getInstance both starts and
 * binds the service through the application context, and the binding callback stores the service
 * object later. Callers must treat getDownloadService as null until that callback has run.
 * stopService tears down the binding, the service and the singleton together.
 */
package com.talrivel.saas.binder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.talrivel.saas.service.ImplDownloadService;

/**
 * 下载服务的连接(全局一个)：第一次取用时启动并绑定下载服务，连上之后 getDownloadService 才有值
 */
public class DownloadBinder {

    private static DownloadBinder instance;

    private final Context appContext;
    private ImplDownloadService downloadService;
    private boolean bound;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Runs on the main thread once binding completes, some time after the constructor
            // returns.
            downloadService = ((ImplDownloadService.LocalBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            downloadService = null;
        }
    };

    private DownloadBinder(Context context) {
        appContext = context.getApplicationContext();
        Intent intent = new Intent(appContext, ImplDownloadService.class);
        // Starting the service as well as binding it keeps it alive after unbinding, until
        // stopService stops it.
        appContext.startService(intent);
        // Records whether the bind was accepted, so stopService unbinds only a real binding.
        bound = appContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    public static synchronized DownloadBinder getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadBinder(context);
        }
        return instance;
    }

    /**
     * 下载服务，还没连上时为 null
     */
    public ImplDownloadService getDownloadService() {
        return downloadService;
    }

    /**
     * 解绑并停止下载服务，下次 getInstance 时重新启动
     */
    public void stopService() {
        // Locks on the class, the same lock the static synchronized getInstance uses, so no new
        // instance can be created halfway through the teardown.
        synchronized (DownloadBinder.class) {
            if (bound) {
                appContext.unbindService(connection);
                bound = false;
            }
            appContext.stopService(new Intent(appContext, ImplDownloadService.class));
            downloadService = null;
            // Clears the singleton only if it is still this object, so an old reference cannot
            // clear a newer instance.
            if (instance == this) {
                instance = null;
            }
        }
    }
}
