/*
 * Loads a live course's chapter and section catalog, delivered to showDataSuccess.
 */
package com.talrivel.saas.contract;

import com.talrivel.saas.base.BaseView;
import com.talrivel.saas.entity.LiveCourseDetailCatalogEntity;

/**
 * 直播课程详情里的目录
 */
public interface LiveDetailNewCatalogFrgContract {

    interface View extends BaseView<LiveCourseDetailCatalogEntity> {
    }

    interface Presenter {

        /** 课程的直播目录(章、节)，带上当前用户的学习进度 */
        void getLiveCourseCatalog(long userId, int courseId);
    }
}
