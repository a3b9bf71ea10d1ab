package com.talrivel.saas.contract;

import com.talrivel.saas.base.BaseView;
import com.talrivel.saas.entity.StudyCenterEntity;

import java.util.List;

/**
 * 学习中心：头部的学习数据和分页的我的课程。
 */
public interface StudyCenterContract {

    interface View extends BaseView<StudyCenterEntity> {
        /**
         * 头部数据；success 为 false 时其余参数是空白占位
         *
         * @param rank        排名
         * @param serviceUrl  在线咨询的链接或电话
         * @param serviceType "1"：链接，其他：电话
         * @param isRank      是否开启排名
         * @param isLiveTime  今天是否有直播
         * @param liveList    是否显示直播日程
         * @param kfOpen      是否开启客服
         * @param data        六张数据卡片
         */
        void setBasicData(boolean success, String message, String username, String headUrl,
                          int rank, String serviceUrl, String serviceType, boolean isRank,
                          boolean isLiveTime, boolean liveList, boolean kfOpen, String hoursStr,
                          String minutesStr, String secondStr, List<StudyCenterEntity.StudyCenterBasicData> data);

        /**
         * 我的课程的一页
         *
         * @param hasMore 是否还有下一页
         */
        void setCourseList(boolean success, String message, List<StudyCenterEntity.EntityBean.ListBean> data, boolean hasMore);
    }

    interface Presenter {
        void getBasicData();

        void getCourseList(String courseName, String expire, String subjectIds, String orderType, int page);
    }
}
