/*
 * Shows a web page about a shop being offline, built from the shop name in the launching intent,
 * and offers a way back. onCreate binds the layout, loads the page through AgentWeb and registers
 * a JavaScript object named "android". The page's back call and the reselect button end the same
 * way: they open ScannerSelectionPlatformActivity when isFromCheck is set, then finish. Pause,
 * resume and destroy are forwarded to AgentWeb.
 */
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
     * The encoded shop name is appended straight after this base, so it has to end with the
     * parameter name.
     */
    private String url = "https://boss.platform.example/boss/tenantOffline?shopName=";
    private AgentWeb mAgentWeb;
    /**
     * This flag is read once from the intent and decides whether leaving opens
     * ScannerSelectionPlatformActivity first.
     */
    private boolean isFromCheck;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tenant_offline_layout);
        ButterKnife.bind(this);
        // getExtras is used without a null check, so the launching intent must carry extras.
        String shopName = getIntent().getExtras().getString(Constant.SHOP_NAME);
        isFromCheck = getIntent().getExtras().getBoolean(Constant.IS_SHOP_CHECK);
        // The web view fills tenantOfflineWebLayout, since -1 is MATCH_PARENT for both sizes.
        // Uri.encode escapes the shop name so spaces or non-ASCII characters survive in the query,
        // and isMobile=Android is added after it.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(tenantOfflineWebLayout, new FrameLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(getResources().getColor(R.color.main_color))
                .createAgentWeb()
                .ready()
                .go(url + Uri.encode(shopName) + "&isMobile=Android");

        JsCallBack back = new JsCallBack();
        // Only onBack acts on this screen; every other JavaScript callback does nothing.
        back.setOnJsActionListener(new JsCallBack.OnJsActionListener() {
            @Override
            public void onBack() {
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
            public void onEnterLive(String liveId, String liveName) {

            }

            @Override
            public void onJsLog(String log) {

            }

            @Override
            public void onRecharge() {

            }

            @Override
            public void onReplay(String lessonId, String lessonName, String enableTime, String extension1, String extension2, String extension3, String extension4, String extension5, String extension6, String extension7, String extension8, String extension9, String extension10) {

            }

            @Override
            public void onEnterLiveRoom(String liveId, String liveTitle, String teacherImg, String teacherName, String contact, String liveCover) {

            }

            @Override
            public void onEnterClassLiveRoom(String liveId, String liveTitle, String teacherImg, String teacherName, String contact) {

            }

            @Override
            public void onEnterCourse(String eduSubjectId, String courseId, String availableCourses, String availableServices) {

            }

        });
        // Page script reaches the listener through the object name "android".
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", back);
    }


    @OnClick({R.id.reselect})
    public void onViewClicked() {
        // This is the same exit as the page's back action.
        if(isFromCheck){
            Intent intent = new Intent(TenantOfflineActivity.this, ScannerSelectionPlatformActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    protected void onPause() {
        // Forwarding the lifecycle to AgentWeb keeps the embedded web view in step with the
        // activity; each call is made before the matching super call.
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
