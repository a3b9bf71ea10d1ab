/*
 * Two independent membership queries forwarded to RetrofitUtil.getDemoApi(). Both take the same
 * four arguments, so one set of values serves both.
 */
package com.talrivel.saas.model;

import com.talrivel.saas.entity.UserMemberBuyRecord;
import com.talrivel.saas.entity.UserMemberEntity;
import com.talrivel.saas.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 我的会员：是不是会员、开通记录。请求在 io 线程发出，结果回到主线程。
 */
public class MemberRecordModel {

    /**
     * Returns membership status only; purchase history comes from queryUserMemberBuyRecord, and
     * OrderModel.queryUserMemberList lists memberships that can be bought.
     */
    public Observable<UserMemberEntity> queryUserIsMember(String key, String sign, String timeStamp, String userId) {
        return RetrofitUtil.getDemoApi().queryUserIsMember(key, sign, timeStamp, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<UserMemberBuyRecord> queryUserMemberBuyRecord(String key, String sign, String timeStamp, String userId) {
        return RetrofitUtil.getDemoApi().queryUserMemberBuyRecord(key, sign, timeStamp, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
