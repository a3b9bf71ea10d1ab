/*
 * Pages over a list of questions, one CourseExamContentFragment per question, each built with the
 * question, its index, the total count, a show mode and the text size. instantiateItem and
 * destroyItem keep a map from position to live page, so the host can reach the current page and
 * push a new text size to every page that exists. total and textSize are read only when a page is
 * built, so setTotal affects only pages created afterward, and setTextSize also updates pages
 * already alive.
 */
package com.talrivel.saas.exam.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.talrivel.saas.exam.entity.QuestionContentEntity;
import com.talrivel.saas.fragment.CourseExamContentFragment;

import java.util.List;

/**
 * 答题页、解析页的试题，一页一道（CourseExamContentFragment）；记着已创建的页，便于对当前题
 * 显示答案、改字号。
 */
public class ExamQuestionPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The caller's list is kept by reference. getCount reads its size each time, so questions
     * appended by the caller become pages after the pager is told the data changed.
     */
    private final List<QuestionContentEntity> questions;
    private final int showMode;
    private int total;
    private float textSize;
    /**
     * Holds only pages between instantiateItem and destroyItem, keyed by position.
     */
    private final SparseArray<CourseExamContentFragment> fragments = new SparseArray<>();

    /**
     * @param total    题号后面显示的总题数（解析页分页加载时大于已加载的题数）
     * @param showMode CourseExamContentFragment 的显示方式
     */
    public ExamQuestionPagerAdapter(FragmentManager fm, List<QuestionContentEntity> questions, int total, int showMode,
                                    float textSize) {
        super(fm);
        this.questions = questions;
        this.total = total;
        this.showMode = showMode;
        this.textSize = textSize;
    }

    @Override
    public Fragment getItem(int position) {
        return CourseExamContentFragment.newInstance(questions.get(position), position, total, showMode, textSize);
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class may return an existing or restored fragment without calling getItem, so
        // the map is filled here to cover every case.
        CourseExamContentFragment fragment = (CourseExamContentFragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed before the base class destroys the page, so getFragment returns null for pages
        // outside the pager's kept window.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /** position 题已创建的页，没有时为 null */
    public CourseExamContentFragment getFragment(int position) {
        return fragments.get(position);
    }

    public void setTotal(int total) {
        // Only pages built after this call show the new total.
        this.total = total;
    }

    /** 改所有题的字号：已创建的页立即生效 */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
        // Only live pages are reached here. Pages built later get the size through getItem.
        for (int i = 0; i < fragments.size(); i++) {
            fragments.valueAt(i).setTextSize(textSize);
        }
    }
}
