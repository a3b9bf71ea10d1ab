/*
 * Keeps a local download table in step with the 96K downloader. Bound clients reach the call*
 * methods through LocalBinder. Most of these look up the OwnDownloadInfo row by download id,
 * change its status in the greenDAO table and call DownloadManager.startTask, pauseTask or
 * deleteTask with a url. The downloader reports back through onTaskState, which is keyed by url,
 * so every row sharing a url moves together. Adds, resumes, pauses, deletions and progress are
 * announced as sticky DownloadMessage events.
 */
package com.talrivel.saas.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.koo96.sdk.DownloadManager;
import com.talrivel.saas.course96k.Message.Cons;
import com.talrivel.saas.course96k.Message.DownloadMessage;
import com.talrivel.saas.course96k.download.entity.OwnDownloadInfo;
import com.talrivel.saas.course96k.download.greendao.GreenDaoManager;
import com.talrivel.saas.course96k.download.greendao.OwnDownloadInfoDao;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载服务：把下载任务交给 96K 下载器，任务的状态与进度写进本地下载表，并通过 EventBus 发出
 * DownloadMessage(粘性)，下载中页面、已下载页面据此刷新。
 */
public class ImplDownloadService extends Service implements DownloadManager.OnTaskListener {

    private static final String TAG = "zqdown";
    /**
     * Task type passed to startTask, chosen from isVideo: 2 when true, 3 when false.
     */
    private static final int TYPE_VIDEO = 2;
    private static final int TYPE_AUDIO = 3;

