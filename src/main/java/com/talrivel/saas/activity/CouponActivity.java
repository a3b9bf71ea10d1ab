/*
 * Shows the user's coupons in three swipeable tabs built in initData. Each tab is a CouponFragment
 * created with a status number, and a TabLayout is linked to the pager to draw the tab titles.
 */
package com.talrivel.saas.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.talrivel.saas.R;
import com.talrivel.saas.adapter.StudyTabFragmentAdapter;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.fragment.CouponFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的优惠券：未使用、已使用、已过期三页。
 */
public class CouponActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.title_text)).setText("我的优惠券");
        // The back arrow in the shared title bar just closes the screen.
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        List<Fragment> fragments = new ArrayList<>();
        // The arguments 1, 2 and 3 line up in order with the titles "未使用", "已使用" and "已过期" passed
        // to the adapter below, so the two lists must stay in the same order and length.
        fragments.add(CouponFragment.newInstance(1));
        fragments.add(CouponFragment.newInstance(2));
        fragments.add(CouponFragment.newInstance(3));
        ViewPager pager = findViewById(R.id.coupon_pager);
        pager.setAdapter(new StudyTabFragmentAdapter(getSupportFragmentManager(), fragments, Arrays.asList("未使用", "已使用", "已过期")));
        // The limit equals the page count, so all three fragments stay alive and none reloads when
        // the user swipes back to it.
        pager.setOffscreenPageLimit(fragments.size());
        TabLayout tabs = findViewById(R.id.coupon_tabs);
        tabs.setupWithViewPager(pager);
    }

    @Override
    protected void reloadActivity() {
    }
}
