/*
 * Runs global search, exam creation and free enrollment against the server, and keeps search
 * history in a local SearchRecord table. Server calls sign their fields through the shared
 * ParameterUtils map, pass a fixed key string, the signature and the timestamp to a
 * SearchResultsModel, and report back asynchronously. The record methods work directly on the
 * database and return on the calling thread. No Context is held, so the caller supplies user ids.
 */
package com.talrivel.saas.presenter;

import android.util.Log;

import com.talrivel.saas.base.BasePresenter;
import com.talrivel.saas.contract.SearchResultsContract;
import com.talrivel.saas.course96k.download.entity.SearchRecord;
import com.talrivel.saas.course96k.download.greendao.GreenDaoManager;
import com.talrivel.saas.course96k.download.greendao.SearchRecordDao;
import com.talrivel.saas.model.SearchResultsModel;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.ParameterUtils;

import java.util.List;
import java.util.TreeMap;

/**
 * 搜索页的 presenter：全局搜索、考试报名和开始考试走服务器，搜索记录存在本地数据库（SearchRecord）。
 */
public class SearchResultsPresenter extends BasePresenter<SearchResultsContract.View> implements SearchResultsContract.Presenter {

    /**
     * Created once in the constructor and used for all three server calls.
     */
    private final SearchResultsModel model;

    public SearchResultsPresenter() {
        model = new SearchResultsModel();
    }

    /**
     * Asks GreenDaoManager for a new session on every call and takes its SearchRecordDao, so each
     * record method works with a fresh session.
     */
    private SearchRecordDao recordDao() {
        return GreenDaoManager.getInstance().getNewSession().getSearchRecordDao();
    }

    @Override
    public void globalSearch(long userId, String keyword) {
        ParameterUtils.resetParams();
        // The long id is converted to text once for the map and again for the request; both
        // conversions give the same decimal string.
        ParameterUtils.putParams("userId", String.valueOf(userId));
        ParameterUtils.putParams("keyword", keyword);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.globalSearch("YOUR_API_KEY", ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP),
                String.valueOf(userId), keyword)
                .subscribe(entity -> {
                    if (entity.isSuccess() && entity.getEntity() != null) {
                        mView.searchResults(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> {
                    Log.e("zqerror", "搜索异常:" + throwable.getMessage());
                    mView.showDataError("搜索失败，请稍后再试");
                }));
    }

    @Override
    public List<SearchRecord> loadRecord() {
        // 按写入顺序（id 递增），最早的在前
        return recordDao().queryBuilder().orderAsc(SearchRecordDao.Properties.Id).list();
    }

    /**
     * The id is left unset for insert to assign; with loadRecord ordering by ascending id, the
     * newest record comes last.
     */
    @Override
    public void addRecord(String content) {
        SearchRecord record = new SearchRecord();
        record.setContent(content);
        recordDao().insert(record);
    }

    @Override
    public void removeRecord(String content) {
        // Deletes every row whose content equals the given text in one SQL delete, without loading
        // the rows first.
        recordDao().queryBuilder()
                .where(SearchRecordDao.Properties.Content.eq(content))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    @Override
    public void removeAll() {
        // Empties the whole search record table.
        recordDao().deleteAll();
    }

    @Override
    public void getExamData(String userId, String examId) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        // The exam id is sent and signed under the key paperId.
        ParameterUtils.putParams("paperId", examId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.createPaperExam("YOUR_API_KEY", ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP),
                userId, examId)
                .subscribe(entity -> {
                    // Only the success flag is checked before the reply is handed to startExam.
                    if (entity.isSuccess()) {
                        mView.startExam(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> {
                    Log.e("zqerror", "获取考试数据异常:" + throwable.getMessage());
                    mView.showDataError("获取考试数据失败，请稍后再试");
                }));
    }

    /**
     * All five fields are signed in the map and passed to the model as given.
     */
    @Override
    public void createFreeOrder(String userId, String recordId, String payType, String shopData, String orderForm) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("recordId", recordId);
        ParameterUtils.putParams("payType", payType);
        ParameterUtils.putParams("shopData", shopData);
        ParameterUtils.putParams("orderForm", orderForm);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.createFreeOrder("YOUR_API_KEY", ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP),
                userId, recordId, payType, shopData, orderForm)
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        mView.freeSuccess();
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> {
                    Log.e("zqerror", "免费报名异常:" + throwable.getMessage());
                    mView.showDataError("报名失败，请稍后再试");
                }));
    }
}
