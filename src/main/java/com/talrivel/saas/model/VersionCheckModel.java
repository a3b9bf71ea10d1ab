/*
 * Forwards the version check and the popup-ad requests to RetrofitUtil.getDemoApi(), subscribing
 * on an io thread and delivering results on the main thread. checkVersion has the same body as the
 * ones in the two platform models.
 */
package com.talrivel.saas.model;

import com.talrivel.saas.entity.ADEntity;
import com.talrivel.saas.entity.VersionCheckEntity;
import com.talrivel.saas.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 版本检测与弹窗广告。请求在 IO 线程，结果回到主线程。
 */
public class VersionCheckModel {

    public Observable<VersionCheckEntity> checkVersion(String key, String sign, String timeStamp) {
        return RetrofitUtil.getDemoApi().checkVersion(key, sign, timeStamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ADEntity> getDialogAD(String key, String sign, String timeStamp, String mobileId) {
        return RetrofitUtil.getDemoApi().getDialogAD(key, sign, timeStamp, mobileId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ADEntity> ADClose(String key, String sign, String timeStamp, String popupSloganDetailId) {
        // Closing an ad is reported by popupSloganDetailId and also answers with an ADEntity, the
        // same type getDialogAD returns for a mobileId.
        return RetrofitUtil.getDemoApi().ADClose(key, sign, timeStamp, popupSloganDetailId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
