/*
 * Lets the user choose a tenant shop by scanning a code or by opening a search screen, and checks
 * for an app update on start. A scan result goes to the presenter's getTenantInfo. The presenter
 * answers with setTenantInfo, which either shows an offline screen or saves ShopData and requests
 * the bottom navigation. setBottomNavigation then persists the shop settings, resets the user to
 * the default id with an empty token, clears the external cache, posts events, finishes all
 * activities and opens MainActivity.
 */
package com.talrivel.saas.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import butterknife.OnClick;

import com.koo96.sdk.DownloadManager;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.talrivel.saas.R;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.base.AppManager;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.constant.Address;
import com.talrivel.saas.contract.ScannerPlatformContract;
import com.talrivel.saas.course96k.video.Const96k;
import com.talrivel.saas.entity.BottomNavigationEntity;
import com.talrivel.saas.entity.LoginEvent;
import com.talrivel.saas.entity.VersionCheckEntity;
import com.talrivel.saas.presenter.ScannerPlatformPresenter;
import com.talrivel.saas.service.UpdateService;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.FileUtil;
import com.talrivel.saas.util.PreferencesUtils;
import com.talrivel.saas.util.ToastUtil;
import com.talrivel.saas.util.VersionUtils;
import com.talrivel.saas.widget.UpdateDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ScannerSelectionPlatformActivity extends BaseActivity<ScannerPlatformPresenter, VersionCheckEntity> implements ScannerPlatformContract.View {

    /**
     * Matched in onActivityResult to recognise the scanner's reply.
     */
    private static final int SCANNER_REQUEST_CODE = 1;

    /**
     * Becomes false once the version callback arrives, and is passed on as "isCheckVersion" to
     * MainActivity or SelectionPlatformActivity.
     */
    private boolean isCheckVersion = true;//true:检查，false:不检测
    private ShopData shopData;

    /**
     * Carries tenant values from setTenantInfo to setBottomNavigation. The constructor's
     * shopDomain is stored as mobilDomain.
     */
    static class ShopData {
        public ShopData(String sinKey, String shopDomain, String shopName, long shopId, String liveKey) {
            this.sinKey = sinKey;
            this.mobilDomain = shopDomain;
            this.shopName = shopName;
            this.shopId = shopId;
            this.liveKey = liveKey;
        }

        private String sinKey;
        private String mobilDomain;
        private String shopName;
        private long shopId;
        private String liveKey;

        public String getSinKey() {
            return sinKey;
        }

        public String getMobilDomain() {
            return mobilDomain;
        }

        public String getShopName() {
            return shopName;
        }

        public String getLiveKey() {
            return liveKey;
        }

        public long getShopId() {
            return shopId;
        }
    }


    @Override
    protected View injectTarget() {
        return findViewById(R.id.status_Layout);
    }

    @Override
    public ScannerPlatformPresenter getPresenter() {
        return new ScannerPlatformPresenter();
    }

    @Override
    protected void initData() {
        // The view is attached before the first request so the version callback has a target.
        mPresenter.attachView(this, this);
        mPresenter.checkVersion();
    }

    @Override
    public void checkVersion(VersionCheckEntity versionEntity) {
        isCheckVersion = false;
        // The dialog appears only when the server's Android version number is strictly greater
        // than the installed one; equal or lower shows nothing.
        if (VersionUtils.getVersionNum(versionEntity.getEntity().getAnVersion()) > VersionUtils.getVersionNum(VersionUtils.getVersionName())) {//现阶段只检查安卓平台版本信息

            String info = versionEntity.getEntity().getAnDepict();
            String url = versionEntity.getEntity().getAnUrl();
            UpdateDialog dialog = new UpdateDialog();
            Bundle bundle = new Bundle();
            bundle.putString("info", info);
            // isMust is handed to the dialog as the server's string.
            bundle.putString("isMust", versionEntity.getEntity().getIsMust());
            dialog.setArguments(bundle);
            dialog.show(getSupportFragmentManager(), "UpdateDialog");
            dialog.setOnUpdateListener(new UpdateDialog.OnUpdateListener() {
                @Override
                public void onUpdate() {
                    // The update path starts UpdateService with the download URL, then sets up
                    // DownloadManager with listener callbacks that do nothing.
                    Intent intent = new Intent(ScannerSelectionPlatformActivity.this, UpdateService.class);
                    intent.putExtra("downloadUrl", url);
                    startService(intent);

                    DownloadManager.init(Const96k.DOWNLOAD_PATH, new DownloadManager.DownloadManagerListener() {

                        @Override
                        public void onToast(String message) {//下载的toast
                        }

                        @Override
                        public void onToastLong(String message) {//下载完成失败的toast

                        }

                        @Override
                        public void toLogin() {

                        }
                    });
                }
            });
        }
    }

    @Override
    public void setTenantInfo(boolean isDestroy, String shopKey, String mobilDomain, String shopName, long shopId, String liveKey) {
        // isDestroy true opens TenantOfflineActivity with the shop name and saves nothing.
        // Otherwise the tenant is kept and the navigation request follows.
        if (!isDestroy) {
            shopData = new ShopData(shopKey, mobilDomain, shopName, shopId, liveKey);
            // Set before getBottomNavigation so that request runs under the new shop key.
            DemoApplication.shopKey = shopKey;
            mPresenter.getBottomNavigation();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString(Constant.SHOP_NAME, shopName);
            startActivity(TenantOfflineActivity.class, bundle);

        }
    }

    @Override
    public void setBottomNavigation(List<BottomNavigationEntity.EntityBean.ContentMapBean> contentMaps, int cacheCount) {
        // shopData must already be set by setTenantInfo, since every line below reads it.
        PreferencesUtils.putBoolean(this, Constant.SELECTED, true);
        PreferencesUtils.putString(this, Constant.SHOP_KEY, shopData.getSinKey());
        PreferencesUtils.putString(this, Constant.H5URL, shopData.getMobilDomain());
        PreferencesUtils.putString(this, Constant.SHOP_NAME, shopData.getShopName());
        PreferencesUtils.putLong(this, Constant.SHOP_ID, shopData.getShopId());
        PreferencesUtils.putString(this, Constant.LIVE_ID, shopData.getLiveKey());
        Address.H5URL = shopData.getMobilDomain();
        Address.LIVE_ID = shopData.getLiveKey();
        // A new tenant clears the logged-in user: default user id, empty token in preferences and
        // in memory.
        PreferencesUtils.putLong(this, Constant.USERIDKEY, Constant.USERDEFAULTID);
        PreferencesUtils.putString(this, Constant.USER_LOGIN_TOKEN, "");
        DemoApplication.userLoginToken = "";
        DemoApplication.shopKey = shopData.getSinKey();
        // getExternalCacheDir returns null when external storage is unavailable, so deletion is
        // skipped then.
        if (DemoApplication.getAppContext().getExternalCacheDir() != null) {
            FileUtil.deleteFolderFile(DemoApplication.getAppContext().getExternalCacheDir().getAbsolutePath(), false);
        }
        // A Message and then a LoginEvent are posted on the default EventBus for subscribers.
        Message message = new Message();
        message.what = 27;
        message.arg1 = 28;
        EventBus.getDefault().post(message);
        EventBus.getDefault().post(new LoginEvent());
        //关闭之前所有Activity
        AppManager.getAppManager().finishAllActivity();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCheckVersion", isCheckVersion);
        DemoApplication.navigation = contentMaps;
        startActivity(MainActivity.class, bundle);
        finish();
    }

    @OnClick({R.id.enter_by_scanner, R.id.enter_by_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.enter_by_scanner:
                // RxPermissions' request emits one boolean that is true only when all three
                // permissions are granted.
                new RxPermissions(this).request(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                startActivityForResult(new Intent(this, ScannerCodeActivity.class), SCANNER_REQUEST_CODE);
                            } else {
                                ToastUtil.show("扫码需要您授权相机的使用权限", Toast.LENGTH_SHORT);
                            }
                        });
                break;
            case R.id.enter_by_search:
                Intent intent = new Intent(this, SelectionPlatformActivity.class);
                intent.putExtra("isCheckVersion", isCheckVersion);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan reply is used, and its "shopKey" extra is sent for tenant lookup.
        if (resultCode == RESULT_OK && requestCode == SCANNER_REQUEST_CODE) {
            mPresenter.getTenantInfo(data.getStringExtra("shopKey"));
        }
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void applyResult() {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataSuccess(VersionCheckEntity versionCheckEntity) {

    }

    @Override
    public void showDataError(String s) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scanner_selection_layout;
    }
}
