/*
 * Lets the user pick a tenant shop. The presenter fetches the tenant list, but showDataSuccess
 * only caches it in data, so rows appear only when the search box filters that cache by exact shop
 * name. Tapping a row stores the choice in shopData and asks the presenter for bottom navigation.
 * The answer arrives in setBottomNavigation, which either persists the shop and restarts into
 * MainActivity or opens TenantOfflineActivity. A scanner result handled in onActivityResult takes
 * a parallel path through getTenantInfo and setTenantInfo. shopData must be set by a row tap
 * before setBottomNavigation runs, because that callback reads it without a null check.
 */
package com.talrivel.saas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.koo96.sdk.DownloadManager;
import com.talrivel.saas.R;
import com.talrivel.saas.adapter.SelectionPlatformAdapter;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.base.AppManager;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.constant.Address;
import com.talrivel.saas.contract.SelectionPlatformContract;
import com.talrivel.saas.entity.BottomNavigationEntity;
import com.talrivel.saas.entity.LoginEvent;
import com.talrivel.saas.entity.SelectionPlatformEntity;
import com.talrivel.saas.entity.VersionCheckEntity;
import com.talrivel.saas.presenter.SelectionPlatformPresenter;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.FileUtil;
import com.talrivel.saas.util.PreferencesUtils;
import com.talrivel.saas.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectionPlatformActivity extends BaseActivity<SelectionPlatformPresenter, SelectionPlatformEntity>
        implements SelectionPlatformContract.View, DownloadManager.OnDownloaderInitCompleteListener {
    /**
     * Request code matched in onActivityResult; a result with any other code, or without
     * RESULT_OK, is ignored.
     */
    private static final int SCANNER_REQUEST_CODE = 1;
    @BindView(R.id.tenant_list_view)
    RecyclerView mTenantListView;

    @BindView(R.id.back_to_scanner)
    TextView backToScanner;

    @BindView(R.id.platform_search_edit)
    EditText platformSearchEdit;
    private SelectionPlatformAdapter mAdapter;

    private String updateUrl;

    /**
     * Read from the starting intent with true as the default, and forwarded unchanged to
     * MainActivity in the launch bundle.
     */
    private boolean isCheckVersion;
    /**
     * Shop chosen by the last row tap; setBottomNavigation reads it, so it must be set before that
     * callback arrives.
     */
    private SelectionPlatformEntity.EntityBean shopData;
    /**
     * Full tenant list from the last successful fetch; it is null until then, and both search
     * handlers do nothing while it is null.
     */
    private List<SelectionPlatformEntity.EntityBean> data;

    @Override
    protected View injectTarget() {
        return findViewById(R.id.status_layout);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_selection_platform_layout;
    }

    @Override
    public SelectionPlatformPresenter getPresenter() {
        return new SelectionPlatformPresenter();
    }

    @Override
    protected void reloadActivity() {
        // Retrying only refetches the list into data; the adapter keeps whatever the search box
        // last produced.
        mPresenter.getTenantList();
    }

    @Override
    protected void initData() {
        mPresenter.attachView(this, this);
        mAdapter = new SelectionPlatformAdapter();
        isCheckVersion = getIntent().getBooleanExtra("isCheckVersion", true);
        mTenantListView.setLayoutManager(new LinearLayoutManager(this));
        mTenantListView.setAdapter(mAdapter);
        // The reply lands in showDataSuccess, which only caches the list, so the adapter starts
        // empty.
        mPresenter.getTenantList();
        backToScanner.setOnClickListener(view -> finish());

        // The tapped shop's key is set on DemoApplication before getBottomNavigation is called,
        // and the row is kept in shopData for setBottomNavigation to read.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            SelectionPlatformEntity.EntityBean entityBean = (SelectionPlatformEntity.EntityBean) adapter.getItem(position);
            if (entityBean != null) {
                shopData = entityBean;
                DemoApplication.shopKey = entityBean.getSinkey();
                mPresenter.getBottomNavigation();
            }
        });
        // Enter is handled on key-up only, so one press filters once rather than on both down and
        // up. Returning false lets the EditText still process the key.
        platformSearchEdit.setOnKeyListener((view, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                String trim = platformSearchEdit.getText().toString().trim();
                // An empty query shows a toast and leaves the current list as it is.
                if (!TextUtils.isEmpty(trim)) {
                    if (data != null) {
                        List<SelectionPlatformEntity.EntityBean> entityBeans = search(trim, data);
                        mAdapter.setNewData(entityBeans);

                        // Shown by the adapter when the exact-name search finds nothing.
                        View emptyView = LayoutInflater.from(this).inflate(R.layout.list_empty_layout, null, false);
                        mAdapter.setEmptyView(emptyView);
                    }
                } else {
                    ToastUtil.show("请输入平台名称", 0);
                }
            }
            return false;
        });

        // Filters on every edit, so typing alone updates the list; the Enter handler repeats the
        // same search for the final text.
        platformSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Because matching is exact, typing "Sho" on the way to "Shop A" shows no rows
                // until the full name is typed.
                if (!TextUtils.isEmpty(s)) {
                    if (data != null) {
                        View emptyView = LayoutInflater.from(SelectionPlatformActivity.this).inflate(R.layout.list_empty_layout, null, false);
                        mAdapter.setEmptyView(emptyView);
                        List<SelectionPlatformEntity.EntityBean> entityBeans = search(s.toString().trim(), data);
                        mAdapter.setNewData(entityBeans);
                    }


                } else {
                    // Clearing the box empties the list and swaps in a different empty layout from
                    // the one used for a query with no match.
                    View emptyView = LayoutInflater.from(SelectionPlatformActivity.this).inflate(R.layout.list_empty_black_layout, null, false);
                    mAdapter.setEmptyView(emptyView);
                    mAdapter.setNewData(null);


                }
            }
        });

    }

    @Override
    public void setBottomNavigation(List<BottomNavigationEntity.EntityBean.ContentMapBean> list, int type) {
        // When isValidity() returns false, the shop is selected and the app restarts into
        // MainActivity. When it returns true, TenantOfflineActivity opens with the shop name
        // instead.
        if (!shopData.isValidity()) {

            // Persists the shop in preferences so it survives restarts. The URL and live key are
            // also mirrored into Address for the running process.
            PreferencesUtils.putBoolean(SelectionPlatformActivity.this, Constant.SELECTED, true);
            PreferencesUtils.putString(SelectionPlatformActivity.this, Constant.SHOP_KEY, shopData.getSinkey());
            PreferencesUtils.putString(SelectionPlatformActivity.this, Constant.H5URL, shopData.getMobileDomain());
            PreferencesUtils.putString(SelectionPlatformActivity.this, Constant.SHOP_NAME, shopData.getShopName());
            PreferencesUtils.putLong(SelectionPlatformActivity.this, Constant.SHOP_ID, shopData.getId());
            PreferencesUtils.putString(SelectionPlatformActivity.this, Constant.LIVE_ID, shopData.getLiveKey());


            Address.H5URL = shopData.getMobileDomain();
            Address.LIVE_ID = shopData.getLiveKey();
            // Resets the saved user id to the default and blanks the login token in both storage
            // and memory, so no earlier session carries over to the new shop.
            PreferencesUtils.putLong(SelectionPlatformActivity.this, Constant.USERIDKEY, Constant.USERDEFAULTID);
            PreferencesUtils.putString(SelectionPlatformActivity.this, Constant.USER_LOGIN_TOKEN, "");
            DemoApplication.userLoginToken = "";
            DemoApplication.shopKey = shopData.getSinkey();

            // 直接在这里删除缓存
            if (DemoApplication.getAppContext().getExternalCacheDir() != null) {
                FileUtil.deleteFolderFile(DemoApplication.getAppContext().getExternalCacheDir().getAbsolutePath(), false);
            }

            // Posts a Message with fixed what and arg1 codes, then a LoginEvent, to EventBus
            // subscribers; both go out before the activity stack is finished.
            Message msg = new Message();
            msg.what = 27;
            msg.arg1 = 28;
            EventBus.getDefault().post(msg);
            EventBus.getDefault().post(new LoginEvent());
            // Existing activities are finished before MainActivity is started, and this activity
            // finishes itself last.
            AppManager.getAppManager().finishAllActivity();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isCheckVersion", isCheckVersion);
            // The navigation list travels on DemoApplication rather than in the bundle, and it is
            // set before MainActivity is started.
            DemoApplication.navigation = list;
            startActivity(MainActivity.class, bundle);

            finish();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString(Constant.SHOP_NAME, shopData.getShopName());
            startActivity(TenantOfflineActivity.class, bundle);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Here data is the result intent, which shadows the tenant-list field. Its shopKey extra
        // goes to getTenantInfo, whose reply arrives in setTenantInfo.
        if (resultCode == RESULT_OK && requestCode == SCANNER_REQUEST_CODE) {
            mPresenter.getTenantInfo(data.getStringExtra("shopKey"));
        }
    }

    /**
     * Does the same persistence, cache clearing, events and restart as setBottomNavigation, but
     * with the scanner lookup's values. It leaves DemoApplication.navigation untouched and
     * branches on the offline flag, opening TenantOfflineActivity when that flag is true.
     */
    @Override
    public void setTenantInfo(boolean offline, String sinkey, String baseWebUrl, String
            shopName, long shopId, String liveKey) {
        if (!offline) {
            PreferencesUtils.putBoolean(SelectionPlatformActivity.this, Constant.SELECTED, true);
            PreferencesUtils.putString(SelectionPlatformActivity.this, Constant.SHOP_KEY, sinkey);
            PreferencesUtils.putString(SelectionPlatformActivity.this, Constant.H5URL, baseWebUrl);
            PreferencesUtils.putString(SelectionPlatformActivity.this, Constant.SHOP_NAME, shopName);
            PreferencesUtils.putLong(SelectionPlatformActivity.this, Constant.SHOP_ID, shopId);
            PreferencesUtils.putString(SelectionPlatformActivity.this, Constant.LIVE_ID, liveKey);


            Address.H5URL = baseWebUrl;
            Address.LIVE_ID = liveKey;
            PreferencesUtils.putLong(SelectionPlatformActivity.this, Constant.USERIDKEY, Constant.USERDEFAULTID);
            PreferencesUtils.putString(SelectionPlatformActivity.this, Constant.USER_LOGIN_TOKEN, "");
            DemoApplication.userLoginToken = "";
            DemoApplication.shopKey = sinkey;

            // 直接在这里删除缓存
            if (DemoApplication.getAppContext().getExternalCacheDir() != null) {
                FileUtil.deleteFolderFile(DemoApplication.getAppContext().getExternalCacheDir().getAbsolutePath(), false);
            }

            Message msg = new Message();
            msg.what = 27;
            msg.arg1 = 28;
            EventBus.getDefault().post(msg);
            EventBus.getDefault().post(new LoginEvent());
            AppManager.getAppManager().finishAllActivity();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isCheckVersion", isCheckVersion);
            startActivity(MainActivity.class, bundle);

            finish();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString(Constant.SHOP_NAME, shopName);
            startActivity(TenantOfflineActivity.class, bundle);
        }
    }

    @Override
    public void showDataSuccess(SelectionPlatformEntity selectionPlatformEntity) {

        // Only caches the list for searching; nothing is shown until the user types.
        data = selectionPlatformEntity.getEntity();


    }

    @Override
    public void showDataError(String msg) {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void applyResult() {

    }

    @Override
    public void checkVersion(VersionCheckEntity versionCheckEntity) {
    }

    @Override
    public void checkTenant(boolean success) {
    }

    /**
     * Returns a new list of entries whose shop name equals searchText exactly and
     * case-sensitively. With names "Shop A" and "Shop B", the query "Shop" returns an empty list
     * and "Shop A" returns one entry. An entry with a null name never matches a non-empty query.
     */
    public List<SelectionPlatformEntity.EntityBean> search(String searchText, List<SelectionPlatformEntity.EntityBean> list) {
        List<SelectionPlatformEntity.EntityBean> entityBeanList = new ArrayList<>();
        for (SelectionPlatformEntity.EntityBean entityBean : list) {
            if (TextUtils.equals(entityBean.getShopName(), searchText)) {
                entityBeanList.add(entityBean);
            }
        }
        return entityBeanList;
    }

    @Override
    public void onError(Exception e) {
    }

    @Override
    public void onComplete() {
    }


}
