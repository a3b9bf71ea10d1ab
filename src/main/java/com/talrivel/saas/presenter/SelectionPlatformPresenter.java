/*
 * Drives the platform-selection screen. Each public method builds a signed parameter set through
 * the static ParameterUtils calls, then makes one request through SelectionPlatformModel: the
 * tenant list, a tenant check, a version check, tenant info by data key, or the bottom navigation.
 * The result goes to the view held in mView. Each request is registered with addSubscription, and
 * its success and error callbacks choose between view calls, toasts and log lines. The parameter
 * steps run in the order reset, add, fetch map, then sign and read the timestamp, because the sign
 * and the timestamp are both taken from the map fetched last.
 */
package com.talrivel.saas.presenter;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.talrivel.saas.base.BasePresenter;
import com.talrivel.saas.contract.SelectionPlatformContract;
import com.talrivel.saas.model.SelectionPlatformModel;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.ParameterUtils;
import com.talrivel.saas.util.ToastUtil;

import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入平台域名的界面
 */

public class SelectionPlatformPresenter extends BasePresenter<SelectionPlatformContract.View> implements
        SelectionPlatformContract.Presenter{

    private SelectionPlatformModel mModel = new SelectionPlatformModel();


    @Override
    public void getTenantList() {
        // The loading view is shown before the request. The success path replaces it with the
        // content view, possibly followed by an empty or retry view, and the error path replaces
        // it with the retry view.
        mView.showLoadingView();
        ParameterUtils.resetParams();
        // noParams is used because this request has no business parameters of its own; the map is
        // still fetched and signed.
        ParameterUtils.noParams();
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();

        // The sign and timestamp are both read from paramsMap, so this call must come after
        // getParamsMap.
        addSubscription(mModel.getTenantList(
                "YOUR_API_KEY",
                ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP)).subscribe(
                entity -> {
                    // The content view is shown first on any server response, so an empty or retry
                    // view called after it takes over.
                    mView.showContentView();
                    if (entity.isSuccess()) {
                        // An empty tenant list is a server success, but it goes to the empty view
                        // with its own message instead of showDataSuccess.
                        if (!entity.getEntity().isEmpty()) {
                            mView.showDataSuccess(entity);
                        } else {
                            mView.showEmptyView("暂无商户可选");
                        }
                    } else {
                        // A server failure shows the retry view plus the server's message, while a
                        // thrown error below uses a fixed toast.
                        mView.showRetryView();
                        ToastUtil.showShort(entity.getMessage());
                    }
                },
                throwable -> {
                    ToastUtil.show("查询商户失败", Toast.LENGTH_SHORT);
                    Log.i("wtf", "查询商户列表失败："+throwable.getMessage());
                    mView.showRetryView();
                }
        ));
    }

    @Override
    public void checkTenant(long tenantId) {
        // No loading view is shown here, so the screen state is left as it is. The id is signed as
        // parameter "id" and also passed to the model as tenantId.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("id",String.valueOf(tenantId));
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();

        addSubscription(mModel.checkTenant(
                "YOUR_API_KEY",
                ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP),
                tenantId).subscribe(
                entity -> {
                    if (entity.isSuccess()) {
                        // Only the validity flag of the returned entity reaches the view; on a
                        // server failure the view is not called, and only a toast shows.
                        mView.checkTenant(entity.getEntity().isValidity());
                    } else {
                        ToastUtil.showShort(entity.getMessage());
                    }
                },
                throwable -> {
                    ToastUtil.showShort("系统异常，请稍后再试");
                    Log.i("wtf", "检查商户失败："+throwable.getMessage());
                }
        ));
    }

    @Override
    public void checkVersion() {
        ParameterUtils.resetParams();
        ParameterUtils.noParams();
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(mModel.checkVersion(
                "YOUR_API_KEY",
                ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP)).subscribe(
                entity -> {
                    // An unsuccessful result is dropped and a thrown error is only logged, so the
                    // view hears only of a successful check.
                    if (entity.isSuccess()) {
                        mView.checkVersion(entity);
                    }
                },
                throwable -> Log.e("zqerror", "检查版本更新异常:"+throwable.getMessage())
        ));
    }

    @Override
    public void getTenantInfo(String dataKey) {
        mView.showLoadingView();
        ParameterUtils.resetParams();
        // dataKey is signed and also passed to the model as its own argument, so both carry the
        // same value.
        ParameterUtils.putParams("dataKey", dataKey);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(mModel.getTenantInfo(
                "YOUR_API_KEY",
                ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP), dataKey).subscribe(
                entity -> {
                    mView.showContentView();
                    if (entity.isSuccess()){
                        // Six entity values go to setTenantInfo in a fixed order: validity,
                        // sinkey, mobile domain, shop name, id, live key.
                        mView.setTenantInfo(entity.getEntity().isIsValidity(),
                                entity.getEntity().getSinkey(),
                                entity.getEntity().getMobileDomain(),
                                entity.getEntity().getShopName(),
                                entity.getEntity().getId(),
                                entity.getEntity().getLiveKey());
                    }else {
                        ToastUtil.showShort(entity.getMessage());
                    }
                },
                throwable -> {
                            // The loading view is cleared on the error path as well, whereas
                            // getTenantList moves to the retry view on error.
                            mView.showContentView();
                        ToastUtil.showShort("系统异常，请稍后再试");
                        Log.i("wtf", "throwable："+throwable.getMessage());
                }
        ));
    }

    @Override
    public void getBottomNavigation() {
        ParameterUtils.resetParams();
        ParameterUtils.noParams();
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(mModel.getBottomNavigation("YOUR_API_KEY",
                ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP)).subscribe(
                entity -> {
                    if (entity.isSuccess()) {
                        // The type string becomes an int only when it is non-empty and all digits;
                        // otherwise 2 is used. For example, "3" gives 3, while null, "" or "a1"
                        // give 2.
                        mView.setBottomNavigation(entity.getEntity().getContentMap(),
                                !TextUtils.isEmpty(entity.getEntity().getType())&&isNumeric(entity.getEntity().getType())?
                                        Integer.parseInt(entity.getEntity().getType()):2);
                    } else {
                        ToastUtil.show("导航异常："+entity.getMessage(), Toast.LENGTH_SHORT);
                    }
                },
                throwable -> Log.e("wtf", "获取底部导航:"+throwable.getMessage())
        ));
    }

    /**
     * Matches the whole string against zero or more digits, so an empty string returns true; the
     * caller's isEmpty check keeps that case away from Integer.parseInt. Signs and spaces fail, so
     * "-1" or " 3" return false.
     */
    private boolean isNumeric(String str){
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if( !isNum.matches() ){
            return false;
        }
        return true;
    }
}
