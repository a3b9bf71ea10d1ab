/*
 * Backs search. globalSearch sends results to searchResults, and the record methods keep the local
 * keyword history. getExamData prepares an exam that is reported through startExam, and
 * createFreeOrder enrolls for free, reported through freeSuccess.
 */
package com.talrivel.saas.contract;

import com.talrivel.saas.base.BaseView;
import com.talrivel.saas.course96k.download.entity.SearchRecord;
import com.talrivel.saas.entity.SearchResultsEntity;
import com.talrivel.saas.exam.entity.CreateCustomExamEntity;

import java.util.List;

/**
 * 搜索：全局搜索、本地搜索记录、从搜索结果开始考试或免费报名。
 */
public interface SearchResultsContract {

    interface View extends BaseView<SearchResultsEntity> {
        /** 搜索结果 */
        void searchResults(SearchResultsEntity entity);

        /** 考试数据已生成，可以开始考试 */
        void startExam(CreateCustomExamEntity entity);

        /** 免费报名成功 */
        void freeSuccess();
    }

    interface Presenter {
        /**
         * userId is a long here but a String in getExamData and createFreeOrder, so callers
         * convert it differently for each call.
         */
        void globalSearch(long userId, String keyword);

        /** 本地搜索记录，先搜的在前 */
        List<SearchRecord> loadRecord();

        void addRecord(String content);

        void removeRecord(String content);

        void removeAll();

        void getExamData(String userId, String examId);

        void createFreeOrder(String userId, String recordId, String payType, String shopData, String orderForm);
    }
}
