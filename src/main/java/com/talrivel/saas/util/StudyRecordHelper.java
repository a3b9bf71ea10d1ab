/*
 * Keeps a process-wide singleton that stores learning progress in two greenDAO tables (flow items
 * and per-catalog play records), runs Handler-based timers, and uploads the stored rows to the
 * server. A 10-second heartbeat notifies registered listeners and checks the login state.
 * postRecord turns the chosen rows into JSON and sends a signed Retrofit request. On success it
 * deletes only the rows that are unchanged since they were serialized. On failure it schedules
 * retries after 60, 120 and 180 seconds, then reports to Umeng analytics. Each Handler is created
 * with the no-arg constructor, so each start method must first be called on a thread with a
 * Looper.
 */
package com.talrivel.saas.util;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.course96k.download.entity.StudyRecode;
import com.talrivel.saas.course96k.download.entity.StudyRecodeItem;
import com.talrivel.saas.course96k.download.greendao.GreenDaoManager;
import com.talrivel.saas.course96k.download.greendao.StudyRecodeDao;
import com.talrivel.saas.course96k.download.greendao.StudyRecodeItemDao;
import com.talrivel.saas.entity.PostRecord;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

public class StudyRecordHelper {
    private final String TAG = "StudyRecode";

    public static final String MATERIAL_TYPE_VIDEO = "VIDEO";
    public static final String MATERIAL_TYPE_AUDIO = "AUDIO";
    public static final String MATERIAL_TYPE_ARTICLE = "ARTICLE";
    public static final String MATERIAL_TYPE_LIVE = "LIVE";

    public static final int INIT_TIME = 1;

    /**
     * Values stored in the finish column of items and records through the finish arguments below.
     */
    public static final int FINISH_NO = 1;
    public static final int FINISH_YES = 2;

    /**
     * Heartbeat period in milliseconds: every 10 s the update runnable notifies listeners, runs
     * loginCheck and re-posts itself.
     */
    private final int UPDATE_INTERVAL = 10000;
    private final int POST_INTERVAL = 300000;

    private final int RETRY1_INTERVAL = 60000;
    private final int RETRY2_INTERVAL = 120000;
    private final int RETRY3_INTERVAL = 180000;
    /**
     * Delays indexed by numberOfRetry: index 0 gives 60 s, 1 gives 120 s, 2 gives 180 s. Once the
     * counter reaches 3, startRetryEngine schedules nothing.
     */
    private final int[] retry = new int[]{RETRY1_INTERVAL, RETRY2_INTERVAL, RETRY3_INTERVAL};

    /**
     * Counts retries fired in the current failure run. The retry runnable increments it, and
     * stopRetryEngine resets it to 0. It serves both as the index into retry and as the cutoff
     * (greater than 2) in the post callbacks.
     */
    private int numberOfRetry;

    /**
     * Created lazily by addOnIntervalListener and null until then, which is why every dispatch
     * loop checks for null first.
     */
    private List<OnIntervalListener> onIntervalListeners;
    private OnLoginCheckListener onLoginCheckListener;

    /**
     * volatile so the double-checked locking in getHelper never hands out a reference before the
     * constructor has finished.
     */
    private static volatile StudyRecordHelper helper = null;

    private StudyRecordHelper() {
    }

    /**
     * The first null check skips the lock once the instance exists; the second check, inside the
     * lock, stops two racing threads from each constructing one.
     */
    public static StudyRecordHelper getHelper() {
        if (helper == null) {
            synchronized (StudyRecordHelper.class) {
                if (helper == null) {
                    helper = new StudyRecordHelper();
                }
            }
        }
        return helper;
    }

    //==============================================================================================
    // 心跳
    private Handler updateHandler;
    private Runnable updateRunnable;

