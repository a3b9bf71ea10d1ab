/*
 * Live and small-class detail requests. Free enrollment reports through showBuyFeeResult, and
 * playback ends in onPlayCodeSuccess.
 */
package com.talrivel.saas.contract;

import com.talrivel.saas.base.BaseView;
import com.talrivel.saas.entity.LiveCourseDetailEntity;
import com.talrivel.saas.entity.PlayCodeInfoEntity;

/**
 * 直播课程、线上小班课详情：详情数据、免费报名、进入直播/回放前取播放码
 */
public interface LiveCourseDetailContract {

    interface View extends BaseView<LiveCourseDetailEntity> {

        /** 免费报名成功 */
        void showBuyFeeResult();

        /** 拿到了章节的播放信息(直播间、回放) */
        void onPlayCodeSuccess(PlayCodeInfoEntity entity);
    }

    interface Presenter {

        /** 直播课程详情 */
        void getLiveDetailData(long userId, int courseId);

        /** 线上小班课详情 */
        void getClassroomLiveDetail(long userId, int courseId);

        /** 免费报名：payType "FREE"，shopData 为 "课程id-类型-数量"，orderForm "APP" */
        void createFreeOrder(String payType, String shopData, String orderForm);

        /** 先做播放校验拿播放签名，再用签名换章节的播放信息 */
        void getVideoPlayCode(String courseId, String catalogId, String buyCourseId, String prevCatalogId);
    }
}
