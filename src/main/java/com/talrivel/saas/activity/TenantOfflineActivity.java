package com.talrivel.saas.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.just.agentweb.AgentWeb;
import com.talrivel.saas.R;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.JsCallBack;

/**
 * 租户下线
 */
public class TenantOfflineActivity extends AppCompatActivity {

    @BindView(R.id.tenant_offline_web_layout)
    LinearLayout tenantOfflineWebLayout;
    /**
     * The shop name is appended URL-encoded, followed by "&isMobile=Android", before the page is
     * loaded.
     */
    private String url = "https://boss.platform.example/boss/tenantOffline?shopName=";
    private AgentWeb mAgentWeb;
    private boolean isFromCheck;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tenant_offline_layout);
        ButterKnife.bind(this);
        // The launching intent must carry extras; without a bundle, getExtras() returns null and
        // this line throws.
        String shopName = getIntent().getExtras().getString(Constant.SHOP_NAME);
        // When true, leaving this screen opens ScannerSelectionPlatformActivity before finishing.
        isFromCheck = getIntent().getExtras().getBoolean(Constant.IS_SHOP_CHECK);
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(tenantOfflineWebLayout, new FrameLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(getResources().getColor(R.color.main_color))
                .createAgentWeb()
                .ready()
                .go(url + Uri.encode(shopName) + "&isMobile=Android");

        JsCallBack back = new JsCallBack();
        back.setOnJsActionListener(new JsCallBack.OnJsActionListener() {
            @Override
            public void onBack() {
                // The page's back action does the same as the reselect button, so both exits must
                // stay in step.
                if (isFromCheck) {
                    Intent intent = new Intent(TenantOfflineActivity.this, ScannerSelectionPlatformActivity.class);
                    startActivity(intent);
                }
                finish();
            }

            @Override
            public void onBindingWithWechat() {

            }

            @Override
            public void onEnterLive(String From, String LiveId) {

            }

            @Override
            public void onJsLog(String s) {

            }

            @Override
            public void onRecharge() {

            }

            @Override
            public void onReplay(String s, String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8, String s9, String s10, String s11, String s12) {

            }

            @Override
            public void onEnterLiveRoom(String LiveId, String From, String LiveType, String LiveName, String ProductCode, String ProductName) {

            }

            @Override
            public void onEnterClassLiveRoom(String From, String ProductName, String LiveCourseId, String LiveType, String LiveName) {

            }

            @Override
            public void onEnterCourse(String From, String CourseId, String ProductCode, String CourseType) {

            }

        });
        // Exposes the callback object to page scripts under the name "android"; only onBack does
        // anything here.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", back);
    }


    @OnClick({R.id.reselect})
    public void onViewClicked() {
        if(isFromCheck){
            Intent intent = new Intent(TenantOfflineActivity.this, ScannerSelectionPlatformActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    protected void onPause() {
        // The web view's lifecycle follows the activity's, so pausing, resuming and destroying it
        // must stay paired with these callbacks.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }
}
