/*
 * Supplies the course detail pager with fragments from a fixed list and tab titles from a parallel
 * list, matched by position.
 */
package com.talrivel.saas.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 课程详情页的分页：每一页一个 fragment，标签栏的标题取 titles 里同位置的文字，
 * 所以两个列表要一样长、顺序一致。
 */
public class CourseDetailViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final List<String> titles;

    public CourseDetailViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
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
        // The page count follows the fragments only; the titles list has no effect on it.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null or short titles list gives empty tab text instead of an exception; for example, 3
        // fragments with 2 titles leaves the third tab blank.
        return titles != null && position < titles.size() ? titles.get(position) : "";
    }
}
