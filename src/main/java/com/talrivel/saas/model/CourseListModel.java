/*
 * Three paged course-list requests forwarded to RetrofitUtil.getDemoApi(). The two that return
 * CourseListEntity can share one subscriber, while the live list uses LiveCourseListEntity.
 */
package com.talrivel.saas.model;

import com.talrivel.saas.entity.CourseListEntity;
import com.talrivel.saas.entity.LiveCourseListEntity;
import com.talrivel.saas.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 课程列表的数据请求。请求在 io 线程发出，结果回到主线程。
 */
public class CourseListModel {

    /**
     * subjectId and keyword are forwarded as given, so an empty filter value is not removed here.
     */
    public Observable<CourseListEntity> getCourseList(String key, String sign, String timeStamp, String subjectId, String keyword,
                                                      String currentPage) {
        return RetrofitUtil.getDemoApi().getCourseList(key, sign, timeStamp, subjectId, keyword, currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same result type as getCourseList, but filtered by teacherId instead of subject and keyword.
     */
    public Observable<CourseListEntity> getTeacherCourseList(String key, String sign, String timeStamp, String teacherId, String currentPage) {
        return RetrofitUtil.getDemoApi().getTeacherCourseList(key, sign, timeStamp, teacherId, currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes only currentPage, unlike ClassRoomListModel.getClassRoomLiveList, which returns the
     * same type.
     */
    public Observable<LiveCourseListEntity> getLiveCourseList(String key, String sign, String timeStamp, String currentPage) {
        return RetrofitUtil.getDemoApi().getLiveCourseList(key, sign, timeStamp, currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