    private final IBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {
        public ImplDownloadService getService() {
            return ImplDownloadService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // onDestroy sets this listener back to null, so the downloader stops reporting into a
        // destroyed service.
        DownloadManager.setOnTaskListener(this);
        // A sticky DOWNLOAD_LIST message with no id is posted at creation, so subscribers that
        // register later still receive it.
        EventBus.getDefault().postSticky(new DownloadMessage(Cons.DOWNLOAD_LIST, null));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        DownloadManager.setOnTaskListener(null);
        super.onDestroy();
    }

    /**
     * Each method fetches the DAO once and passes it to find, so its lookup and its update use the
     * same DAO.
     */
    private OwnDownloadInfoDao dao() {
        return GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao();
    }

    private OwnDownloadInfo find(OwnDownloadInfoDao dao, String downloadId) {
        // unique() gives null when no row has this id, and greenDAO throws if more than one does,
        // so download ids must stay unique in the table.
        return dao.queryBuilder().where(OwnDownloadInfoDao.Properties.DownloadId.eq(downloadId)).unique();
    }

    /**
     * 加入一个新的下载：已在下载表里的章节不再重复加入(失败或暂停的继续下载)
     */
    public void callStartDownload(OwnDownloadInfo info) {
        OwnDownloadInfoDao dao = dao();
        OwnDownloadInfo old = find(dao, info.getDownloadId());
        // A chapter already in the table is never inserted twice. Finished or downloading rows are
        // left alone. Any other status is resumed with the row's stored url and type, not the ones
        // in info.
        if (old != null) {
            if (old.getStatus() != Cons.STATUS_FINISH && old.getStatus() != Cons.STATUS_DOWNLOADING) {
                callGoOnDownload(old.getDownloadId(), old.getUrl(), old.isVideo());
            }
            return;
        }
        // New rows start as waiting and get the current time before insert. The sticky update is
        // posted only after startTask has been called.
        info.setStatus(Cons.STATUS_WAIT);
        info.setCreateTime(System.currentTimeMillis());
        dao.insert(info);
        DownloadManager.startTask(info.getUrl(), info.isVideo() ? TYPE_VIDEO : TYPE_AUDIO);
        post(Cons.DOWNLOAD_UPDATE, info.getDownloadId());
    }

    /**
     * 继续下载(暂停、失败、中断的任务)
     */
    public void callGoOnDownload(String downloadId, String url, boolean isVideo) {
        OwnDownloadInfoDao dao = dao();
        OwnDownloadInfo info = find(dao, downloadId);
        if (info == null) {
            return;
        }
        // Setting the row back to waiting matters: onTaskState skips DOWNLOADING reports for rows
        // that are still paused.
        info.setStatus(Cons.STATUS_WAIT);
        dao.update(info);
        // url and isVideo come from the caller, not from the row found above.
        DownloadManager.startTask(url, isVideo ? TYPE_VIDEO : TYPE_AUDIO);
        post(Cons.DOWNLOAD_UPDATE, downloadId);
    }

    /**
     * 暂停下载
     */
    public void callPauseDownload(String downloadId, String url, boolean isVideo) {
        OwnDownloadInfoDao dao = dao();
        OwnDownloadInfo info = find(dao, downloadId);
        // The downloader is paused and an update is posted even when no row matches the id.
        DownloadManager.pauseTask(url);
        if (info != null) {
            info.setStatus(Cons.STATUS_PAUSE);
            dao.update(info);
        }
        post(Cons.DOWNLOAD_UPDATE, downloadId);
    }

    /**
     * 下载中列表编辑时勾选或取消一项
     */
    public void callUpdateLocalDb(boolean isCheck, String downloadId) {
        // Only the checked flag changes, and no DownloadMessage is posted for it.
        OwnDownloadInfoDao dao = dao();
        OwnDownloadInfo info = find(dao, downloadId);
        if (info != null) {
            info.setChecked(isCheck);
            dao.update(info);
        }
    }

    /**
     * 删除下载：任务与已下载的文件一起删掉
     */
    public void calldeleteDownloadInfo(ArrayList<String> downloadIds) {
        OwnDownloadInfoDao dao = dao();
        // Ids with no row are skipped. For the others, the downloader task is deleted by url
        // before the row goes. One DOWNLOAD_DELETE with a null id follows the whole loop, even if
        // nothing was deleted.
        for (String id : downloadIds) {
            OwnDownloadInfo info = find(dao, id);
            if (info != null) {
                DownloadManager.deleteTask(info.getUrl());
                dao.delete(info);
            }
        }
        post(Cons.DOWNLOAD_DELETE, null);
    }

    /**
     * 退出应用前保存：正在下载、等待中的任务记为暂停，下次启动时可继续
     */
    public void callSaveDownload() {
        OwnDownloadInfoDao dao = dao();
        // Waiting rows are included because startTask has already been called for them.
        List<OwnDownloadInfo> running = dao.queryBuilder()
                .whereOr(OwnDownloadInfoDao.Properties.Status.eq(Cons.STATUS_DOWNLOADING),
                        OwnDownloadInfoDao.Properties.Status.eq(Cons.STATUS_WAIT))
                .list();
        for (OwnDownloadInfo info : running) {
            DownloadManager.pauseTask(info.getUrl());
            info.setStatus(Cons.STATUS_PAUSE);
        }
        // All rows are written in one transaction after the loop, and no DownloadMessage is posted
        // for this change.
        dao.updateInTx(running);
        Log.i(TAG, "保存下载状态：" + running.size() + " 个任务暂停");
    }

    /**
     * 下载器报告任务状态：同一视频码的下载记录都更新
     */
    @Override
    public void onTaskState(String code, int state, long downloadSize, long totalSize) {
        OwnDownloadInfoDao dao = dao();
        // code is matched against the Url column, so every row with that url gets the same state
        // and sizes.
        List<OwnDownloadInfo> list = dao.queryBuilder().where(OwnDownloadInfoDao.Properties.Url.eq(code)).list();
        for (OwnDownloadInfo info : list) {
            // 已暂停的任务不再被之前的进度覆盖
            if (info.getStatus() == Cons.STATUS_PAUSE && state == Cons.STATUS_DOWNLOADING) {
                continue;
            }
            info.setStatus(state);
            info.setDownloadSize(downloadSize);
            info.setTotalSize(totalSize);
            // The product is formed in long and then divided, so the percent rounds down. For
            // example, 3,500,000 of 10,000,000 bytes gives 35. A total of zero or less gives 0
            // instead of dividing by zero.
            info.setProgress(totalSize > 0 ? (int) (downloadSize * 100 / totalSize) : 0);
            dao.update(info);
            // A FINISH state posts DOWNLOAD_FINISH and any other state posts DOWNLOAD_UPDATE, once
            // for each matched row.
            post(state == Cons.STATUS_FINISH ? Cons.DOWNLOAD_FINISH : Cons.DOWNLOAD_UPDATE, info.getDownloadId());
        }
    }

    private void post(int type, String downloadId) {
        // EventBus keeps only the latest sticky event of each class, so a late subscriber sees
        // just the most recent DownloadMessage.
        EventBus.getDefault().postSticky(new DownloadMessage(type, downloadId));
    }
}
