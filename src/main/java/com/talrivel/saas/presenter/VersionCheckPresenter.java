/*
 * Presenter for start-up checks: a version-update query, a popup ad fetch, and a report that the
 * popup was closed. Each request resets ParameterUtils, adds its fields (none for the version
 * check), and passes the signature and TIME_STAMP of the resulting TreeMap to VersionCheckModel.
 * Subscriptions go through addSubscription. Version results and ads reach mView, while the close
 * report is only logged.
 */
package com.talrivel.saas.presenter;

import android.content.Context;
import android.util.Log;

import com.talrivel.saas.base.BasePresenter;
import com.talrivel.saas.contract.VersionCheckContract;
import com.talrivel.saas.entity.ADEntity;
import com.talrivel.saas.entity.VersionCheckEntity;
import com.talrivel.saas.model.VersionCheckModel;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.ParameterUtils;

import io.reactivex.functions.Consumer;

import java.util.TreeMap;

public class VersionCheckPresenter extends BasePresenter<VersionCheckContract.View>
        implements VersionCheckContract.Presenter {

    /**
     * Final and built in the constructor, so every request from this presenter goes through the
     * same model instance.
     */
    private final VersionCheckModel versionCheckModel;
    private final Context mContext;

    public VersionCheckPresenter(Context context) {
        this.mContext = context;
        versionCheckModel = new VersionCheckModel();
    }

    @Override
    public void checkVersion() {
        ParameterUtils.resetParams();
        // Used in place of putParams because this request sends no fields of its own; the map read
        // next still supplies the signature input and the TIME_STAMP value.
        ParameterUtils.noParams();
        TreeMap<String, String> treeMap = ParameterUtils.getParamsMap();
        addSubscription(versionCheckModel.checkVersion("vuPgVevkiM7AnzuyjrKYihIGLmFLfk8Fxc8IX3QJtZJc6UUddutOHCOIebZxCK8L", ParameterUtils.getSign(treeMap),
                treeMap.get(Constant.TIME_STAMP))
                .subscribe(new Consumer<VersionCheckEntity>() {
                    @Override
                    public void accept(VersionCheckEntity entity) throws Exception {
                        // On success the whole entity goes to showDataSuccess; otherwise the
                        // server's message goes to showDataError.
                        if (entity.isSuccess()) {
                            mView.showDataSuccess(entity);
                        } else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "检查版本更新异常:" + throwable.getMessage());
                        // On an exception the view only leaves its loading state; no error text is
                        // passed, so a failed check ends silently for the user.
                        mView.showContentView();
                    }
                }));
    }

    @Override
    public void getDialogAD(String mobileId) {
        ParameterUtils.resetParams();
        // mobileId is both signed and passed as a separate argument, so the raw value the model
        // receives matches the one covered by the signature.
        ParameterUtils.putParams("mobileId", mobileId);
        TreeMap<String, String> treeMap = ParameterUtils.getParamsMap();
        addSubscription(versionCheckModel.getDialogAD("vuPgVevkiM7AnzuyjrKYihIGLmFLfk8Fxc8IX3QJtZJc6UUddutOHCOIebZxCK8L", ParameterUtils.getSign(treeMap),
                treeMap.get(Constant.TIME_STAMP), mobileId)
                .subscribe(new Consumer<ADEntity>() {
                    @Override
                    public void accept(ADEntity ADEntity) throws Exception {
                        // A non-success response is treated as having no ad to show; the view is
                        // called only when an ad comes back successfully.
                        if (ADEntity.isSuccess()) mView.showDialogAD(ADEntity);
                        else Log.i("wtf", "not AD");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are logged at info level and never shown to the user.
                        Log.i("wtf", "AD Exception：" + throwable.getMessage());
                    }
                }));
    }

    @Override
    public void ADClose(String popupSloganDetailId) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("popupSloganDetailId", popupSloganDetailId);
        TreeMap<String, String> treeMap = ParameterUtils.getParamsMap();
        addSubscription(versionCheckModel.ADClose("vuPgVevkiM7AnzuyjrKYihIGLmFLfk8Fxc8IX3QJtZJc6UUddutOHCOIebZxCK8L", ParameterUtils.getSign(treeMap),
                treeMap.get(Constant.TIME_STAMP), popupSloganDetailId)
                .subscribe(new Consumer<ADEntity>() {
                    @Override
                    public void accept(ADEntity ADEntity) throws Exception {
                        Log.i("wtf", "AD Close：" + ADEntity.isSuccess());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.i("wtf", "AD Exception：" + throwable.getMessage());
                    }
                }));
    }
}
