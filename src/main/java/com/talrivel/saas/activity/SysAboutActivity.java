/*
 * Shows a fixed about screen with the app name and the version name from VersionUtils, without a
 * presenter.
 */
package com.talrivel.saas.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.TextView;

import com.talrivel.saas.R;
import com.talrivel.saas.util.VersionUtils;

/**
 * 关于我们：应用名称和本机版本。
 */
public class SysAboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys_about);
        findViewById(R.id.sys_about_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.sys_about_name)).setText(R.string.app_name);
        // A null or empty version leaves the label blank rather than showing the "版本 " prefix on
        // its own.
        String version = VersionUtils.getVersionName();
        ((TextView) findViewById(R.id.sys_about_version)).setText(TextUtils.isEmpty(version) ? "" : "版本 " + version);
    }
}