    //启动心跳引擎
    public void startUpdateEngine() {
        // new Handler() binds to the calling thread's Looper, so the first call decides which
        // thread the heartbeat runs on.
        if(updateHandler==null){
            updateHandler = new Handler();
        }
        if(updateRunnable==null) {
            // Built once and reused, so removeCallbacks in both start and stop can find the same
            // instance that was posted.
            updateRunnable = new Runnable() {
                @Override
                public void run() {
                    if(onIntervalListeners!=null){
                        int size = onIntervalListeners.size();
                        for (int i=0;i<size;i++){
                            OnIntervalListener l = onIntervalListeners.get(i);
                            if(l!=null){
                                l.onUpdateInterval();
                            }
                        }
                        Log.i(TAG,"Listeners size："+onIntervalListeners.size());
                    }
                    // After notifying listeners, the runnable checks login and re-posts itself.
                    // This makes a repeating 10 s timer that runs until stopUpdateEngine removes
                    // it.
                    loginCheck();
                    updateHandler.postDelayed(this, UPDATE_INTERVAL);
                }
            };
        }
        // Removing before posting means repeated start calls never run two chains at once; a
        // restart also makes the next tick wait a full 10 s again.
        updateHandler.removeCallbacks(updateRunnable);
        updateHandler.postDelayed(updateRunnable, UPDATE_INTERVAL);
        Log.i(TAG,"update engine started");
    }

    //结束心跳引擎
    public void stopUpdateEngine() {
        // Does nothing if the engine was never started. The handler and runnable are kept, so a
        // later start reuses them.
        if(updateHandler!=null){
            updateHandler.removeCallbacks(updateRunnable);
        }
        Log.i(TAG,"update engine shutdown");
    }
    //==============================================================================================
    // 直播结束
    private Handler endHandler;
    private Runnable endRunnable;

    //启动直播结束引擎
    @Deprecated
    public void startEndEngine(long delay) {
        if(endHandler==null){
            endHandler = new Handler();
        }
        if(endRunnable==null) {
            endRunnable = new Runnable() {
                @Override
                public void run() {
                    if(onIntervalListeners!=null){
                        int size = onIntervalListeners.size();
                        for (int i=0;i<size;i++){
                            OnIntervalListener l = onIntervalListeners.get(i);
                            if(l!=null){
                                l.onLiveEnd();
                            }
                        }
                        Log.i(TAG,"Listeners size："+onIntervalListeners.size());
                    }
                }
            };
        }
        endHandler.removeCallbacks(endRunnable);
        endHandler.postDelayed(endRunnable, delay);
        Log.i(TAG,"end engine started");
    }

    //结束直播结束引擎
    @Deprecated
    public void stopEndEngine() {
        if(endHandler!=null){
            endHandler.removeCallbacks(endRunnable);
        }
        Log.i(TAG,"end engine shutdown");
    }
    //==============================================================================================
    // 重试
    private Handler retryHandler;
    private Runnable retryRunnable;

    //启动重试引擎
    public void startRetryEngine(String materialType, boolean clearAllIfSuccessful) {
        if(retryHandler==null){
            retryHandler = new Handler();
        }
        if(retryRunnable==null) {
            retryRunnable = new Runnable() {
                @Override
                public void run() {
                    // Incremented before notifying, so listeners see 1 on the first retry.
                    // postRecord then runs again, and its failure path calls back here with the
                    // new count.
                    numberOfRetry++;
                    if(onIntervalListeners!=null){
                        int size = onIntervalListeners.size();
                        for (int i=0;i<size;i++){
                            OnIntervalListener l = onIntervalListeners.get(i);
                            if(l!=null){
                                l.onRetry(numberOfRetry);
                            }
                        }
                    }
                    postRecord(materialType, clearAllIfSuccessful);
                }
            };
        }
        retryHandler.removeCallbacks(retryRunnable);
        // Trace: a failure at count 0 waits retry[0]=60000 and the runnable raises the count to 1.
        // Further failures wait 120000 (count becomes 2) and 180000 (count becomes 3). At 3 this
        // returns without posting, so at most three retries fire.
        if(numberOfRetry>retry.length-1){
            return;
        }
        retryHandler.postDelayed(retryRunnable, retry[numberOfRetry]);
        Log.i(TAG,"retry engine started");
    }

