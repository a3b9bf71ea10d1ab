/*
 * Two requests for the live open-class screen: a subject list and a paged course list. Both are
 * passed straight to RetrofitUtil.getDemoApi() and returned without subscribing.
 */
package com.talrivel.saas.model;

import com.talrivel.saas.entity.ClassRoomKindEntity;
import com.talrivel.saas.entity.LiveCourseListEntity;
import com.talrivel.saas.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 直播公开课的数据请求。请求在 io 线程发出，结果回到主线程。
 */
public class ClassRoomListModel {

    /**
     * 科目分类
     */
    public Observable<ClassRoomKindEntity> getClassRoomKind(String key, String sign, String timeStamp) {
        return RetrofitUtil.getDemoApi().getClassRoomKind(key, sign, timeStamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 公开课列表的一页
     */
    public Observable<LiveCourseListEntity> getClassRoomLiveList(String key, String sign, String timeStamp, String subjectId,
                                                                 String orderType, String currentPage) {
        // subjectId, orderType and currentPage go through as given. The result type is the same
        // LiveCourseListEntity that CourseListModel.getLiveCourseList returns, so subscribers of
        // either can share handling code.
        return RetrofitUtil.getDemoApi().getClassRoomLiveList(key, sign, timeStamp, subjectId, orderType, currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
