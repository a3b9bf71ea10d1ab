/*
 * Fragment that shows three child fragments in a ViewPager driven by a sliding tab strip, plus a
 * search bar that opens SearchCourseActivity with a class-search flag. initView records a page
 * count through RecordStudyTools. initData wires the search click and then builds the tabs.
 * setPosition lets a caller switch pages once that setup has run.
 */
package com.talrivel.saas.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.facebook.drawee.generic.RoundingParams;
import com.flyco.tablayout.SlidingTabLayout;
import com.talrivel.saas.R;
import com.talrivel.saas.activity.SearchCourseActivity;
import com.talrivel.saas.adapter.StudyTabFragmentAdapter;
import com.talrivel.saas.base.BaseFragment;
import com.talrivel.saas.community.fragment.ClassAllListFragment;
import com.talrivel.saas.community.fragment.ClassHotFragment;
import com.talrivel.saas.community.fragment.ClassMyFragment;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.RecordStudyTools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClassFragment extends BaseFragment {
    @BindView(R.id.study_tablayout)
    SlidingTabLayout studyTablayout;
    @BindView(R.id.study_viewpager)
    ViewPager studyViewpager;
    @BindView(R.id.search_class)
    LinearLayout searchClass;
    private StudyTabFragmentAdapter studyTabFragmentAdapter;
    private List<Fragment> fmList;

    @Override
    protected void initView() {
        RecordStudyTools.getInstance().savePageCount("5");
        RoundingParams.fromCornersRadius(5f).setRoundAsCircle(true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        searchClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putBoolean(Constant.IS_SERCH_CLASS, true);
                startActivity(SearchCourseActivity.class, bundle);
            }
        });
        initTablayout();
    }

    private void initTablayout() {
        // Tab titles come from the classString resource array and go to the adapter together with
        // the three fragments, in the same order.
        String[] studyString = getActivity().getResources().getStringArray(R.array.classString);
        fmList = new ArrayList<>();
        fmList.add(new ClassAllListFragment());
        fmList.add(new ClassMyFragment());
        fmList.add(new ClassHotFragment());
        // The adapter is created only on the first call. A repeat call reuses it with the fragment
        // list it was first given.
        if (studyTabFragmentAdapter == null) {
            studyTabFragmentAdapter = new StudyTabFragmentAdapter(getChildFragmentManager(), fmList, Arrays.asList(studyString));
        }
        studyViewpager.setAdapter(studyTabFragmentAdapter);
        // An offscreen limit equal to the page count, which is 3, keeps every page's fragment
        // attached while swiping, so none is torn down and rebuilt.
        studyViewpager.setOffscreenPageLimit(fmList.size());
        // The tab strip takes its tabs from the pager's adapter, so this must come after
        // setAdapter.
        studyTablayout.setViewPager(studyViewpager);
    }


    /**
     * Needs the pager to be bound and set up by initData. Valid positions are 0 to 2.
     */
    public void setPosition(int position) {
        studyViewpager.setCurrentItem(position);
    }


    @Override
    protected int injectTarget() {
        return 0;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.act_banji_home;
    }

    /**
     * The remaining overrides are required by BaseFragment and do nothing here.
     */
    @Override
    public void setAdapter() {

    }

    @Override
    public void applyResult() {

    }

    @Override
    public void showDataSuccess(Object object) {

    }

    @Override
    public void showDataError(String error) {

    }

    @Override
    protected void doRetry() {

    }

    @Override
    protected void showFragment() {

    }
}
