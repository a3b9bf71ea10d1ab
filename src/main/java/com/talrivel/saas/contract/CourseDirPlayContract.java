/*
 * Requests for the play page. Playback runs in two steps, checkPlay and then getVideoPlayCode, and
 * a failure in either step reports checkPlayError.
 */
package com.talrivel.saas.contract;

import com.talrivel.saas.base.BaseView;
import com.talrivel.saas.entity.CourseDetailEntity;
import com.talrivel.saas.entity.PlayCodeInfoEntity;
import com.talrivel.saas.entity.PlayInfoEntity;

/**
 * 课程详情播放页：详情、目录、播放校验与播放码、店铺下载开关
 */
public interface CourseDirPlayContract {

    interface View extends BaseView<CourseDetailEntity> {
        /**
         * 课程详情
         */
        void showCourseDetailData(CourseDetailEntity.DetailEntity entity);

        /**
         * 目录(套餐时为各课程的目录按顺序拼接)，没有目录时为 null
         */
        void showCourseDirData(CourseDetailEntity.DirectoryEntity entity);

        /**
         * 播放校验的结果
         */
        void checkPlaySuccess(PlayInfoEntity entity);

        /**
         * 播放校验或取播放码失败
         */
        void checkPlayError();

        /**
         * 章节的播放信息
         */
        void onPlayCodeSuccess(PlayCodeInfoEntity entity);

        /**
         * 店铺是否允许下载
         */
        void showDownload(boolean isDownload);
    }

    interface Presenter {
        /**
         * The detail reaches showCourseDetailData.
         */
        void getCourseDetail(String courseId);

        void getCourseDirectory(String courseId, String cultureObjectId);

        /**
         * Success reaches checkPlaySuccess with a PlayInfoEntity.
         */
        void checkPlay(String courseId, String catalogId, String buyCourseId, String prevCatalogId);

        /**
         * Success reaches onPlayCodeSuccess.
         */
        void getVideoPlayCode(String palySign);

        /**
         * The answer arrives at showDownload.
         */
        void getShopSwitch();
    }
}
