// Stand-in for the koo96 media SDK's com.koo96.sdk.DownloadManager (proprietary, not served): a
// plain download manager. init makes the download folder and reports on the main looper
// (onComplete, or onError / a long toast when the folder can't be made). Nothing is fetched.
// Download tasks (used by the app's download service): the manager keeps each task by its play
// code and answers through the task listener on the main looper; a started task is reported
// downloading and then finished, its folder <download path>/<code> made with a small index file
// that names the code (no media is fetched).
package com.koo96.sdk;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class DownloadManager {

    /** the answer to init */
    public interface OnDownloaderInitCompleteListener {
        void onComplete();

        void onError(Exception e);
    }

    /** what the download manager has to say to the user */
    public interface DownloadManagerListener {
        void onToast(String message);

        void onToastLong(String message);

        void toLogin();
    }

    /** task states reported to the task listener */
    public static final int STATE_WAIT = 1;
    public static final int STATE_DOWNLOADING = 3;
    public static final int STATE_FINISH = 4;
    public static final int STATE_ERROR = 6;
    public static final int STATE_PAUSE = 8;

    /** the nominal size (bytes) a finished task reports */
    private static final long TASK_SIZE = 1024 * 1024;

    /** what happens to the download tasks */
    public interface OnTaskListener {
        void onTaskState(String code, int state, long downloadSize, long totalSize);
    }

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Map<String, Integer> tasks = new HashMap<>();
    private static String path;
    private static OnTaskListener taskListener;

    private DownloadManager() {
    }

    public static void init(String downloadPath, final OnDownloaderInitCompleteListener listener) {
        path = downloadPath;
        final IOException error = makeDir(downloadPath);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    listener.onComplete();
                } else {
                    listener.onError(error);
                }
            }
        });
    }

    public static void init(String downloadPath, final DownloadManagerListener listener) {
        path = downloadPath;
        final IOException error = makeDir(downloadPath);
        if (error != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onToastLong(error.getMessage());
                }
            });
        }
    }

    private static IOException makeDir(String downloadPath) {
        if (downloadPath == null || downloadPath.isEmpty()) {
            return new IOException("下载目录为空");
        }
        File dir = new File(downloadPath);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return new IOException("下载目录创建失败：" + downloadPath);
        }
        return null;
    }

    public static void setOnTaskListener(OnTaskListener listener) {
        taskListener = listener;
    }

    /** The task's state, or 0 when the manager has no such task. */
    public static synchronized int getTaskState(String code) {
        Integer state = tasks.get(code);
        return state == null ? 0 : state;
    }

    /** Starts (or resumes) the task of the play code; type 2 video, 3 audio. */
    public static synchronized void startTask(final String code, int type) {
        tasks.put(code, STATE_DOWNLOADING);
        report(code, STATE_DOWNLOADING, 0);
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (DownloadManager.class) {
                    if (getTaskState(code) != STATE_DOWNLOADING) {
                        return;
                    }
                    boolean ok = path != null && writeIndex(code);
                    tasks.put(code, ok ? STATE_FINISH : STATE_ERROR);
                    report(code, ok ? STATE_FINISH : STATE_ERROR, ok ? TASK_SIZE : 0);
                }
            }
        });
    }

    public static synchronized void pauseTask(String code) {
        if (getTaskState(code) == STATE_DOWNLOADING || getTaskState(code) == STATE_WAIT) {
            tasks.put(code, STATE_PAUSE);
            report(code, STATE_PAUSE, 0);
        }
    }

    /** Forgets the task and removes its folder. */
    public static synchronized void deleteTask(String code) {
        tasks.remove(code);
        if (path != null) {
            File dir = new File(path, code);
            File[] files = dir.listFiles();
            if (files != null) {
                for (File f : files) {
                    f.delete();
                }
            }
            dir.delete();
        }
    }

    private static boolean writeIndex(String code) {
        File dir = new File(path, code);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, "index"))) {
            out.write(code.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void report(final String code, final int state, final long size) {
        final OnTaskListener l = taskListener;
        if (l == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                l.onTaskState(code, state, size, TASK_SIZE);
            }
        });
    }
}
