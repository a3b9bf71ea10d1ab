/*
 * Forwards three class requests (list, detail, join) to RetrofitUtil.getDemoApi() with arguments
 * in the received order and no checks. No state is kept between calls, so classId and userId must
 * be supplied again on each call.
 */
package com.talrivel.saas.model;

import com.talrivel.saas.entity.BaseBean;
import com.talrivel.saas.entity.ClassDetailEntity;
import com.talrivel.saas.entity.ClassListEntity;
import com.talrivel.saas.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 班级的数据请求。请求在 io 线程发出，结果回到主线程。
 */
public class ClassModel {

    /**
     * type, keyword and currentPage are forwarded without validation; an empty or null keyword is
     * not filtered out here.
     */
    public Observable<ClassListEntity> getClassList(String key, String sign, String timeStamp, String type, String userId,
                                                    String keyword, String currentPage) {
        return RetrofitUtil.getDemoApi().getClassList(key, sign, timeStamp, type, userId, keyword, currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ClassDetailEntity> getClassDetail(String key, String sign, String timeStamp, String classId, String userId) {
        return RetrofitUtil.getDemoApi().getClassDetail(key, sign, timeStamp, classId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The Boolean inside BaseBean is not read here; the subscriber decides what counts as a
     * successful join.
     */
    public Observable<BaseBean<Boolean>> joinClass(String key, String sign, String timeStamp, String classId, String userId) {
        return RetrofitUtil.getDemoApi().joinClass(key, sign, timeStamp, classId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
