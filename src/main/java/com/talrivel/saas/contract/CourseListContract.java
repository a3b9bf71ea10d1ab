/*
 * Paged course list requests. Three of them route to showDataSuccess, live courses go to
 * showLiveCourseList, and any failed page goes to showPageError.
 */
package com.talrivel.saas.contract;

import com.talrivel.saas.base.BaseView;
import com.talrivel.saas.entity.CourseListEntity;
import com.talrivel.saas.entity.LiveCourseListEntity;

/**
 * 课程列表（分页）：科目的课程、讲师的课程、按名称搜索的课程（走 showDataSuccess），直播课（走 showLiveCourseList）。
 */
public interface CourseListContract {

    interface View extends BaseView<CourseListEntity> {
        /** 一页请求失败 */
        void showPageError(String message);

        /** 直播课的一页；不显示直播课的页面可以不实现 */
        default void showLiveCourseList(LiveCourseListEntity entity) {
        }
    }

    interface Presenter {
        void getCourseList(int subjectId, String keyword, int page);

        void getTeacherCourseList(int teacherId, int page);

        /**
         * showLiveCourseList has an empty default body, so a view that omits it drops these pages.
         */
        void getLiveCourseList(int page);
    }
}
