/*
 * Settings screen showing the cache size, the installed version or a newer server version, a
 * Wi-Fi-only toggle, a logout button that depends on login state, and links to other screens.
 * Version flow: initView shows the local version and asks the presenter to check. showDataSuccess
 * either stores the server's description and download URL and sets isUpdate, or restores the local
 * display. Tapping update then opens UpdateDialog, whose listener calls againApplyPermissions;
 * that starts UpdateService at once or after EasyPermissions reports a grant. Logout resets stored
 * credentials, clears the external cache, posts EventBus events and closes.
 */
package com.talrivel.saas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.saas.R;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.contract.VersionCheckContract;
import com.talrivel.saas.entity.LoginEvent;
import com.talrivel.saas.entity.VersionCheckEntity;
import com.talrivel.saas.presenter.VersionCheckPresenter;
import com.talrivel.saas.service.UpdateService;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.FileUtil;
import com.talrivel.saas.util.PreferencesUtils;
import com.talrivel.saas.util.VersionUtils;
import com.talrivel.saas.widget.ClearCachePop;
import com.talrivel.saas.widget.ExitLoginPop;
import com.talrivel.saas.widget.UpdateDialog;
import com.talrivel.saas.widget.UsualDialog;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

public class SysSettingActivity extends BaseActivity<VersionCheckPresenter, VersionCheckEntity> implements EasyPermissions.PermissionCallbacks, VersionCheckContract.View, ClearCachePop.OnClearCacheListener, ExitLoginPop.OnExitClickListener {
    @BindView(R.id.sys_only_wifi_switch)
    CheckBox sysOnlyWifiSwitch;
    @BindView(R.id.sys_sdcard_space)
    TextView sysSdcardSpace;
    @BindView(R.id.sys_out_login_btn)
    TextView outLogin;
    private ClearCachePop clearCachePop;
    private ExitLoginPop exitLoginPop;
    @BindView(R.id.version_dis)
    TextView versionDis;
    @BindView(R.id.local_versionNum)
    TextView localVersionNum;
    @BindView(R.id.has_new_apk)
    ImageView hasNewApk;
    @BindView(R.id.sys_about_line)
    View sysAboutLine;
    @BindView(R.id.sys_about_btn)
    LinearLayout sysAboutBtn;
    @BindView(R.id.switch_platform_btn)
    LinearLayout switchPlatformBtn;
    @BindView(R.id.switch_platform_line)
    View switchPlatformLine;
    private VersionCheckPresenter versionCheckPresenter;
    /**
     * Set to true only in showDataSuccess when the server version is newer, and cleared by
     * showLocalVersion; it decides whether tapping the update row does anything.
     */
    private boolean isUpdate;
    /**
     * Filled together with isUpdate; the description goes to UpdateDialog, and the URL goes to
     * UpdateService as the "downloadUrl" extra.
     */
    private String anDepict;
    private String updateUrl;
    /**
     * Set in initData to the internal cache directory and reused by onClearClick to delete its
     * contents.
     */
    private File files;
    private long cacheSize;
    private String formetFileSize;

