/*
 * Loads the app-level settings needed before a school's content is shown: the version check, the
 * tenant record for a school id, and the bottom navigation layout. Each request resets the shared
 * ParameterUtils store, signs the sorted map, and passes the sign and timestamp to
 * ScannerPlatformModel. The model is created when the field is initialised, so the presenter needs
 * no Context. The tenant and navigation requests wrap the call in showLoadingView and
 * showContentView.
 */
package com.talrivel.saas.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.talrivel.saas.base.BasePresenter;
import com.talrivel.saas.contract.ScannerPlatformContract;
import com.talrivel.saas.model.ScannerPlatformModel;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.ParameterUtils;
import com.talrivel.saas.util.ToastUtil;

import java.util.TreeMap;
import java.util.regex.Pattern;

public class ScannerPlatformPresenter extends BasePresenter<ScannerPlatformContract.View> implements ScannerPlatformContract.Presenter {
    private ScannerPlatformModel mModel = new ScannerPlatformModel();

    public ScannerPlatformPresenter() {

    }

    @Override
    public void checkVersion() {
        ParameterUtils.resetParams();
        ParameterUtils.noParams();
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // Only a successful version response reaches the view; server failures and thrown errors
        // are dropped.
        addSubscription(mModel.checkVersion("vuPgVevkiM7AnzuyjrKYihIGLmFLfk8Fxc8IX3QJtZJc6UUddutOHCOIebZxCK8L", ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP)).subscribe(entity -> {
            if (entity.isSuccess()) {
                mView.checkVersion(entity);
            }
        }, throwable -> {

        }));
    }

    @Override
    public void getTenantInfo(String schoolId) {
        mView.showLoadingView();
        ParameterUtils.resetParams();
        // The school id is signed under the key "dataKey" and also passed to the model as a
        // separate argument.
        ParameterUtils.putParams("dataKey", schoolId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(mModel.getTenantInfo("vuPgVevkiM7AnzuyjrKYihIGLmFLfk8Fxc8IX3QJtZJc6UUddutOHCOIebZxCK8L", ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), schoolId)
                .subscribe(entity -> {
                    // The loading view is cleared before the branch, so a failure toast appears
                    // over the normal content.
                    mView.showContentView();
                    if (entity.isSuccess()) {
                        mView.setTenantInfo(entity.getEntity().isIsValidity(),entity.getEntity().getSinkey(),entity.getEntity().getMobileDomain(),entity.getEntity().getShopName(),entity.getEntity().getId(),entity.getEntity().getLiveKey());
                    } else {
                        ToastUtil.showShort(entity.getMessage());
                    }
                }, throwable -> {
                    mView.showContentView();
                    // A thrown error shows a fixed toast, and its detail goes only to the log.
                    ToastUtil.showShort("系统异常，请稍后再试");
                    Log.i("wtf", "throwable：" + throwable.getMessage());
                }));
    }

    @Override
    public void getBottomNavigation() {
        mView.showLoadingView();
        ParameterUtils.resetParams();
        ParameterUtils.noParams();
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();

        addSubscription(mModel.getBottomNavigation("vuPgVevkiM7AnzuyjrKYihIGLmFLfk8Fxc8IX3QJtZJc6UUddutOHCOIebZxCK8L", ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP))
                .subscribe(entity -> {
                    mView.showContentView();
                    if (entity.isSuccess()) {
                        // The type is parsed only when it is non-empty and all digits; otherwise 2
                        // is used. For example, "3" gives 3, while "" and "a1" give 2. A digit
                        // string beyond int range passes the check, but parseInt then throws, and
                        // RxJava routes that to the error handler below.
                        mView.setBottomNavigation(entity.getEntity().getContentMap(),(!TextUtils.isEmpty(entity.getEntity().getType()) && isNumeric(entity.getEntity().getType()))?Integer.parseInt(entity.getEntity().getType()):2);
                    } else {
                        ToastUtil.show("导航异常："+entity.getMessage(),0);
                    }
                }, throwable -> {
                    mView.showContentView();
                    Log.e("wtf","获取底部导航:"+throwable.getMessage());
                }));
    }

    //判断一个字符串是否都为数字
    private boolean isNumeric(String str) {
        // The "*" quantifier lets the empty string match, so isNumeric("") is true; the caller's
        // isEmpty check is what sends "" to the default value.
        Pattern pattern = Pattern.compile("[0-9]*");
        if (!pattern.matcher(str).matches()) {
            return false;
        }
        return true;
    }
}
