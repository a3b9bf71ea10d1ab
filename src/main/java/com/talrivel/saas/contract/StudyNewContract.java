/*
 * Backs the home screen, which is built from independent blocks. Each presenter getter has a
 * matching view callback: the live course list goes to showLiveCourseListSuccess, majors to
 * showMajorListSuccess, free live to showFreeLiveSuccess, the banner to showBannerSuccess, play
 * history to showHistorySuccess, and the unread count to showUserUnReadMsg.
 */
package com.talrivel.saas.contract;

import com.talrivel.saas.base.BaseView;
import com.talrivel.saas.entity.ChooseBannerEntity;
import com.talrivel.saas.entity.LastPlayHistoryEntity;
import com.talrivel.saas.entity.StudyNewEntity;
import com.talrivel.saas.entity.StudyNewFreeLiveEntity;
import com.talrivel.saas.entity.StudyNewMajorEntity;
import com.talrivel.saas.entity.UserUnreadMsgEntity;

/**
 * 首页：每一块数据由自己的请求和回调填充。
 */
public interface StudyNewContract {

    interface View extends BaseView<StudyNewEntity> {
        /** 直播、课程、讲师 */
        void showLiveCourseListSuccess(StudyNewEntity studyNewEntity);

        /** 科目和资讯 */
        void showMajorListSuccess(StudyNewMajorEntity studyNewMajorEntity);

        /** 免费直播 */
        void showFreeLiveSuccess(StudyNewFreeLiveEntity studyNewFreeLiveEntity);

        /** 轮播图 */
        void showBannerSuccess(ChooseBannerEntity chooseBannerEntity);

        /** 最后一次学习记录 */
        void showHistorySuccess(LastPlayHistoryEntity lastPlayHistoryEntity);

        /** 没有学习记录 */
        void showHistoryError();

        /** 未读消息数 */
        void showUserUnReadMsg(UserUnreadMsgEntity userUnreadMsgEntity);
    }

    interface Presenter {
        void getLiveCourseListData();

        void getMajorList();

        void getFreeLive();

        void getBanner();

        /**
         * Play history is the only request in this contract with a separate empty outcome:
         * showHistoryError is called when no record exists.
         */
        void getPlayHistory();

        void getUserUnReadMsg();
    }
}
