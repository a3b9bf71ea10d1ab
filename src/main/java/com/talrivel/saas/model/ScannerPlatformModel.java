/*
 * Supplies the scan-to-select-platform screen with three requests, each forwarded unchanged to
 * RetrofitUtil.getDemoApi() and scheduled io in, main thread out, inline. These methods have the
 * same bodies as the methods of the same name in SelectionPlatformModel, so a change to one API
 * call may need the same change in both.
 */
package com.talrivel.saas.model;

import com.talrivel.saas.entity.BottomNavigationEntity;
import com.talrivel.saas.entity.TenantInfoEntity;
import com.talrivel.saas.entity.VersionCheckEntity;
import com.talrivel.saas.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 扫码选择平台：版本、按扫码所得标识查商户、底部导航。请求在 IO 线程，结果回到主线程。
 */
public class ScannerPlatformModel {

    public Observable<VersionCheckEntity> checkVersion(String key, String sign, String timeStamp) {
        return RetrofitUtil.getDemoApi().checkVersion(key, sign, timeStamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * dataKey is the only lookup argument besides key, sign and timeStamp; it is not trimmed or
     * checked here.
     */
    public Observable<TenantInfoEntity> getTenantInfo(String key, String sign, String timeStamp, String dataKey) {
        return RetrofitUtil.getDemoApi().getTenantInfo(key, sign, timeStamp, dataKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BottomNavigationEntity> getBottomNavigation(String key, String sign, String timeStamp) {
        return RetrofitUtil.getDemoApi().getBottomNavigation(key, sign, timeStamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