    //结束重试引擎
    public void stopRetryEngine() {
        // Resets the counter so the next run of failures starts again at the 60 s delay.
        numberOfRetry = 0;
        if(retryHandler!=null){
            retryHandler.removeCallbacks(retryRunnable);
        }
        Log.i(TAG,"retry engine shutdown");
    }
    //==============================================================================================
    // 学习记录 - item表
    public void insertItem(long buyCourseId, long courseId, long catalogId, String materialTypeKey, long duration, long materialId, int finish) {
        StudyRecodeItemDao dao = GreenDaoManager.getInstance().getNewSession().getStudyRecodeItemDao();
        StudyRecodeItem studyRecodeItem = new StudyRecodeItem();
        studyRecodeItem.setUserId(PreferencesUtils.getLong(DemoApplication.getAppContext(), Constant.USERIDKEY));
        studyRecodeItem.setBuyCourseId(buyCourseId);
        studyRecodeItem.setCourseId(courseId);
        studyRecodeItem.setCatalogId(catalogId);
        studyRecodeItem.setSource(5);
        studyRecodeItem.setMaterialTypeKey(materialTypeKey);
        studyRecodeItem.setDuration(duration);
        studyRecodeItem.setMaterialId(materialId);
        studyRecodeItem.setFinish(finish);
        studyRecodeItem.setCreateTime(getTimestamp());
        dao.insert(studyRecodeItem);
        Log.i(TAG,"insertItem:catalogId="+catalogId);
    }

