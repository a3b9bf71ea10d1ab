/*
 * Shows the downloaded courses of one shop. The screen title is the SHOP_NAME extra, or the app
 * name when that extra is missing or empty. A DownloadedShopFragment fills the content area and
 * gets the same shop name in its arguments.
 */
package com.talrivel.saas.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talrivel.saas.R;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.fragment.DownloadedShopFragment;
import com.talrivel.saas.util.Constant;

/**
 * 一个店铺已下载的课程(SHOP_NAME)
 */
public class DownloadedShopActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_downloaded_shop;
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void initView() {
        findViewById(R.id.downloaded_shop_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        String shopName = getIntent().getStringExtra(Constant.SHOP_NAME);
        ((TextView) findViewById(R.id.downloaded_shop_title)).setText(TextUtils.isEmpty(shopName) ? getString(R.string.app_name) : shopName);
        // The fragment is added only when the container is empty, so after recreation the fragment
        // the manager restored is kept instead of a second copy being stacked on top.
        if (getSupportFragmentManager().findFragmentById(R.id.downloaded_shop_content) == null) {
            DownloadedShopFragment fragment = new DownloadedShopFragment();
            Bundle args = new Bundle();
            args.putString(Constant.SHOP_NAME, shopName);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.downloaded_shop_content, fragment).commit();
        }
    }

    @Override
    protected void reloadActivity() {
    }
}