    @Override
    protected View injectTarget() {
        return findViewById(R.id.activity_sys_setting);
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public VersionCheckPresenter getPresenter() {
        // Creates the presenter and stores it in the field that initView relies on.
        versionCheckPresenter = new VersionCheckPresenter(this);
        return versionCheckPresenter;
    }

    @Override
    public void applyResult() {

    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so a login or logout made on another screen updates the logout
        // button. USERDEFAULTID is the value onExitClick writes on logout, so matching it hides
        // the button.
        localUserId = PreferencesUtils.getLong(this, Constant.USERIDKEY);
        if (localUserId == Constant.USERDEFAULTID) {
            outLogin.setVisibility(View.GONE);
        } else {
            outLogin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView() {
        versionCheckPresenter.attachView(this, this);
        clearCachePop = new ClearCachePop(this);
        clearCachePop.setOnClearCacheListener(this);
        exitLoginPop = new ExitLoginPop(this);
        exitLoginPop.setOnExitClickListener(this);
        // The checkbox shows the inverse of the stored flag: stored ONLY_WIFI true gives an
        // unchecked box, and false or absent gives a checked one. The click handler keeps the same
        // mapping.
        if (PreferencesUtils.getBoolean(this, Constant.ONLY_WIFI)) {
            sysOnlyWifiSwitch.setChecked(false);
        } else {
            sysOnlyWifiSwitch.setChecked(true);
        }
        // The local version is shown first, so the row has a value even if the check fails or is
        // slow. The check result arrives later in showDataSuccess or showDataError.
        showLocalVersion();
        versionCheckPresenter.checkVersion();
        // Visibility is set in code, so the about row always shows and the platform-switch row
        // always starts hidden, whatever the layout declares.
        sysAboutLine.setVisibility(View.VISIBLE);
        sysAboutBtn.setVisibility(View.VISIBLE);
        switchPlatformLine.setVisibility(View.GONE);
        switchPlatformBtn.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sys_setting;
    }

    @Override
    protected void initData() {
        // Any exception while measuring or formatting the cache is swallowed, and the size text
        // keeps its layout value.
        try {
            files = this.getCacheDir();
            cacheSize = FileUtil.getFolderSize(files);
            formetFileSize = FileUtil.FormetFileSize(cacheSize);
            sysSdcardSpace.setText(formetFileSize);
        } catch (Exception ignored) {

        }
    }


    @Override
    public void showDataSuccess(VersionCheckEntity versionCheckEntity) {
        // Both version names are turned into numbers by VersionUtils.getVersionNum, and only a
        // strictly greater server number counts as an update. If both give the same number,
        // showLocalVersion runs and isUpdate stays false.
        if (VersionUtils.getVersionNum(versionCheckEntity.getEntity().getAnVersion()) > VersionUtils.getVersionNum(VersionUtils.getVersionName())) {
            anDepict = versionCheckEntity.getEntity().getAnDepict();
            updateUrl = versionCheckEntity.getEntity().getAnUrl();
            versionDis.setText("有新版本");
            // When an update exists, the version label shows the server's version instead of the
            // installed one.
            localVersionNum.setText(versionCheckEntity.getEntity().getAnVersion());
            hasNewApk.setVisibility(View.VISIBLE);
            isUpdate = true;
        } else {
            showLocalVersion();
        }
    }

    /**
     * Resets the label, the number, the new-version badge and isUpdate together, so a stale update
     * is not offered after a later check finds none.
     */
    private void showLocalVersion() {
        versionDis.setText("当前版本");
        localVersionNum.setText(VersionUtils.getVersionName());
        hasNewApk.setVisibility(View.GONE);
        isUpdate = false;
    }

    @Override
    public void showDataError(String message) {
        showShortToast(message);

    }

    @OnClick({R.id.sys_setting_back, R.id.sys_clear_cache_btn, R.id.sys_about_btn, R.id.sys_out_login_btn, R.id.sys_only_wifi_switch, R.id.sys_apk_update, R.id.user_policy_btn, R.id.user_privacy_btn, R.id.switch_platform_btn, R.id.loginout_account})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.loginout_account:
                LoginOutActivity.start(this);
                break;
            case R.id.switch_platform_btn:
                UsualDialog dialog = new UsualDialog();
                dialog.setMessage("确定要切换当前平台吗？\n选择切换后将退出当前登录!");
                // The negative action has an empty body; only the positive action opens the
                // platform selection screen.
                dialog.setOnNegativeClickListener("取消", () -> {
                });
                dialog.setOnPositiveClickListener("确定", () -> startActivity(ScannerSelectionPlatformActivity.class));
                dialog.setPositiveColor(R.color.main_color);
                dialog.show(getSupportFragmentManager(), "UsualDialog");
                break;
            case R.id.sys_about_btn:
                startActivity(SysAboutActivity.class);
                break;
            case R.id.sys_apk_update:
                // Without a newer version the tap is ignored and no dialog is shown.
                if (isUpdate) {
                    UpdateDialog updateDialog = new UpdateDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("info", anDepict);
                    // "off" is passed under the "isMust" key, and UpdateDialog interprets it.
                    bundle.putString("isMust", "off");
                    updateDialog.setArguments(bundle);
                    updateDialog.show(getSupportFragmentManager(), "UpdateDialog");
                    // The listener is attached after show(); the dialog's update action calls
                    // againApplyPermissions.
                    updateDialog.setOnUpdateListener(this::againApplyPermissions);
                }
                break;
            case R.id.sys_clear_cache_btn:
                clearCachePop.showPopupWindow();
                break;
            case R.id.sys_only_wifi_switch:
                // CompoundButton toggles its checked state before the click listener runs, so
                // isChecked here is the new state. Checked stores ONLY_WIFI false and unchecked
                // stores true, matching the mapping in initView; the setChecked call re-applies
                // the same state.
                if (sysOnlyWifiSwitch.isChecked()) {
                    Log.i("zq", "6666");
                    PreferencesUtils.putBoolean(this, Constant.ONLY_WIFI, false);
                    sysOnlyWifiSwitch.setChecked(true);
                } else {
                    Log.i("zq", "9999");
                    PreferencesUtils.putBoolean(this, Constant.ONLY_WIFI, true);
                    sysOnlyWifiSwitch.setChecked(false);
                }
                break;
            case R.id.sys_out_login_btn:
                exitLoginPop.showPopupWindow();
                break;
            case R.id.sys_setting_back:
                finish();
                break;
            case R.id.user_policy_btn:
                startActivity(new Intent(SysSettingActivity.this, ProtocolActivity.class));
                break;
            case R.id.user_privacy_btn:
                // Opens the same ProtocolActivity as the policy button; only the isPrivacy extra
                // set to true tells the two apart.
                Intent intent = new Intent(SysSettingActivity.this, ProtocolActivity.class);
                intent.putExtra("isPrivacy", true);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClearClick() {
        // The displayed size is blanked rather than recomputed after deletion.
        FileUtil.deleteFolderFile(files.getAbsolutePath(), true);
        sysSdcardSpace.setText("");
        clearCachePop.dismiss();
    }

    @Override
    public void onExitClick() {
        // Writing USERDEFAULTID is what makes onResume hide the logout button. The token is
        // cleared both in preferences and in the in-memory copy on DemoApplication.
        PreferencesUtils.putLong(this, Constant.USERIDKEY, Constant.USERDEFAULTID);
        PreferencesUtils.putString(this, Constant.USER_LOGIN_TOKEN, "");
        DemoApplication.userLoginToken = "";
        File externalCacheDir = DemoApplication.getAppContext().getExternalCacheDir();
        if (externalCacheDir != null) {
            FileUtil.deleteFolderFile(externalCacheDir.getAbsolutePath(), false);
        }
        exitLoginPop.dismiss();
        // Subscribers identify this event by what 27 and arg1 28. Both events are posted before
        // finish, so listeners react while this screen is closing.
        Message message = new Message();
        message.what = 27;
        message.arg1 = 28;
        EventBus.getDefault().post(message);
        EventBus.getDefault().post(new LoginEvent());
        finish();
    }

    /**
     * Needs both storage permissions. If they are already held, the download service starts at
     * once with updateUrl; otherwise a request goes out with request code 1, and a grant is
     * handled in onPermissionsGranted.
     */
    private void againApplyPermissions() {
        // 多个权限
        String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Already have permission, do the thing
            Intent intent = new Intent(this, UpdateService.class);
            intent.putExtra("downloadUrl", updateUrl);
            startService(intent);
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "需要开启您的下载功能,请打开权限", 1, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Starts the same service with the same URL as the already-granted path in
        // againApplyPermissions; requestCode is not checked, and 1 is the only code requested
        // here.
        Intent intent = new Intent(this, UpdateService.class);
        intent.putExtra("downloadUrl", updateUrl);
        startService(intent);
    }

    /**
     * A denial does nothing; tapping update again repeats the permission request.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }
}
