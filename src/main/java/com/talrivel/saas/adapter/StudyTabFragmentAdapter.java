/*
 * Pairs a list of fragments with optional tab titles for a ViewPager; the page count follows the
 * fragment list, and titles are looked up by the same index.
 */
package com.talrivel.saas.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的页面适配器：一个 fragment 一页，标题按下标取（没有标题时为空）。
 */
public class StudyTabFragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final List<String> titles;

    public StudyTabFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list gives zero pages, so getItem is never asked for a position.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing title list, or one shorter than the fragment list, yields an empty title;
        // three fragments with two titles give "" at position 2.
        if (titles == null || position >= titles.size()) {
            return "";
        }
        return titles.get(position);
    }
}
