/*
 * Runs the launch screen. It records a one-time install id, clears a stored user id once, sets a
 * full-screen look, and builds three pager pages from local images, the last with a go button.
 * initData then picks one of three paths: a first-run policy dialog followed by the guide pager, a
 * short welcome delay, or, when opened with the MOVE_TO_SPLASH extra, the guide pager alone.
 * Moving on goes through toNextActivity, which asks the presenter for the bottom navigation, and
 * setBottomNavigation stores it and opens MainActivity. mPresenter is attached in initView before
 * any of these presenter calls.
 */
package com.talrivel.saas.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talrivel.saas.R;
import com.talrivel.saas.adapter.SplashViewPagerAdapter;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.base.AppManager;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.constant.Address;
import com.talrivel.saas.contract.SelectionPlatformContract;
import com.talrivel.saas.entity.BottomNavigationEntity;
import com.talrivel.saas.entity.SelectionPlatformEntity;
import com.talrivel.saas.entity.VersionCheckEntity;
import com.talrivel.saas.presenter.SelectionPlatformPresenter;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;
import com.talrivel.saas.util.UriUtils;
import com.talrivel.saas.widget.UserPolicyAndPrivacyDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SplashActivity extends BaseActivity<SelectionPlatformPresenter, SelectionPlatformEntity> implements SelectionPlatformContract.View {

    @BindView(R.id.splash_viewPager)
    ViewPager splashViewPager;
    @BindView(R.id.splash_welcome_simg)
    ImageView splashWelcomeSimg;
    @BindView(R.id.splash_welcome_simg_1)
    ImageView splashWelcomeSimg1;
    private List<View> viewsList;
    /**
     * True when the intent carried MOVE_TO_SPLASH. In that case the go button finishes instead of
     * moving on, and the back key is not intercepted.
     */
    private boolean once_show;
    private SimpleDraweeView splash_img_start;
    private SimpleDraweeView splash_img_center;
    private View splash_pager_end;

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public SelectionPlatformPresenter getPresenter() {
        return new SelectionPlatformPresenter();
    }

    @Override
    public void initView() {
        splashWelcomeSimg1.setVisibility(View.VISIBLE);
        // A new UUID is made on every launch but saved only when no install id exists, so the
        // first stored value is kept on later launches.
        String uuid = UUID.randomUUID().toString();
        String installId = PreferencesUtils.getString(this, Constant.INSTALL_ID, null);
        if (TextUtils.isEmpty(installId)) {
            PreferencesUtils.putString(this, Constant.INSTALL_ID, uuid);
        }

        // A stored user id above zero is reset to zero. The flag is set whatever the id was, so
        // this block runs on one launch only.
        boolean iscleared = PreferencesUtils.getBoolean(this, Constant.CLEAR_USER_ID, false);
        if (!iscleared) {
            long userid = PreferencesUtils.getLong(this, Constant.USERIDKEY, 0);
            if (userid > 0) {
                PreferencesUtils.putLong(this, Constant.USERIDKEY, 0);
            }

            //清楚了userid,所以以前的存储肯定也要清楚，加这么一个判断是为了只执行这一次
            PreferencesUtils.putBoolean(this, Constant.CLEAR_USER_ID, true);
        }
        mPresenter.attachView(this, this);
        // When the splash is not the task root and was started by the launcher's MAIN intent, it
        // finishes at once, so tapping the icon again brings back the running task rather than a
        // second splash above it.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                        && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        Log.i("zqlife", "SplashActivity创建");
        // On API 21 and above, content is laid out under a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //延伸显示区域到
            // 刘海
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        hideBottomUIMenu();
        once_show = getIntent().getBooleanExtra(Constant.MOVE_TO_SPLASH, false);
        Uri startImageUri = UriUtils.getUri(Constant.LOCALRESOURCE, R.drawable.viewone);
        Uri centerImageUri = UriUtils.getUri(Constant.LOCALRESOURCE, R.drawable.viewtwo);
        Uri endImageUri = UriUtils.getUri(Constant.LOCALRESOURCE, R.drawable.viewthree);
        // Pages are added in the order start, center, end, and only the end page, inflated from a
        // layout, carries the go button.
        viewsList = new ArrayList<>();
        splash_img_start = new SimpleDraweeView(this);
        splash_img_start.setImageURI(startImageUri);
        splash_img_center = new SimpleDraweeView(this);
        splash_img_center.setImageURI(centerImageUri);
        splash_pager_end = LayoutInflater.from(this).inflate(R.layout.splash_pager_end, null);
        SimpleDraweeView splash_img_end = splash_pager_end.findViewById(R.id.splash_img_end);
        LinearLayout splash_btn_go = splash_pager_end.findViewById(R.id.splash_btn_go);
        splash_btn_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In once_show mode the pager is only a review, so the button returns to the
                // caller instead of loading navigation.
                if (once_show) {
                    finish();
                } else {
                    toNextActivity();
                }

            }
        });
        splash_img_end.setImageURI(endImageUri);
        viewsList.add(splash_img_start);
        viewsList.add(splash_img_center);
        viewsList.add(splash_pager_end);
    }

    @Override
    protected void initData() {
        // Chooses one of three cases. Opening with the extra shows the pager at once, a first
        // install shows the policy dialog, and otherwise the welcome image stays for 1300 ms
        // before toNextActivity. FIRSTINSTALL defaults to true, so a missing key counts as a first
        // install.
        if (!once_show) {
            boolean firstinstall = PreferencesUtils.getBoolean(this, Constant.FIRSTINSTALL, true);
            if (firstinstall) {
                UserPolicyAndPrivacyDialog userPolicyAndPrivacyDialog = new UserPolicyAndPrivacyDialog();
                userPolicyAndPrivacyDialog.show(getSupportFragmentManager(), "UserPolicyAndPrivacyDialog");
                userPolicyAndPrivacyDialog.setOnAgreeListener(agree -> {
                    if (agree) {
                        PreferencesUtils.putBoolean(SplashActivity.this, Constant.FIRSTINSTALL, false);
                        // The flag is saved before the delay, so the dialog is not shown again
                        // even if the app closes within that second. After 1000 ms the welcome
                        // image hides and the pager gets its adapter over the viewsList built in
                        // initView.
                        new Handler().postDelayed(() -> {
                            splashWelcomeSimg1.setVisibility(View.GONE);
                            splashViewPager.setAdapter(new SplashViewPagerAdapter(viewsList));
                        }, 1000);
                    } else {
                        // Declining the policy exits the whole app rather than only this screen.
                        AppManager.getAppManager().AppExit(DemoApplication.getAppContext(), false);
                    }
                });
            } else {
                splashViewPager.setVisibility(View.GONE);
                splashWelcomeSimg1.setVisibility(View.VISIBLE);
                new Handler().postDelayed(() -> toNextActivity(), 1300);
            }
        } else {
            splashWelcomeSimg1.setVisibility(View.GONE);
            splashViewPager.setVisibility(View.VISIBLE);
            splashViewPager.setAdapter(new SplashViewPagerAdapter(viewsList));
        }
    }

    @Override
    protected void initToolbar() {

    }

    /**
     * Saves the shop key to preferences and to DemoApplication, sets Address.H5URL, then requests
     * bottom navigation, whose reply arrives in setBottomNavigation.
     */
    private void toNextActivity() {
        PreferencesUtils.putString(this, Constant.SHOP_KEY, "YOUR_SHOP_KEY");
        DemoApplication.shopKey = "YOUR_SHOP_KEY";
        Address.H5URL = "http://h5.tenant.example/";
        mPresenter.getBottomNavigation();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is caught, not auto-repeats. Outside once_show mode it exits
        // the app, and otherwise the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (!once_show) {
                AppManager.getAppManager().AppExit(DemoApplication.getAppContext(), false);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void checkTenant(boolean isOffline) {
        // An offline tenant opens TenantOfflineActivity with the shop-check flag and the stored
        // shop name, while an online one continues to the navigation request.
        if (isOffline) {
            Bundle bundle = new Bundle();
            bundle.putBoolean(Constant.IS_SHOP_CHECK, true);
            bundle.putString(Constant.SHOP_NAME, PreferencesUtils.getString(this, Constant.SHOP_NAME));
            startActivity(TenantOfflineActivity.class, bundle);
        } else {
            mPresenter.getBottomNavigation();
        }
    }

    @Override
    public void setBottomNavigation(List<BottomNavigationEntity.EntityBean.ContentMapBean> contentMapBeanList, int sysVersion) {
        // The list is stored statically on DemoApplication before MainActivity starts, and
        // finishing the splash keeps it off the back stack.
        DemoApplication.navigation = contentMapBeanList;
        startActivity(MainActivity.class);
        finish();
    }
    //隐藏虚拟功能键
    protected void hideBottomUIMenu() {
        // API 12 to 18 only hides the navigation bar. API 19 and up also goes full screen with
        // sticky immersive mode, so bars swiped in hide again. API 11 and below is left as is; for
        // example, SDK 16 takes the first branch.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower
            // api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }


    @Override
    public void setTenantInfo(boolean openStatus, String name, String logoUrl, String key, long expire, String tenantSign) {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataError(String message) {

    }

    @Override
    public void checkVersion(VersionCheckEntity versionCheckEntity) {

    }

    @Override
    public void applyResult() {

    }

    @Override
    public void showDataSuccess(SelectionPlatformEntity entity) {

    }

    @Override
    public void unRegisterSomething() {

    }
}