    @Deprecated
    public void removeItem(long catalogId) {
        StudyRecodeItemDao dao = GreenDaoManager.getInstance().getNewSession().getStudyRecodeItemDao();
        try {
            dao.delete(dao.queryBuilder().where(StudyRecodeItemDao.Properties.CatalogId.eq(catalogId)).unique());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i(TAG,"deleteItem");
    }

    /**
     * Loads every item ordered by id, newest first, and rewrites only the first one: duration,
     * finish and createTime. On an empty table it only logs.
     */
    public void updateItem(long currentTime, int finish) {
        StudyRecodeItemDao dao = GreenDaoManager.getInstance().getNewSession().getStudyRecodeItemDao();
        List<StudyRecodeItem> studyRecodeItemList =
                dao.queryBuilder()
                        .orderDesc(StudyRecodeItemDao.Properties.Id)
                        .list();
        if (!studyRecodeItemList.isEmpty()) {
            StudyRecodeItem studyRecodeItem = studyRecodeItemList.get(0);
            studyRecodeItem.setDuration(currentTime);
            studyRecodeItem.setFinish(finish);
            studyRecodeItem.setCreateTime(getTimestamp());
            dao.update(studyRecodeItem);
            Log.i(TAG,"updateItem:duration="+currentTime+"/catalogId="+studyRecodeItem.getCatalogId());
        }else {
            Log.i(TAG,"updateItem failure");
        }
    }

    /**
     * Returns all items newest-first, without the highest-id row (the one updateItem keeps
     * rewriting). For example, ids 1, 2 and 3 give [2, 1]; an empty table gives an empty list.
     */
    public List<StudyRecodeItem> loadAllItemExceptTop() {
        StudyRecodeItemDao dao = GreenDaoManager.getInstance().getNewSession().getStudyRecodeItemDao();
        List<StudyRecodeItem> studyRecodeItemList = dao.queryBuilder().orderDesc(StudyRecodeItemDao.Properties.Id).list();
        if (!studyRecodeItemList.isEmpty()) {
            studyRecodeItemList.remove(0);// 移除第一项
        }
        return studyRecodeItemList;
    }

    public List<StudyRecodeItem> loadAllItem() {
        StudyRecodeItemDao dao = GreenDaoManager.getInstance().getNewSession().getStudyRecodeItemDao();
        List<StudyRecodeItem> studyRecodeItemList = dao.loadAll();
        return studyRecodeItemList;
    }

    public List<StudyRecodeItem> loadAllItemByMaterialType(String type) {
        StudyRecodeItemDao dao = GreenDaoManager.getInstance().getNewSession().getStudyRecodeItemDao();
        List<StudyRecodeItem> studyRecodeItemList =
                dao.queryBuilder()
                        .where(StudyRecodeItemDao.Properties.MaterialTypeKey.eq(type))
                        .list();
        return studyRecodeItemList;
    }

    /**
     * Selects the matching rows first, then deletes them in one transaction with deleteInTx.
     */
    public void removeAllItemByMaterialType(String type) {
        StudyRecodeItemDao dao = GreenDaoManager.getInstance().getNewSession().getStudyRecodeItemDao();
        List<StudyRecodeItem> dataList =
                dao.queryBuilder()
                        .where(StudyRecodeItemDao.Properties.MaterialTypeKey.eq(type))
                        .list();
        dao.deleteInTx(dataList);
        Log.i(TAG,"removeAllItem Of "+type);
    }

    public void removeAllItem() {
        StudyRecodeItemDao dao = GreenDaoManager.getInstance().getNewSession().getStudyRecodeItemDao();
        dao.deleteAll();
        Log.i(TAG,"removeAllItem");
    }

    //==============================================================================================
    // 学习记录 - 播放记录表
    public void insertRecord(long buyCourseId, long courseId, long catalogId, String materialTypeKey, long currentTime, int finish, long startTime) {
        StudyRecodeDao dao = GreenDaoManager.getInstance().getNewSession().getStudyRecodeDao();
        StudyRecode studyRecode = new StudyRecode();
        studyRecode.setUserId(PreferencesUtils.getLong(DemoApplication.getAppContext(), Constant.USERIDKEY));
        studyRecode.setBuyCourseId(buyCourseId);
        studyRecode.setCourseId(courseId);
        studyRecode.setCatalogId(catalogId);
        studyRecode.setSource(5);
        studyRecode.setMaterialTypeKey(materialTypeKey);
        studyRecode.setDuration(currentTime);
        studyRecode.setFinish(finish);
        studyRecode.setCreateTime(getTimestamp());
        studyRecode.setWatchDuration(startTime);
        dao.insertOrReplace(studyRecode);
        Log.i(TAG,"insertRecord:catalogId="+catalogId);
    }

    /**
     * unique() expects at most one record per catalog. When none matches it returns null and
     * nothing is deleted.
     */
    public void removeRecord(long catalogId) {
        StudyRecodeDao dao = GreenDaoManager.getInstance().getNewSession().getStudyRecodeDao();
        StudyRecode studyRecode = dao.queryBuilder().where(StudyRecodeDao.Properties.CatalogId.eq(catalogId)).unique();
        if (studyRecode != null) {
            dao.delete(studyRecode);
        }
        Log.i(TAG,"removeRecord");
    }

    /**
     * Only rewrites an existing record for the catalog; when none exists it logs failure and
     * inserts nothing.
     */
    public void updateRecord(long catalogId, long currentTime, long startTime, int finish) {
        StudyRecodeDao dao = GreenDaoManager.getInstance().getNewSession().getStudyRecodeDao();
        StudyRecode studyRecode = dao.queryBuilder().where(StudyRecodeDao.Properties.CatalogId.eq(catalogId)).unique();
        if(studyRecode!=null){
            studyRecode.setDuration(currentTime);
            studyRecode.setWatchDuration(startTime);
            studyRecode.setFinish(finish);
            studyRecode.setCreateTime(getTimestamp());
            dao.update(studyRecode);
            Log.i(TAG,"updateRecord:duration="+currentTime+"/watchDuration="+startTime+"/catalogId="+catalogId);
        }else {
            Log.i(TAG,"updateRecord failure");
        }
    }

    public List<StudyRecode> loadAllRecord() {
        StudyRecodeDao dao = GreenDaoManager.getInstance().getNewSession().getStudyRecodeDao();
        List<StudyRecode> studyRecodeList = dao.loadAll();
        return studyRecodeList;
    }

    public List<StudyRecode> loadAllRecordByMaterialType(String type) {
        StudyRecodeDao dao = GreenDaoManager.getInstance().getNewSession().getStudyRecodeDao();
        List<StudyRecode> studyRecodeList =
                dao.queryBuilder()
                        .where(StudyRecodeDao.Properties.MaterialTypeKey.eq(type))
                        .list();
        return studyRecodeList;
    }

    /**
     * Uses list() instead of unique(), so several records for one catalog come back without an
     * exception.
     */
    public List<StudyRecode> loadAllRecordByCatalogId(long catalogId) {
        StudyRecodeDao dao = GreenDaoManager.getInstance().getNewSession().getStudyRecodeDao();
        List<StudyRecode> studyRecodeList =
                dao.queryBuilder()
                        .where(StudyRecodeDao.Properties.CatalogId.eq(catalogId))
                        .list();
        return studyRecodeList;
    }

    public void removeAllRecord() {
        StudyRecodeDao dao = GreenDaoManager.getInstance().getNewSession().getStudyRecodeDao();
        dao.deleteAll();
        Log.i(TAG,"removeAllRecord");
    }

    public void removeAllRecordByMaterialType(String type) {
        StudyRecodeDao dao = GreenDaoManager.getInstance().getNewSession().getStudyRecodeDao();
        List<StudyRecode> dataList = dao.queryBuilder().where(StudyRecodeDao.Properties.MaterialTypeKey.eq(type)).list();
        dao.deleteInTx(dataList);
        Log.i(TAG,"removeAllRecord Of "+type);
    }

    //==============================================================================================
    // 上传数据至服务器
    public void postRecord(String materialType, boolean clearAllIfSuccessful) {
        List<StudyRecodeItem> items = clearAllIfSuccessful ? loadAllItem() : loadAllItemByMaterialType(materialType);
        List<StudyRecode> records = clearAllIfSuccessful ? loadAllRecord() : loadAllRecordByMaterialType(materialType);
        String courseLearnFlowList = new Gson().toJson(items);
        String coursePlayRecordList = new Gson().toJson(records);
        // 数据为空时，无需提交服务
        if (loadAllItem().isEmpty() || loadAllRecord().isEmpty()) {
            return;
        }
        postRecord(courseLearnFlowList, coursePlayRecordList, materialType, clearAllIfSuccessful, items, records);
        Log.i(TAG,materialType+" item:"+courseLearnFlowList);
        Log.i(TAG,materialType+" record:"+coursePlayRecordList);
    }

    // 生成学习记录的数据
    private RecordModel generateDataByMaterialType(String type) {
        RecordModel recordModel = new RecordModel();
        List<StudyRecodeItem> studyRecodeItemList = loadAllItemByMaterialType(type);
        recordModel.setRecodeItemList(studyRecodeItemList);
        List<StudyRecode> studyRecodeList = loadAllRecordByMaterialType(type);
        recordModel.setRecodeList(studyRecodeList);
        return recordModel;
    }

    // 生成学习记录的数据
    private RecordModel generateData() {
        RecordModel recordModel = new RecordModel();
        List<StudyRecodeItem> studyRecodeItemList = loadAllItem();
        recordModel.setRecodeItemList(studyRecodeItemList);
        List<StudyRecode> studyRecodeList = loadAllRecord();
        recordModel.setRecodeList(studyRecodeList);
        return recordModel;
    }

    // 向服务器提交学习记录
    private void postRecord(String courseLearnFlowList, String coursePlayRecordList, String materialType, boolean clearAllIfSuccessful,
                            List<StudyRecodeItem> items, List<StudyRecode> records) {
        // ParameterUtils holds a shared parameter set, so it is reset before the two JSON strings
        // are added. The sign is computed over that map, and the timestamp is read from the same
        // map.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("courseLearnFlowList", courseLearnFlowList);
        ParameterUtils.putParams("coursePlayRecordList", coursePlayRecordList);
        TreeMap remoteMap = ParameterUtils.getParamsMap();
        // A fresh disposable for each request; each callback clears it once the single response or
        // error arrives.
        final CompositeDisposable disposable = new CompositeDisposable();
        disposable.add(post(ParameterUtils.getSign(remoteMap), (String) remoteMap.get(Constant.TIME_STAMP), courseLearnFlowList, coursePlayRecordList)
                .subscribe(result -> {
                    disposable.clear();
                    if (result.isSuccess()) {
                        // Success ends the retry run and resets the counter before the sent rows
                        // are removed.
                        stopRetryEngine();
                        // Deletes the rows that were serialized. Rows inserted or updated while the
                        // post was out are kept for the next post.
                        removeSent(items, records);
                    } else {
                        // A count above 2 means all three retries have already fired, so the
                        // failure is reported instead of scheduled.
                        if (numberOfRetry > 2) {
                            stopRetryEngine();
                            MobclickAgent.reportError(DemoApplication.getAppContext(), "保存学习记录失败：" + result.getMessage());
                            Log.i(TAG,"throw an exception to UM");
                        } else {
                            // Here numberOfRetry is at most 2, so retry[numberOfRetry] is in
                            // range. The log shows the same delay that startRetryEngine is about
                            // to use.
                            Log.i(TAG,"post service exception:retry [" + (numberOfRetry + 1) + "] in [" + retry[numberOfRetry] + "] millisecond later");
                            startRetryEngine(materialType, clearAllIfSuccessful);
                        }
                    }
                }, error -> {
                    disposable.clear();
                    // A transport error uses the same rule as a failed result: retry up to three
                    // times, then stop and report the throwable.
                    if (numberOfRetry > 2) {
                        stopRetryEngine();
                        MobclickAgent.reportError(DemoApplication.getAppContext(), error);
                        Log.i(TAG,"throw an exception to UM");
                    } else {
                        Log.i(TAG,"post exception:retry [" + (numberOfRetry + 1) + "] in [" + retry[numberOfRetry] + "] millisecond later");
                        startRetryEngine(materialType, clearAllIfSuccessful);
                    }
                }));
    }

    // 删除提交了的行：还和提交时一样的才删
    private void removeSent(List<StudyRecodeItem> items, List<StudyRecode> records) {
        Gson gson = new Gson();
        StudyRecodeItemDao itemDao = GreenDaoManager.getInstance().getNewSession().getStudyRecodeItemDao();
        for (StudyRecodeItem sent : items) {
            StudyRecodeItem now = itemDao.load(sent.getId());
            if (now != null && gson.toJson(now).equals(gson.toJson(sent))) {
                itemDao.delete(now);
            }
        }
        StudyRecodeDao recordDao = GreenDaoManager.getInstance().getNewSession().getStudyRecodeDao();
        for (StudyRecode sent : records) {
            StudyRecode now = recordDao.load(sent.getId());
            if (now != null && gson.toJson(now).equals(gson.toJson(sent))) {
                recordDao.delete(now);
            }
        }
        Log.i(TAG, "removeSent");
    }

    // 检查登录
    private void loginCheck() {
        // A stored user id of 0 skips the check entirely, so no request is made.
        long userId = PreferencesUtils.getLong(DemoApplication.getAppContext(), Constant.USERIDKEY);
        if (userId == 0) {
            return;
        }
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", String.valueOf(userId));
        TreeMap remoteMap = ParameterUtils.getParamsMap();
        final CompositeDisposable disposable = new CompositeDisposable();
        disposable.add(check(ParameterUtils.getSign(remoteMap), (String) remoteMap.get(Constant.TIME_STAMP), userId)
                .subscribe(result -> {
                    disposable.clear();
                    // Response code 10002 makes the application run kickActivity; every other code
                    // is ignored.
                    if (result.getCode()==10002) {
                        ((DemoApplication)DemoApplication.getAppContext()).kickActivity();
                    }
                }, error -> {
                    // Network errors are only logged; the next heartbeat tries again in 10 s.
                    disposable.clear();
                    Log.i(TAG,"loginCheck exception:" + error.getMessage());
                }));
    }

    // post
    private Observable<PostRecord> post(String sign, String timestamp, String courseLearnFlowList, String coursePlayRecordList) {
        // The request runs on the IO scheduler and its result is delivered on the main thread. As
        // a result, the callbacks that change numberOfRetry and post to the handlers run there.
        return RetrofitUtil.getDemoApi().postRecord("APP_KEY_PLACEHOLDER", sign, timestamp, courseLearnFlowList, coursePlayRecordList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // check
    private Observable<PostRecord> check(String sign, String timestamp, long userId) {
        return RetrofitUtil.getDemoApi().loginCheck("APP_KEY_PLACEHOLDER", sign, timestamp, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Holds one item list and one record list together, as filled by the generateData methods.
     */
    static class RecordModel {
        private List<StudyRecodeItem> recodeItemList;
        private List<StudyRecode> recodeList;

        public List<StudyRecodeItem> getRecodeItemList() {
            return recodeItemList;
        }

        public void setRecodeItemList(List<StudyRecodeItem> recodeItemList) {
            this.recodeItemList = recodeItemList;
        }

        public List<StudyRecode> getRecodeList() {
            return recodeList;
        }

        public void setRecodeList(List<StudyRecode> recodeList) {
            this.recodeList = recodeList;
        }
    }

    /**
     * Current time in epoch milliseconds, used for every createTime written here.
     */
    public static long getTimestamp() {
        return System.currentTimeMillis();
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the device's default time zone. An unparsable or null string
     * is caught and gives 0.
     */
    public static long toTimestamp(String time) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        long timestamp = 0;
        Date mDate;
        try {
            mDate = sf.parse(time);
            timestamp = mDate.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    /**
     * Only onUpdateInterval must be implemented; the other callbacks default to doing nothing.
     */
    public interface OnIntervalListener {
        void onUpdateInterval();

        @Deprecated
        default void onLiveEnd() {
        }

        default void onRetry(int count) {
        }

        default void onPostInterval(){
        }
    }

    public interface OnLoginCheckListener {
        void onLoginCheck(boolean isLogin);
    }

    /**
     * ArrayList keeps duplicates, so a listener added twice is called twice per tick until it is
     * removed twice.
     */
    public void addOnIntervalListener(@NonNull OnIntervalListener listener){
        if(onIntervalListeners==null){
            onIntervalListeners = new ArrayList<>();
        }
        onIntervalListeners.add(listener);
    }

    /**
     * Removes only the first equal entry. Any exception is printed and reported to Umeng instead
     * of thrown.
     */
    public void removeOnIntervalListener(@NonNull OnIntervalListener listener){
        try {
            if(onIntervalListeners!=null&&!onIntervalListeners.isEmpty()){
                onIntervalListeners.remove(listener);
            }
        }catch (Exception e){
            e.printStackTrace();
            MobclickAgent.reportError(DemoApplication.getAppContext(), "removeOnIntervalListener error："+e.getMessage());
        }
    }

    public void clearOnIntervalListener(){
        if(onIntervalListeners!=null){
            onIntervalListeners.clear();
        }
    }

    public void setOnLoginCheckListener(OnLoginCheckListener onLoginCheckListener) {
        this.onLoginCheckListener = onLoginCheckListener;
    }

}
