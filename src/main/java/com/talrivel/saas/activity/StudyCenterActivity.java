/*
 * Hosts StudyCenterFragment in study_center_container, passing showBack as true in its arguments
 * so it is shown with a back button. The fragment is added under a fixed tag, and the tag lookup
 * keeps a recreated activity from stacking a second copy on the one the system restores.
 */
package com.talrivel.saas.activity;

import android.os.Bundle;
import android.view.View;

import com.talrivel.saas.R;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.fragment.StudyCenterFragment;

/**
 * 学习中心（从"我的课程"进入）：整页就是学习中心的 fragment，带返回按钮。
 */
public class StudyCenterActivity extends BaseActivity {

    private static final String FRAGMENT_TAG = "study_center_fragment";

    @Override
    public int getLayoutId() {
        return R.layout.activity_study_center;
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void initData() {
        // 重建时 fragment 由系统恢复，不重复添加
        if (getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG) == null) {
            StudyCenterFragment fragment = new StudyCenterFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("showBack", true);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.study_center_container, fragment, FRAGMENT_TAG)
                    .commit();
        }
    }

    /**
     * Does nothing; loading and reloading are handled by the hosted fragment, not here.
     */
    @Override
    protected void reloadActivity() {
    }
}
